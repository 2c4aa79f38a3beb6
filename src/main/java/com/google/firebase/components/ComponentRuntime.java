/*
 * Builds the registry of components and hands out their instances. The constructor gathers the
 * event bus, each registrar's components and the extra ones, then orders them by dependencies. It
 * maps each provided interface to one shared Lazy and rejects any required dependency that no
 * component provides. Instances are created on first get, and each factory sees only its declared
 * dependencies through a RestrictedComponentContainer. initializeEagerComponents creates the eager
 * components, then releases the events the bus has queued until then.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class ComponentRuntime extends AbstractComponentContainer {
    /**
     * Keyed by provided interface; all interfaces of one component map to the same Lazy, so they
     * share one instance. If two components provide the same interface, the one later in the
     * ordered list wins.
     */
    private final Map<Class<?>, Lazy<?>> providers = new HashMap<>();
    private final List<Component<?>> components;
    private final EventBus eventBus;

    public ComponentRuntime(Executor executor, Iterable<ComponentRegistrar> registrars, Component<?>... additionalComponents) {
        List<Component<?>> componentList = new ArrayList<>();
        this.eventBus = new EventBus(executor);
        // The bus registers itself as a component, so factories can declare Subscriber or
        // Publisher dependencies like any other.
        componentList.add(Component.of(this.eventBus, EventBus.class, Subscriber.class, Publisher.class));
        for (ComponentRegistrar registrar : registrars) {
            componentList.addAll(registrar.getComponents());
        }
        for (Component<?> component : additionalComponents) {
            componentList.add(component);
        }
        // The ordered list also fixes the order in which eager components are created.
        this.components = Collections.unmodifiableList(Component.orderByDependencies(componentList));
        for (Component<?> component : this.components) {
            register(component);
        }
        // Every required dependency must be provided by some registered component
        for (Component<?> component : this.components) {
            for (Dependency dependency : component.getDependencies()) {
                // Only required dependencies are checked. An optional direct dependency with no
                // provider makes the factory's get return null.
                if (dependency.isRequired() && !this.providers.containsKey(dependency.getInterface())) {
                    throw new MissingDependencyException(String.format("Unsatisfied dependency for component %s: %s", component, dependency.getInterface()));
                }
            }
        }
    }

    @Override
    public final <T> Provider<T> getProvider(Class<T> cls) {
        Preconditions.checkNotNull(cls, "Null interface requested.");
        // Unchecked cast; register stores each Lazy under interfaces of its own component, so the
        // types match. An unregistered interface gives null.
        return (Provider<T>) this.providers.get(cls);
    }

    public final void initializeEagerComponents(boolean includeFlagged) {
        for (Component<?> component : this.components) {
            // Example: false creates only ALWAYS_EAGER components, while true also creates
            // EAGER_IN_DEFAULT_APP ones. Lazy caches instances, so a repeated call builds nothing
            // twice.
            if (component.isAlwaysEager() || (component.isEagerInDefaultApp() && includeFlagged)) {
                get(component.getProvidedInterfaces().iterator().next());
            }
        }
        // Released after creation, so eager components that subscribe in their factories still
        // receive events published before this call.
        this.eventBus.releaseQueuedEvents();
    }

    private <T> void register(Component<T> component) {
        // Lazy only keeps the factory here; the factory is not called until the first get.
        Lazy<T> provider = new Lazy<>(component.getFactory(), new RestrictedComponentContainer(component, this));
        for (Class<? super T> type : component.getProvidedInterfaces()) {
            this.providers.put(type, provider);
        }
    }
}
