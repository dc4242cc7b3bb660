package r3;

/**
 * Hears the outcome of a signals collection.
 */
public interface b_2 {
}
