package com.google.firebase.components;

final class zzc implements ComponentFactory {
  private final Object a;

  private zzc(Object value) {
    this.a = value;
  }

  public static ComponentFactory a(Object value) {
    return new zzc(value);
  }

  @Override
  public final Object a(ComponentContainer container) {
    Object value = this.a;
    Component.access$2900(value);
    return value;
  }
}
