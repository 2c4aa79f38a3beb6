package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements Publisher, Subscriber {
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> a = new HashMap<>();
    private Queue<Event<?>> b = new ArrayDeque();
    private final Executor c;

    EventBus(Executor executor) {
        this.c = executor;
    }

    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> b(Event<?> event) {
        Map handlers;
        handlers = this.a.get(event.a());
        return handlers == null ? Collections.emptySet() : handlers.entrySet();
    }

    public void a(Event<?> event) {
        Queue queue;
        Preconditions.checkNotNull(event);
        synchronized (this) {
            queue = this.b;
            if (queue != null) {
                queue.add(event);
                return;
            }
        }
        for (Map.Entry<EventHandler<Object>, Executor> entry : b(event)) {
            entry.getValue().execute(EventDelivery.a(entry, event));
        }
    }

    @Override
    public synchronized <T> void a(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        if (!this.a.containsKey(type)) {
            this.a.put(type, new ConcurrentHashMap<>());
        }
        this.a.get(type).put((EventHandler<Object>) handler, executor);
    }

    @Override
    public <T> void a(Class<T> type, EventHandler<? super T> handler) {
        a(type, this.c, handler);
    }

    // Delivers the event to the handler held in the entry
    static void access$2900(Map.Entry entry, Event event) {
        ((EventHandler) entry.getKey()).a(event);
    }

    final void a() {
        Queue queue;
        synchronized (this) {
            if (this.b != null) {
                queue = this.b;
                this.b = null;
            } else {
                queue = null;
            }
        }
        if (queue != null) {
            Iterator it = queue.iterator();
            while (it.hasNext()) {
                a((Event) it.next());
            }
        }
    }
}
