package channel;

/**
 * Hears a channel's events (InputChannel.readTo, OutputChannel.setListener).
 */
public interface ChannelListener {
}
