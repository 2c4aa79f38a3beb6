/*
 * Container view given to one component's factory, letting it reach only what that component
 * declared. The constructor splits the declared dependencies into interfaces allowed through get
 * (direct) and through getProvider. It also adds Publisher to the direct set when the component
 * publishes events. Allowed requests are passed to the delegate, which is the full runtime, and
 * anything else throws IllegalArgumentException.
 */
package com.google.firebase.components;

import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class RestrictedComponentContainer extends AbstractComponentContainer {
    private final Set<Class<?>> allowedDirectInterfaces;
    private final Set<Class<?>> allowedProviderInterfaces;
    private final Set<Class<?>> allowedPublishedEvents;
    private final ComponentContainer delegateContainer;

    RestrictedComponentContainer(Component<?> component, ComponentContainer container) {
        Set<Class<?>> directDependencies = new HashSet<>();
        Set<Class<?>> providerDependencies = new HashSet<>();
        for (Dependency dependency : component.getDependencies()) {
            // Each Dependency adds its interface to one set only, so an interface declared for
            // provider access cannot be fetched with get, and the reverse.
            if (dependency.isDirectInjection()) {
                directDependencies.add(dependency.getInterface());
            } else {
                providerDependencies.add(dependency.getInterface());
            }
        }
        if (!component.getPublishedEvents().isEmpty()) {
            // Publisher is allowed without being declared, so it appears nowhere in
            // getDependencies and the runtime's required-dependency check does not cover it.
            directDependencies.add(Publisher.class);
        }
        this.allowedDirectInterfaces = Collections.unmodifiableSet(directDependencies);
        this.allowedProviderInterfaces = Collections.unmodifiableSet(providerDependencies);
        this.allowedPublishedEvents = component.getPublishedEvents();
        this.delegateContainer = container;
    }

    @Override
    public final <T> Provider<T> getProvider(Class<T> cls) {
        if (this.allowedProviderInterfaces.contains(cls)) {
            // Passes through the delegate's answer, so an allowed but unregistered interface, such
            // as a missing optional one, still gives null.
            return this.delegateContainer.getProvider(cls);
        }
        throw new IllegalArgumentException(String.format("Requesting Provider<%s> is not allowed.", cls));
    }

    @Override
    public final <T> T get(Class<T> cls) {
        // Checking the allowed set before delegating is what turns an undeclared request into an
        // error; the delegate alone would return anything registered.
        if (this.allowedDirectInterfaces.contains(cls)) {
            return this.delegateContainer.get(cls);
        }
        throw new IllegalArgumentException(String.format("Requesting %s is not allowed.", cls));
    }
}
