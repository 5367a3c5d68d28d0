// Stand-in for the metrics engine, which is not here: it keeps what an extension registers.
package com.sydalia.javaperf.metrics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One shared instance stores each registration in arrival order without acting on it.
 */
public class Engine {
    private static final Engine instance = new Engine();
    public final List<EngineClassLoaderExtension> classLoaderExtensions = new ArrayList<EngineClassLoaderExtension>();
    public final Map<String, Object> startupClasses = new LinkedHashMap<String, Object>();

    public static Engine getInstance() {
        return instance;
    }

    public void addEngineClassLoaderExtension(EngineClassLoaderExtension extension) {
        classLoaderExtensions.add(extension);
    }

    public void registerStartupClass(String name, Object startupClass) {
        startupClasses.put(name, startupClass);
    }
}
