// Stand-in for the metrics engine's tracing, which is not here.
package com.sydalia.javaperf.trace;

public enum TraceLevel {
    VERBOSE, INFO, ERROR
}
