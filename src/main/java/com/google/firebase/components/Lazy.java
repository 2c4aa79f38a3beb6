/*
 * Provider that runs its factory once and caches the result, using double-checked locking. The
 * UNINITIALIZED marker stands for the empty state, so even a null result from a factory counts as
 * created.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class Lazy<T> implements Provider<T> {
    private static final Object UNINITIALIZED = new Object();
    private volatile Object instance;
    private volatile Provider<T> provider;

    Lazy(ComponentFactory<T> factory, ComponentContainer container) {
        this.instance = UNINITIALIZED;
        this.provider = FactoryProvider.of(factory, container);
    }

    static Object create(ComponentFactory factory, ComponentContainer container) {
        return factory.create(container);
    }

    @Override
    public final T get() {
        Object result = instance;
        // The volatile read outside the lock avoids locking once the value exists. The second
        // check inside the lock stops two threads that both saw UNINITIALIZED from both running
        // the factory.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    instance = result;
                    // Dropping the provider releases the factory and container. If provider.get
                    // throws, nothing is stored, and the next get tries again.
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
