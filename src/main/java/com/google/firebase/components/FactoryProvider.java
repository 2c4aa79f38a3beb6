package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class FactoryProvider implements Provider {
  private final ComponentFactory a;
  private final ComponentContainer b;

  private FactoryProvider(ComponentFactory factory, ComponentContainer container) {
    this.a = factory;
    this.b = container;
  }

  public static Provider a(ComponentFactory factory, ComponentContainer container) {
    return new FactoryProvider(factory, container);
  }

  @Override
  public final Object get() {
    return Lazy.access$2900(this.a, this.b);
  }
}
