/*
 * Runs the JEUS extension's startup and prints the class-loader extensions and startup classes it
 * left in the Engine singleton. It then connects through JEUS50MBeanHelper and, for each MBean of
 * the requested j2eeType, prints its attribute names and the value of one attribute. The connect
 * call comes before every query.
 */
package com.sydalia.examples;

import com.sydalia.javaperf.extensions.jeus.JEUS50MBeanHelper;
import com.sydalia.javaperf.extensions.jeus.JMXMetricsLoader50;
import com.sydalia.javaperf.metrics.Engine;
import com.sydalia.javaperf.metrics.EngineClassLoaderExtension;

import java.util.Set;

import javax.management.MBeanAttributeInfo;
import javax.management.ObjectName;

/**
 * Does what JEUS does with the extension: starts it at boot, then queries the MBeans.
 * Arguments: user password container j2eeType attribute.
 */
public class JeusExample {
    /**
     * Needs five arguments. Fewer throws ArrayIndexOutOfBoundsException, possibly only after
     * startup has already run.
     */
    public static void main(String[] args) throws Exception {
        new JMXMetricsLoader50().startup();
        for (EngineClassLoaderExtension extension : Engine.getInstance().classLoaderExtensions) {
            System.out.println("class loader: " + extension.getClassLoader());
        }
        System.out.println("startup classes: " + Engine.getInstance().startupClasses);

        JEUS50MBeanHelper.getMBeanServerConnection(args[0], args[1], args[2]);
        System.out.println("MBeans: " + JEUS50MBeanHelper.getAllMBeans().size());
        // null, not an empty set, means no MBean has that type. The raw Set holds ObjectNames,
        // hence the casts.
        Set names = JEUS50MBeanHelper.getMBeans(args[3]);
        if (names == null) {
            System.out.println("none");
            return;
        }
        for (Object name : names) {
            // Builds " A B C" from the attribute names, with a space before each name.
            StringBuffer attributes = new StringBuffer();
            for (MBeanAttributeInfo attribute : JEUS50MBeanHelper.getMBeanInfo((ObjectName) name).getAttributes()) {
                attributes.append(' ').append(attribute.getName());
            }
            System.out.println(name + " attributes:" + attributes);
            // An attribute the bean lacks prints as "= null" instead of failing.
            System.out.println(args[4] + " = " + JEUS50MBeanHelper.getAttribute((ObjectName) name, args[4]));
        }
    }
}
