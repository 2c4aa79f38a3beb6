/*
 * Provider that calls the factory with the container on each get, building a fresh instance every
 * time. Lazy holds one of these and drops it after its first successful get, so for a Lazy the
 * factory runs at most once once it succeeds.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class FactoryProvider implements Provider {
  private final ComponentFactory factory;
  private final ComponentContainer container;

  private FactoryProvider(ComponentFactory factory, ComponentContainer container) {
    this.factory = factory;
    this.container = container;
  }

  public static Provider of(ComponentFactory factory, ComponentContainer container) {
    return new FactoryProvider(factory, container);
  }

  @Override
  public final Object get() {
    return Lazy.create(this.factory, this.container);
  }
}
