package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class Component<T> {
    public static final int LAZY = 0;
    public static final int ALWAYS_EAGER = 1;
    public static final int EAGER_IN_DEFAULT_APP = 2;

    private final Set<Class<? super T>> a;
    private final Set<Dependency> b;
    private final ComponentFactory<T> c;
    private final int d;
    private final Set<Class<?>> e;

    /** A component that provides the interfaces (the first is the one it is created by), made by the factory. */
    public Component(Set<Class<? super T>> providedInterfaces, Set<Dependency> dependencies, ComponentFactory<T> factory,
                     int instantiation, Set<Class<?>> publishedEvents) {
        this.a = Collections.unmodifiableSet(new LinkedHashSet<>(providedInterfaces));
        this.b = Collections.unmodifiableSet(new LinkedHashSet<>(dependencies));
        this.c = factory;
        this.d = instantiation;
        this.e = Collections.unmodifiableSet(new LinkedHashSet<>(publishedEvents));
    }

    @SafeVarargs
    public static <T> Component<T> a(T instance, Class<T> anInterface, Class<? super T>... additionalInterfaces) {
        Set<Class<? super T>> interfaces = new LinkedHashSet<>();
        interfaces.add(anInterface);
        Collections.addAll(interfaces, additionalInterfaces);
        return new Component<>(interfaces, Collections.<Dependency>emptySet(), InstanceFactory.a(instance), LAZY,
                Collections.<Class<?>>emptySet());
    }

    /** Checks the ready instance that InstanceFactory hands out. */
    static void access$2900(Object value) {
        Preconditions.checkNotNull(value, "Null instance.");
    }

    public final Set<Class<? super T>> a() {
        return this.a;
    }

    public final Set<Dependency> b() {
        return this.b;
    }

    public final ComponentFactory<T> c() {
        return this.c;
    }

    public final Set<Class<?>> d() {
        return this.e;
    }

    public final boolean e() {
        return this.d == ALWAYS_EAGER;
    }

    public final boolean f() {
        return this.d == EAGER_IN_DEFAULT_APP;
    }

    @Override
    public final String toString() {
        return "Component<" + this.a + ">";
    }
}
