package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public interface ComponentContainer {
    <T> Provider<T> a(Class<T> anInterface);

    <T> T b(Class<T> anInterface);
}
