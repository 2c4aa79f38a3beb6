// Stand-in for Firebase's event publisher type, which is not served under this name.
package com.google.firebase.events;

public interface Publisher {
    void publish(Event<?> event);
}
