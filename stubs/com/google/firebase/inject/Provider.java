// Stand-in for Firebase's Provider type, which is not served under this name.
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
