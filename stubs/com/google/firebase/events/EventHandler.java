// Stand-in for Firebase's event handler type; Firebase serves it only beside
// its own component runtime, which would clash with this one.
package com.google.firebase.events;

public interface EventHandler<T> {
    void handle(Event<T> event);
}
