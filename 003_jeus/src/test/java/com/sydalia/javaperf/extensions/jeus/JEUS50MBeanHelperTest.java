/*
 * Tests JEUS50MBeanHelper against this JVM's platform MBean server. The @BeforeClass method
 * registers the beans and connects once, so every test shares whatever connection the helper
 * keeps. The last test reads JEUSContextFactory.open to check that reconnecting leaves no extra
 * context or connector open.
 */
package com.sydalia.javaperf.extensions.jeus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.util.Collections;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import jeus.jndi.JEUSContextFactory;

import org.junit.BeforeClass;
import org.junit.Test;

public class JEUS50MBeanHelperTest {
    private static ObjectName jeusServer;
    private static ObjectName defaultJvm;

    @BeforeClass
    public static void connect() throws Exception {
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        jeusServer = new ObjectName("JEUS:j2eeType=J2EEServer,name=container1");
        // One JVM bean goes in the default domain and one in the JEUS domain, so the lookup by
        // type shows which domain wins.
        defaultJvm = new ObjectName(server.getDefaultDomain() + ":j2eeType=JVM,name=test");
        for (ObjectName jvm : new ObjectName[]{defaultJvm, new ObjectName("JEUS:j2eeType=JVM,name=other")}) {
            // Each bean is the runtime MXBean wrapped in a StandardMBean, so it exposes attributes
            // such as VmName.
            server.registerMBean(new StandardMBean(ManagementFactory.getRuntimeMXBean(), RuntimeMXBean.class), jvm);
        }
        // The J2EEServer bean named by jeusServer is not registered above. The later checks need
        // it to be present after this connect.
        JEUS50MBeanHelper.getMBeanServerConnection("admin", "secret", "container1");
    }

    @Test
    public void getMBeansQueriesTheDefaultDomainThenEveryDomain() throws Exception {
        // A JVM bean also exists in the JEUS domain, yet only the default-domain one is expected.
        // J2EEServer exists only under JEUS, so it is found there. An unknown type gives null, not
        // an empty set.
        assertEquals(Collections.singleton(defaultJvm), JEUS50MBeanHelper.getMBeans("JVM"));
        assertEquals(Collections.singleton(jeusServer), JEUS50MBeanHelper.getMBeans("J2EEServer"));
        assertNull(JEUS50MBeanHelper.getMBeans("NoSuchType"));
    }

    @Test
    public void getAttributeGivesTheValueOrNullAndInfoListsAttributes() throws Exception {
        // VmName equals the java.vm.name property because the bean is the runtime MXBean. An
        // unknown attribute gives null rather than an exception.
        assertEquals(System.getProperty("java.vm.name"), JEUS50MBeanHelper.getAttribute(jeusServer, "VmName"));
        assertNull(JEUS50MBeanHelper.getAttribute(jeusServer, "NoSuchAttribute"));
        boolean listed = false;
        for (MBeanAttributeInfo attribute : JEUS50MBeanHelper.getMBeanInfo(jeusServer).getAttributes()) {
            listed |= attribute.getName().equals("VmName");
        }
        assertTrue(listed);
    }

    @Test
    public void reconnectingClosesThePreviousConnectorAndContext() throws Exception {
        // Snapshot of the open count. Two more connects must leave it unchanged, so each connect
        // closes what the one before it opened, and queries still work afterwards.
        int open = JEUSContextFactory.open;
        JEUS50MBeanHelper.getMBeanServerConnection("admin", "secret", "container1");
        JEUS50MBeanHelper.getMBeanServerConnection("admin", "secret", "container1");
        assertEquals(open, JEUSContextFactory.open);
        assertEquals(System.getProperty("java.vm.name"), JEUS50MBeanHelper.getAttribute(jeusServer, "VmName"));
    }
}
