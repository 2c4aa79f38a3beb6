/*
 * Tests ComponentRuntime and the types around it, using small components over the Clock and Timer
 * interfaces and the Watch class, which implements both. Every runtime here uses Runnable::run as
 * its executor, so events handled on the default executor run synchronously. The tests check lazy
 * creation and sharing across interfaces, refusal of missing required dependencies, and eager
 * creation together with event queueing. They also check that a factory can reach only the
 * dependencies it declared.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.firebase.events.Event;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ComponentRuntimeTest {
    interface Clock {
    }

    interface Timer {
    }

    static class Watch implements Clock, Timer {
    }

    /**
     * Builds a component with exactly one provided interface and no published events.
     */
    private static <T> Component<T> component(ComponentFactory<T> factory, int instantiation, Class<? super T> provided,
                                              Dependency... dependencies) {
        return new Component<>(Collections.<Class<? super T>>singleton(provided), new HashSet<>(Arrays.asList(dependencies)),
                factory, instantiation, Collections.<Class<?>>emptySet());
    }

    /**
     * Runtime with no registrars; it holds only the given components plus the event bus the
     * runtime adds itself.
     */
    private static ComponentRuntime runtime(Executor executor, Component<?>... components) {
        return new ComponentRuntime(executor, Collections.<ComponentRegistrar>emptyList(), components);
    }

    @Test
    public void componentIsFoundByEachInterfaceAndCreatedOnceWhenAsked() {
        AtomicInteger created = new AtomicInteger();
        Set<Class<? super Watch>> provided = new HashSet<>(Arrays.<Class<? super Watch>>asList(Clock.class, Timer.class));
        Component<Watch> watch = new Component<>(provided, Collections.<Dependency>emptySet(), container -> {
            created.incrementAndGet();
            return new Watch();
        }, Component.LAZY, Collections.<Class<?>>emptySet());
        ComponentRegistrar registrar = () -> Collections.<Component<?>>singletonList(watch);
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.singletonList(registrar));
        // Zero before any get shows that registering a component does not call its factory.
        assertEquals(0, created.get());
        // Both interfaces map to one Lazy, so the same Watch comes back and the factory ran only
        // once.
        assertSame(runtime.get(Clock.class), runtime.get(Timer.class));
        assertEquals(1, created.get());
    }

    @Test
    public void missingRequiredDependencyIsRefusedAndOptionalOneIsNot() {
        // The runtime constructor itself throws, because Timer is required and no component
        // provides it.
        assertThrows(MissingDependencyException.class,
                () -> runtime(Runnable::run, component(c -> new Watch(), Component.LAZY, Clock.class, new Dependency(Timer.class, true, true))));
        // With Timer optional, get returns null to the factory, which then builds a Watch. Any
        // other answer would make the factory return null, and getClass would then fail.
        ComponentRuntime runtime = runtime(Runnable::run, component(c -> c.get(Timer.class) == null ? new Watch() : null,
                Component.LAZY, Clock.class, new Dependency(Timer.class, false, true)));
        assertEquals(Watch.class, runtime.get(Clock.class).getClass());
    }

    @Test
    public void eagerComponentsAreCreatedThenQueuedEventsDelivered() {
        List<String> seen = new ArrayList<>();
        // The handler's executor collects tasks instead of running them, so the test decides when
        // the event is delivered.
        List<Runnable> queued = new ArrayList<>();
        Component<Clock> eager = component(c -> {
            seen.add("eager");
            c.get(Subscriber.class).subscribe(String.class, queued::add, event -> seen.add(event.getPayload()));
            return new Watch();
        }, Component.ALWAYS_EAGER, Clock.class, new Dependency(Subscriber.class, true, true));
        Component<Timer> flagged = component(c -> {
            seen.add("flagged");
            return new Watch();
        }, Component.EAGER_IN_DEFAULT_APP, Timer.class);
        ComponentRuntime runtime = runtime(Runnable::run, eager, flagged);
        // Published before initializeEagerComponents, so the bus queues the event instead of
        // delivering it.
        runtime.get(Publisher.class).publish(new Event<>(String.class, "tick"));
        // false skips the flagged component. Creating the eager component subscribes its handler,
        // then the release hands the queued tick to the collecting executor without running it.
        runtime.initializeEagerComponents(false);
        assertEquals(Arrays.asList("eager"), seen);
        assertEquals(1, queued.size());
        // Running the collected task delivers the payload to the handler.
        queued.get(0).run();
        assertEquals(Arrays.asList("eager", "tick"), seen);
        // On the second call the eager instance is cached, so "eager" is not added again. The
        // flagged component is created now, and the release finds no queue.
        runtime.initializeEagerComponents(true);
        assertEquals(Arrays.asList("eager", "tick", "flagged"), seen);
    }

    @Test
    public void factorySeesOnlyItsDeclaredDependencies() {
        List<Object> got = new ArrayList<>();
        Component<Watch> watch = component(c -> new Watch(), Component.LAZY, Watch.class);
        Component<Timer> timer = component(c -> new Watch(), Component.LAZY, Timer.class);
        Component<Clock> clock = component(c -> {
            got.add(c.get(Watch.class));
            got.add(c.getProvider(Timer.class).get());
            // Timer was declared for provider access and Watch for direct access, so asking for
            // either the other way is refused.
            assertThrows(IllegalArgumentException.class, () -> c.get(Timer.class));
            assertThrows(IllegalArgumentException.class, () -> c.getProvider(Watch.class));
            return new Watch();
        }, Component.LAZY, Clock.class, new Dependency(Watch.class, true, true), new Dependency(Timer.class, true, false));
        // clock comes first in the list, which does not matter here because every component is
        // lazy and instances are built only on get.
        ComponentRuntime runtime = runtime(Runnable::run, clock, watch, timer);
        runtime.get(Clock.class);
        // The runtime returns the same cached instances that the factory received.
        assertEquals(Arrays.asList(runtime.get(Watch.class), runtime.get(Timer.class)), got);
        // The full runtime answers an unregistered interface with null rather than an exception.
        assertNull(runtime.getProvider(Object.class));
    }
}
