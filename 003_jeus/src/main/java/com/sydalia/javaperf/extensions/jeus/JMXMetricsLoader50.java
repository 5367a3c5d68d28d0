/*
 * Registers two class-loader extensions with the Engine singleton, one returning the thread
 * context loader captured at startup and one returning this class's own loader. It then registers
 * a new loader instance as a startup class under its class name.
 */
package com.sydalia.javaperf.extensions.jeus;

import com.sydalia.javaperf.metrics.Engine;
import com.sydalia.javaperf.metrics.EngineClassLoaderExtension;

public class JMXMetricsLoader50 {

    public void startup() {

        // Captured once here, so the extension returns the context loader of the thread that ran
        // startup, whichever thread later asks.
        final ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();

        Engine.getInstance().addEngineClassLoaderExtension(new EngineClassLoaderExtension() {
            public ClassLoader getClassLoader() {
                return contextClassLoader;
            }
        });

        Engine.getInstance().addEngineClassLoaderExtension(new EngineClassLoaderExtension() {
            public ClassLoader getClassLoader() {
                return JMXMetricsLoader50.class.getClassLoader();
            }
        });

        JMXMetricsLoader50 loader = new JMXMetricsLoader50();

        Engine.getInstance().registerStartupClass(loader.getClass().getName(), loader);
    }

}
