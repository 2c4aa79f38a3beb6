/*
 * Describes one injectable unit: the interfaces it is found by, the dependencies its factory
 * needs, when it should be created and which event types it publishes. The constructor copies each
 * set into an unmodifiable, insertion-ordered view, so iteration order stays stable. The runtime
 * relies on that order when it creates an eager component through its first provided interface. of
 * wraps an existing object as a lazy component with no dependencies. orderByDependencies runs a
 * depth-first visit that puts the providers of each component's dependencies ahead of that
 * component.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Component<T> {
    /**
     * Instantiation modes. The runtime creates LAZY components only when they are first asked for.
     * It creates ALWAYS_EAGER ones in initializeEagerComponents, and EAGER_IN_DEFAULT_APP ones
     * only when that call passes true.
     */
    public static final int LAZY = 0;
    public static final int ALWAYS_EAGER = 1;
    public static final int EAGER_IN_DEFAULT_APP = 2;

    private final Set<Class<? super T>> providedInterfaces;
    private final Set<Dependency> dependencies;
    private final ComponentFactory<T> factory;
    private final int instantiation;
    private final Set<Class<?>> publishedEvents;

    /** A component that provides the interfaces (the first is the one it is created by), made by the factory. */
    public Component(Set<Class<? super T>> providedInterfaces, Set<Dependency> dependencies, ComponentFactory<T> factory,
                     int instantiation, Set<Class<?>> publishedEvents) {
        // Copying means later changes to the caller's sets do not reach this component.
        this.providedInterfaces = Collections.unmodifiableSet(new LinkedHashSet<>(providedInterfaces));
        this.dependencies = Collections.unmodifiableSet(new LinkedHashSet<>(dependencies));
        this.factory = factory;
        this.instantiation = instantiation;
        this.publishedEvents = Collections.unmodifiableSet(new LinkedHashSet<>(publishedEvents));
    }

    @SafeVarargs
    public static <T> Component<T> of(T instance, Class<T> anInterface, Class<? super T>... additionalInterfaces) {
        Set<Class<? super T>> interfaces = new LinkedHashSet<>();
        interfaces.add(anInterface);
        // anInterface is added first, so it leads the set; an extra interface equal to it, or
        // repeated, is dropped by the set.
        Collections.addAll(interfaces, additionalInterfaces);
        return new Component<>(interfaces, Collections.<Dependency>emptySet(), InstanceFactory.of(instance), LAZY,
                Collections.<Class<?>>emptySet());
    }

    /** Checks the ready instance that InstanceFactory hands out. */
    static void checkInstance(Object value) {
        // A null wrapped instance fails here with NullPointerException, when the runtime first
        // creates the component rather than when it registers it.
        Preconditions.checkNotNull(value, "Null instance.");
    }

    public final Set<Class<? super T>> getProvidedInterfaces() {
        return this.providedInterfaces;
    }

    public final Set<Dependency> getDependencies() {
        return this.dependencies;
    }

    public final ComponentFactory<T> getFactory() {
        return this.factory;
    }

    public final Set<Class<?>> getPublishedEvents() {
        return this.publishedEvents;
    }

    public final boolean isAlwaysEager() {
        return this.instantiation == ALWAYS_EAGER;
    }

    public final boolean isEagerInDefaultApp() {
        return this.instantiation == EAGER_IN_DEFAULT_APP;
    }

    /** The components ordered so that each comes after those that provide its dependencies. */
    static List<Component<?>> orderByDependencies(List<Component<?>> components) {
        List<Component<?>> sorted = new ArrayList<>();
        Set<Component<?>> visited = new HashSet<>();
        for (Component<?> component : components) {
            visit(component, components, visited, sorted);
        }
        return sorted;
    }

    private static void visit(Component<?> component, List<Component<?>> all, Set<Component<?>> visited, List<Component<?>> sorted) {
        // A component already visited is skipped. This keeps duplicates out of the result and
        // stops recursion on a dependency cycle. For A and B that depend on each other, visiting A
        // first gives [B, A].
        if (!visited.add(component)) {
            return;
        }
        for (Dependency dependency : component.getDependencies()) {
            // Every component that provides the dependency's interface is visited, not only the
            // first. Example: input [C, W], where C depends on an interface of W, yields [W, C].
            for (Component<?> provider : all) {
                if (provider.getProvidedInterfaces().contains(dependency.getInterface())) {
                    visit(provider, all, visited, sorted);
                }
            }
        }
        // Added only after its providers (post-order), so dependencies come first; components with
        // no links between them keep their input order.
        sorted.add(component);
    }

    @Override
    public final String toString() {
        return "Component<" + this.providedInterfaces + ">";
    }
}
