/*
 * Write side of a channel: writes strings or bytes, flushes, and takes a listener.
 */
package core.stream;

import channel.ChannelListener;

public interface OutputChannel {
    Stream getStream();
    void setListener(ChannelListener listener);
    void writeString(String text);
    void flush();
    void write(int value);
    void write(byte[] buffer, int offset, int length);
}
