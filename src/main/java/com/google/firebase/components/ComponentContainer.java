/*
 * Lookup contract handed to factories: getProvider gives deferred access to an interface, and get
 * gives the instance itself.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public interface ComponentContainer {
    <T> Provider<T> getProvider(Class<T> anInterface);

    <T> T get(Class<T> anInterface);
}
