package com.google.firebase.components;

import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class RestrictedComponentContainer extends AbstractComponentContainer {
    private final Set<Class<?>> a;
    private final Set<Class<?>> b;
    private final Set<Class<?>> c;
    private final ComponentContainer d;

    RestrictedComponentContainer(Component<?> component, ComponentContainer container) {
        Set directDependencies = new HashSet();
        Set providerDependencies = new HashSet();
        for (Dependency dependency : component.b()) {
            if (dependency.c()) {
                directDependencies.add(dependency.a());
            } else {
                providerDependencies.add(dependency.a());
            }
        }
        if (!component.d().isEmpty()) {
            directDependencies.add(Publisher.class);
        }
        this.a = Collections.unmodifiableSet(directDependencies);
        this.b = Collections.unmodifiableSet(providerDependencies);
        this.c = component.d();
        this.d = container;
    }

    @Override
    public final <T> Provider<T> a(Class<T> cls) {
        if (this.b.contains(cls)) {
            return this.d.a(cls);
        }
        throw new IllegalArgumentException(String.format("Requesting Provider<%s> is not allowed.", new Object[]{cls}));
    }

    @Override
    public final <T> T b(Class<T> cls) {
        if (this.a.contains(cls)) {
            return this.d.b(cls);
        }
        throw new IllegalArgumentException(String.format("Requesting %s is not allowed.", new Object[]{cls}));
    }
}
