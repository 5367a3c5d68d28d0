/*
 * Checks that JMXMetricsLoader50.startup adds two class-loader extensions to the Engine singleton,
 * the thread's context loader first and its own class loader second, and registers itself as a
 * startup class under its class name.
 */
package com.sydalia.javaperf.extensions.jeus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sydalia.javaperf.metrics.Engine;

import org.junit.Test;

public class JMXMetricsLoader50Test {
    @Test
    public void startupRegistersBothClassLoadersAndItself() {
        // A new anonymous loader, so the first extension can be told apart from the class's own
        // loader.
        ClassLoader contextLoader = new ClassLoader() {
        };
        ClassLoader saved = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(contextLoader);
        try {
            new JMXMetricsLoader50().startup();
        } finally {
            // Restores the caller's context loader even if startup throws, so later tests do not
            // see the test loader.
            Thread.currentThread().setContextClassLoader(saved);
        }
        Engine engine = Engine.getInstance();
        // The Engine instance is one per JVM and its list only grows, so a count of 2 holds only
        // if nothing else in this JVM has called startup.
        assertEquals(2, engine.classLoaderExtensions.size());
        assertEquals(contextLoader, engine.classLoaderExtensions.get(0).getClassLoader());
        assertEquals(JMXMetricsLoader50.class.getClassLoader(), engine.classLoaderExtensions.get(1).getClassLoader());
        assertTrue(engine.startupClasses.get(JMXMetricsLoader50.class.getName()) instanceof JMXMetricsLoader50);
    }
}
