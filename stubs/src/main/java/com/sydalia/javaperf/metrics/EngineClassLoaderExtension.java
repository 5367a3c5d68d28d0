// Stand-in for the metrics engine, which is not here.
package com.sydalia.javaperf.metrics;

public interface EngineClassLoaderExtension {
    ClassLoader getClassLoader();
}
