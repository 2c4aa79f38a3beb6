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
    private final Map<Class<?>, Lazy<?>> b = new HashMap<>();
    private final List<Component<?>> a;
    private final EventBus c;

    public ComponentRuntime(Executor executor, Iterable<ComponentRegistrar> registrars, Component<?>... additionalComponents) {
        List componentList = new ArrayList();
        this.c = new EventBus(executor);
        componentList.add(Component.a(this.c, EventBus.class, Subscriber.class, Publisher.class));
        for (ComponentRegistrar registrar : registrars) {
            componentList.addAll(registrar.a());
        }
        for (Component<?> component : additionalComponents) {
            componentList.add(component);
        }
        this.a = Collections.unmodifiableList(Component$1.a(componentList));
        for (Component<?> component : this.a) {
            a(component);
        }
        // Every required dependency must be provided by some registered component
        for (Component<?> component : this.a) {
            for (Dependency dependency : component.b()) {
                if (dependency.b() && !this.b.containsKey(dependency.a())) {
                    throw new MissingDependencyException(String.format("Unsatisfied dependency for component %s: %s", new Object[]{component, dependency.a()}));
                }
            }
        }
    }

    @Override
    public final <T> Provider<T> a(Class<T> cls) {
        Preconditions.checkNotNull(cls, "Null interface requested.");
        return (Provider<T>) this.b.get(cls);
    }

    public final void a(boolean includeFlagged) {
        for (Component<?> component : this.a) {
            if (component.e() || (component.f() && includeFlagged)) {
                b((Class) component.a().iterator().next());
            }
        }
        this.c.a();
    }

    private <T> void a(Component<T> component) {
        Lazy provider = new Lazy<>(component.c(), new RestrictedComponentContainer(component, this));
        for (Class<? super T> type : component.a()) {
            this.b.put(type, provider);
        }
    }
}
