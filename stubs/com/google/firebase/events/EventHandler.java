// Stand-in for Firebase's event handler type, which is not served under this name.
package com.google.firebase.events;

public interface EventHandler<T> {
    void handle(Event<T> event);
}
