/*
 * Unchecked error that ComponentRuntime throws when a required dependency has no registered
 * provider.
 */
package com.google.firebase.components;

public class MissingDependencyException extends RuntimeException {
    public MissingDependencyException(String message) {
        super(message);
    }
}
