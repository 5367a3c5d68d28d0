// Stand-in for the metrics engine's tracing, which is not here: one line a call on standard error.
package com.sydalia.javaperf.trace;

import java.util.Arrays;

public class Trace {
    private final String className;

    private Trace(Class traced) {
        className = traced.getName();
    }

    public static Trace getInstance(Class traced) {
        return new Trace(traced);
    }

    public void log(TraceLevel level, String message) {
        System.err.println(level + " " + className + ": " + message);
    }

    public void log(TraceLevel level, String message, Object[] arguments) {
        log(level, message + " " + Arrays.toString(arguments));
    }

    public void log(TraceLevel level, String message, Throwable error) {
        log(level, message + " " + error);
    }
}
