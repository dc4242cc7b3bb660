package core.stream;

/**
 * The stream that an InputChannel reads from or an OutputChannel writes to.
 */
public interface Stream {
}
