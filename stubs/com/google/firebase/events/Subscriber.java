// Stand-in for Firebase's event subscriber type; Firebase serves it only beside
// its own component runtime, which would clash with this one.
package com.google.firebase.events;

import java.util.concurrent.Executor;

public interface Subscriber {
    /** Subscribes the handler to events of the type, delivered on the executor. */
    <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);

    /** Subscribes the handler to events of the type, delivered on the subscriber's own executor. */
    <T> void subscribe(Class<T> type, EventHandler<? super T> handler);
}
