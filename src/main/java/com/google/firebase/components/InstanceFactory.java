/*
 * Factory for a component built from a ready object. create ignores the container and returns that
 * object, after Component.checkInstance rejects null.
 */
package com.google.firebase.components;

final class InstanceFactory implements ComponentFactory {
  private final Object instance;

  private InstanceFactory(Object value) {
    this.instance = value;
  }

  public static ComponentFactory of(Object value) {
    return new InstanceFactory(value);
  }

  @Override
  public final Object create(ComponentContainer container) {
    Component.checkInstance(this.instance);
    return this.instance;
  }
}
