// Stand-in for Firebase's event publisher type; Firebase serves it only beside
// its own component runtime, which would clash with this one.
package com.google.firebase.events;

public interface Publisher {
    void publish(Event<?> event);
}
