package com.google.firebase.components;

import com.google.firebase.events.Event;

import java.util.Map;

final class EventDelivery implements Runnable {
    private final Map.Entry a;
    private final Event b;

    private EventDelivery(Map.Entry entry, Event event) {
        this.a = entry;
        this.b = event;
    }

    public static Runnable a(Map.Entry entry, Event event) {
        return new EventDelivery(entry, event);
    }

    @Override
    public final void run() {
        EventBus.access$2900(this.a, this.b);
    }
}
