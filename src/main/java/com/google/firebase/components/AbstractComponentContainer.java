/*
 * Gives every container a get that asks getProvider for the interface, returning null when no
 * provider is registered and the provider's instance otherwise.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

abstract class AbstractComponentContainer implements ComponentContainer {
    public <T> T get(Class<T> anInterface) {
        Provider<T> provider = getProvider(anInterface);
        return provider == null ? null : provider.get();
    }
}
