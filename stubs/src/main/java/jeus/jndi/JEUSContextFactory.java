// Stand-in for the JEUS server's JNDI entry point; the JEUS server is not here. Looking up
// "mgmt/rmbs/<container>" gives a JMXConnector to this JVM's own MBean server, where the container
// is listed as JEUS:j2eeType=J2EEServer,name=<container>. Contexts and connectors can be closed.
package jeus.jndi;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.management.remote.JMXConnector;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

public class JEUSContextFactory implements InitialContextFactory {
    private static final String PREFIX = "mgmt/rmbs/";

    /** Contexts and connected connectors not yet closed. */
    public static int open;

    public Context getInitialContext(Hashtable<?, ?> environment) {
        open++;
        return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[]{Context.class},
            (proxy, method, args) -> {
                if (method.getName().equals("close")) {
                    open--;
                    return null;
                }
                String name = String.valueOf(args == null ? null : args[0]);
                if (!method.getName().equals("lookup") || !name.startsWith(PREFIX)) {
                    throw new NameNotFoundException(method.getName() + " " + name);
                }
                return connector(name.substring(PREFIX.length()));
            });
    }

    private static JMXConnector connector(String container) throws JMException {
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName serverName = new ObjectName("JEUS:j2eeType=J2EEServer,name=" + container);
        if (!server.isRegistered(serverName)) {
            server.registerMBean(new StandardMBean(ManagementFactory.getRuntimeMXBean(), RuntimeMXBean.class),
                serverName);
        }
        boolean[] connected = {false};
        return (JMXConnector) Proxy.newProxyInstance(JMXConnector.class.getClassLoader(),
            new Class[]{JMXConnector.class}, (proxy, method, args) -> {
                if (method.getName().equals("connect") || method.getName().equals("close")) {
                    if (connected[0]) {
                        open--;
                    }
                    connected[0] = method.getName().equals("connect");
                    if (connected[0]) {
                        open++;
                    }
                    return null;
                }
                if (method.getName().equals("getMBeanServerConnection") && connected[0]) {
                    return server;
                }
                // Any other JMXConnector method, such as getConnectionId or
                // addConnectionNotificationListener, throws IOException in this stub. A real
                // connector returns an ID or registers the listener.
                throw new IOException(method.getName() + (connected[0] ? " not supported" : ": not connected"));
            });
    }
}
