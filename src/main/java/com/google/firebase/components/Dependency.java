package com.google.firebase.components;

public final class Dependency {
    private final Class<?> a;
    private final boolean b;
    private final boolean c;

    /** A dependency on an interface, required or optional, injected directly or else through a Provider. */
    public Dependency(Class<?> anInterface, boolean required, boolean direct) {
        this.a = anInterface;
        this.b = required;
        this.c = direct;
    }

    public final Class<?> a() {
        return this.a;
    }

    public final boolean b() {
        return this.b;
    }

    public final boolean c() {
        return this.c;
    }
}
