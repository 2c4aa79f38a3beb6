package com.google.firebase.components;

final class InstanceFactory implements ComponentFactory {
  private final Object a;

  private InstanceFactory(Object value) {
    this.a = value;
  }

  public static ComponentFactory a(Object value) {
    return new InstanceFactory(value);
  }

  @Override
  public final Object a(ComponentContainer container) {
    Object value = this.a;
    Component.access$2900(value);
    return value;
  }
}
