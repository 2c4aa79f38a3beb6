package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class zzj<T> implements Provider<T> {
    private static final Object a = new Object();
    private volatile Object b;
    private volatile Provider<T> c;

    zzj(ComponentFactory<T> factory, ComponentContainer container) {
        this.b = a;
        this.c = zzk.a(factory, container);
    }

    static Object access$2900(ComponentFactory factory, ComponentContainer container) {
        return factory.a(container);
    }

    @Override
    public final T get() {
        Object instance = b;
        if (instance == a) {
            synchronized (this) {
                instance = b;
                if (instance == a) {
                    instance = c.get();
                    b = instance;
                    c = null;
                }
            }
        }
        return (T) instance;
    }
}
