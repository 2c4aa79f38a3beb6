package com.google.firebase.components;

public final class Dependency {
    private final Class<?> anInterface;
    private final boolean required;
    private final boolean direct;

    /** A dependency on an interface, required or optional, injected directly or else through a Provider. */
    public Dependency(Class<?> anInterface, boolean required, boolean direct) {
        this.anInterface = anInterface;
        this.required = required;
        this.direct = direct;
    }

    public final Class<?> getInterface() {
        return this.anInterface;
    }

    public final boolean isRequired() {
        return this.required;
    }

    public final boolean isDirectInjection() {
        return this.direct;
    }
}
