/*
 * Read side of a channel tied to a stream, read directly or into a listener.
 */
package core.stream;

import channel.ChannelListener;

public interface InputChannel {
    Stream getStream();
    int readTo(ChannelListener listener);
    @Deprecated
    boolean isReady(int timeout);
    int read();
    int read(byte[] buffer, int offset, int length);
}
