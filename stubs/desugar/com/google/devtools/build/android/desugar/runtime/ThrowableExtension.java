/*
 * Stand-in for desugar's runtime class ThrowableExtension (Android's desugar tool is not served): only the member
 * the app calls. Prints the stack trace the way the platform does.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
