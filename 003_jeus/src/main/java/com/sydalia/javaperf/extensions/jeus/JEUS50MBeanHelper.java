/*
 * Connects to a JEUS container's MBean server through a JNDI lookup and keeps that connection in
 * static fields that the other static methods query, so getMBeanServerConnection must run before
 * any of them. Each new connection replaces the stored one, and the previous connector and naming
 * context are closed. getMBeans asks the server for names by j2eeType and, if that finds nothing,
 * filters the full name list itself. Empty query results come back as null rather than empty sets,
 * and getAttribute logs any failure and returns null.
 */
package com.sydalia.javaperf.extensions.jeus;

import com.sydalia.javaperf.trace.Trace;
import com.sydalia.javaperf.trace.TraceLevel;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.management.MBeanInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.naming.InitialContext;

public class JEUS50MBeanHelper {
    private static final Trace           trace                = Trace.getInstance(JEUS50MBeanHelper.class);
    private static InitialContext        ctx                  = null;
    private static MBeanServerConnection mbeanServerConnection;
    private static JMXConnector          jmxConnector;

    public static MBeanServerConnection getMBeanServerConnection(String user, String password, String container)
            throws Exception {
        trace.log(TraceLevel.VERBOSE, "enter", new Object[]{"getMBeanServerConnection()"});
        // The JNDI environment carries the caller's credentials and names the JEUS context factory
        // that resolves the connector lookup below.
        Hashtable props = new Hashtable();
        props.put("java.naming.security.principal", user);
        props.put("java.naming.security.credentials", password);
        props.put("java.naming.factory.initial", "jeus.jndi.JEUSContextFactory");
        InitialContext context = new InitialContext(props);
        // The connector is bound per container, so container "c1" is looked up as "mgmt/rmbs/c1".
        JMXConnector connector = (JMXConnector) context.lookup("mgmt/rmbs/" + container);
        connector.connect();
        // This replaces the shared connection, so later calls use the most recently connected
        // container. The previous connector and naming context are closed and the new ones kept.
        mbeanServerConnection = connector.getMBeanServerConnection();
        try {
            if (jmxConnector != null) {
                jmxConnector.close();
                // ctx and jmxConnector are always assigned together below, so ctx is non-null
                // whenever a previous connector exists.
                ctx.close();
            }
        } catch (Throwable t) {
            trace.log(TraceLevel.ERROR, "unexpected", t);
        }
        ctx = context;
        jmxConnector = connector;
        trace.log(TraceLevel.INFO, "Connected to MBean Server");
        return mbeanServerConnection;
    }

    public static MBeanInfo getMBeanInfo(ObjectName mbean) throws Exception {
        return mbeanServerConnection.getMBeanInfo(mbean);
    }

    public static Set getMBeans(String type) throws Exception {
        trace.log(TraceLevel.VERBOSE, "enter", new Object[]{"getMBeans(type)", type});
        // For type "Servlet" the pattern is ":*,j2eeType=Servlet"; its empty domain part resolves
        // to the server's default domain, so matching MBeans in other domains are not returned by
        // this query.
        ObjectName objectName = new ObjectName(":*,j2eeType=" + type);
        Set mbeans = mbeanServerConnection.queryNames(objectName, null);
        if (mbeans == null || mbeans.size() < 1) {
            // Fall back to scanning all MBeans for a matching j2eeType key
            mbeans = new HashSet();
            Set allMBeans = getAllMBeans();
            for (Iterator iter = allMBeans.iterator();iter != null && iter.hasNext();) {
                ObjectName on = (ObjectName) iter.next();
                String mbeanType = on.getKeyProperty("j2eeType");
                // The match is exact and case-sensitive, and names without a j2eeType key are
                // skipped.
                if (mbeanType != null && type.equals(mbeanType)) {
                    mbeans.add(on);
                }
            }
            if (mbeans == null || mbeans.size() < 1) {
                // Callers receive null, not an empty set, when no MBean of this type exists.
                return null;
            }
        }
        return mbeans;
    }

    public static Set getAllMBeans() throws Exception {
        trace.log(TraceLevel.VERBOSE, "enter", new Object[]{"getAllMBeans()"});
        Set allMBeans = mbeanServerConnection.queryNames(null, null);
        // A server reporting no MBeans also yields null, matching getMBeans.
        if (allMBeans != null && allMBeans.size() >= 1)
            return allMBeans;
        return null;
    }

    public static Object getAttribute(ObjectName mbean, String attribute) {
        trace.log(TraceLevel.VERBOSE, "enter", new Object[]{"getAttribute(mbean, attribute)", mbean, attribute});
        Object value = null;
        try {
            // Any failure, including an unknown attribute or an unreachable server, is logged and
            // leaves value null, so callers cannot tell a failure from a null attribute.
            value = mbeanServerConnection.getAttribute(mbean, attribute);
        } catch (Throwable t) {
            trace.log(TraceLevel.ERROR, "unexpected", t);
        }
        return value;
    }
}
