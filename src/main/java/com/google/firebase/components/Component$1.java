package com.google.firebase.components;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Component$1 {
    private Component$1() {
    }

    /** The components ordered so that each comes after those that provide its dependencies. */
    static List a(List components) {
        List<Component<?>> sorted = new ArrayList<>();
        Set<Component<?>> visited = new HashSet<>();
        for (Object component : components) {
            a((Component<?>) component, (List<Component<?>>) components, visited, sorted);
        }
        return sorted;
    }

    private static void a(Component<?> component, List<Component<?>> all, Set<Component<?>> visited, List<Component<?>> sorted) {
        if (!visited.add(component)) {
            return;
        }
        for (Dependency dependency : component.getDependencies()) {
            for (Component<?> provider : all) {
                if (provider.getProvidedInterfaces().contains(dependency.getInterface())) {
                    a(provider, all, visited, sorted);
                }
            }
        }
        sorted.add(component);
    }
}
