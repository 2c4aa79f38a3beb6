package com.google.firebase.components;

import com.google.firebase.inject.Provider;

abstract class AbstractComponentContainer implements ComponentContainer {
    public <T> T b(Class<T> anInterface) {
        Provider<T> provider = a(anInterface);
        return provider == null ? null : provider.get();
    }
}
