/*
 * Runnable that carries one event to one subscribed handler, so EventBus can hand each delivery to
 * that handler's executor. run forwards the stored map entry and event to EventBus.deliver.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;

import java.util.Map;

final class EventDelivery implements Runnable {
    private final Map.Entry entry;
    private final Event event;

    private EventDelivery(Map.Entry entry, Event event) {
        this.entry = entry;
        this.event = event;
    }

    public static Runnable of(Map.Entry entry, Event event) {
        return new EventDelivery(entry, event);
    }

    @Override
    public final void run() {
        EventBus.deliver(this.entry, this.event);
    }
}
