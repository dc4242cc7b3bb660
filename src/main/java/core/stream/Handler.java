/*
 * Callback contract that receives one message of a chosen Message subtype.
 */
package core.stream;

import http.Message;

public interface Handler<T extends Message> {
    void handle(T message);
}
