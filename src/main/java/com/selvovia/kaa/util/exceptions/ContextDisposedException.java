package com.selvovia.kaa.util.exceptions;

/**
 * Thrown when a weakly held Context is no longer available.
 */
public class ContextDisposedException extends Exception {

    public ContextDisposedException() {
        super("The context has been disposed");
    }
}
