/*
 * Routes published events to the handlers subscribed for the event's type, running each handler on
 * the executor given when it subscribed. Until releaseQueuedEvents is first called, publish only
 * queues events; that call replays the queue in order, and later publishes deliver at once.
 * Changes to the handler map and to the queue happen under the bus's lock, while delivery runs
 * outside it. Delivery hands each executor an EventDelivery built from the handler's map entry.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements Publisher, Subscriber {
    /**
     * For each type, handlers map to their executors, so a handler subscribed twice for one type
     * keeps only its latest executor. The inner maps are concurrent so that publish can iterate
     * them outside the lock while subscribe adds.
     */
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlerMap = new HashMap<>();
    /**
     * Non-null while events are still being held; release sets it to null and nothing sets it
     * back.
     */
    private Queue<Event<?>> pendingEvents = new ArrayDeque<>();
    private final Executor defaultExecutor;

    EventBus(Executor executor) {
        this.defaultExecutor = executor;
    }

    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getHandlers(Event<?> event) {
        Map<EventHandler<Object>, Executor> handlers = this.handlerMap.get(event.getType());
        // Returns the map's live entry set rather than a copy, and an empty set for a type with no
        // subscribers.
        return handlers == null ? Collections.emptySet() : handlers.entrySet();
    }

    public void publish(Event<?> event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            // The check and the append share one lock with release, so an event cannot land in a
            // queue that release has already taken.
            if (this.pendingEvents != null) {
                this.pendingEvents.add(event);
                return;
            }
        }
        for (Map.Entry<EventHandler<Object>, Executor> entry : getHandlers(event)) {
            // Each handler gets its own task; with a direct executor such as Runnable::run, the
            // handler runs before publish returns.
            entry.getValue().execute(EventDelivery.of(entry, event));
        }
    }

    @Override
    public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        if (!this.handlerMap.containsKey(type)) {
            this.handlerMap.put(type, new ConcurrentHashMap<>());
        }
        // The unchecked cast lets handlers for any event type share one map shape.
        this.handlerMap.get(type).put((EventHandler<Object>) handler, executor);
    }

    @Override
    public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
        // Handlers subscribed without an executor run on the one given to the constructor.
        subscribe(type, this.defaultExecutor, handler);
    }

    // Delivers the event to the handler held in the entry
    static void deliver(Map.Entry entry, Event event) {
        ((EventHandler) entry.getKey()).handle(event);
    }

    final void releaseQueuedEvents() {
        Queue<Event<?>> queue;
        synchronized (this) {
            if (this.pendingEvents != null) {
                queue = this.pendingEvents;
                // Taking the queue and clearing the field in one locked step means a second call
                // finds null and does nothing. Each replayed publish then delivers at once,
                // because the field is already null.
                this.pendingEvents = null;
            } else {
                queue = null;
            }
        }
        if (queue != null) {
            for (Event<?> event : queue) {
                publish(event);
            }
        }
    }
}
