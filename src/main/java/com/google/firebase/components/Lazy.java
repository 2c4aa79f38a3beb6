package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class Lazy<T> implements Provider<T> {
    private static final Object a = new Object();
    private volatile Object b;
    private volatile Provider<T> c;

    Lazy(ComponentFactory<T> factory, ComponentContainer container) {
        this.b = a;
        this.c = FactoryProvider.a(factory, container);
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
