package http;

/**
 * Base of the message types that a core.stream.Handler is bound to.
 */
public interface Message {
}
