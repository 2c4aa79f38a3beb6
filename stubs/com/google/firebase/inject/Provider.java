// Stand-in for Firebase's Provider type; Firebase serves it only beside
// its own component runtime, which would clash with this one.
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
