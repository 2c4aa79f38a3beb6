// Stand-in for Firebase's event type, a payload and the type it is published as; Firebase serves it only beside
// its own component runtime, which would clash with this one.
package com.google.firebase.events;

public class Event<T> {
    private final Class<T> type;
    private final T payload;

    public Event(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    public Class<T> getType() {
        return type;
    }

    public T getPayload() {
        return payload;
    }
}
