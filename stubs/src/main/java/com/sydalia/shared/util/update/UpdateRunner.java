// Stand-in for the update framework, which is not here: it loads a hotfix by class name and runs
// it on a server described by its arguments (os=WIN, installations=SQ/SQCOL,JE/JECOL,
// focals=PW,SQ). The framework's actions command other machines and a PW database, so each is
// printed and kept in calls instead of done.
package com.sydalia.shared.util.update;

import com.sydalia.shared.util.ui.UiMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * Parses key=value server settings, loads the named hotfix by reflection and calls initialize,
 * createPreActionItems, getDiskSpaceRequirements and install in that order, calling rollback and
 * rethrowing if install fails. Actions are printed and recorded in calls; queries read the
 * comma-separated installations and focals settings, where a missing key means none.
 */
public class UpdateRunner implements InterfaceUpdateClassUtilities {
    public final List<String> calls = new ArrayList<String>();
    private final Map<String, String> server = new HashMap<String, String>();

    public UpdateRunner(String... server) {
        for (String setting : server) {
            int eq = setting.indexOf('=');
            this.server.put(setting.substring(0, eq), setting.substring(eq + 1));
        }
    }

    public static void main(String[] args) throws Exception {
        run(args[0], Arrays.copyOfRange(args, 1, args.length));
    }

    public static UpdateRunner run(String hotfixClass, String... server) throws Exception {
        UpdateRunner utilities = new UpdateRunner(server);
        InterfaceUpdateClass hotfix =
            (InterfaceUpdateClass) Class.forName(hotfixClass).getDeclaredConstructor().newInstance();
        hotfix.initialize(new Element("hotfix"));
        hotfix.createPreActionItems(utilities);
        System.out.println("disk space: " + hotfix.getDiskSpaceRequirements(utilities) + " bytes");
        try {
            hotfix.install(utilities);
        } catch (Exception e) {
            hotfix.rollback(e, utilities);
            throw e;
        }
        return utilities;
    }

    private List<String> list(String key) {
        String value = server.get(key);
        return value == null ? new ArrayList<String>() : Arrays.asList(value.split(","));
    }

    private void call(String line) {
        System.out.println(line);
        calls.add(line);
    }

    public void agentsStopOnCurrentServerAllPerProduct(boolean wait, boolean force, String product) {
        call("agents stopped: " + product + " (" + wait + ", " + force + ")");
    }

    public void agentsStartOnCurrentServerAllPerProduct(boolean wait, boolean force, String product) {
        call("agents started: " + product + " (" + wait + ", " + force + ")");
    }

    public void packageExtractOnCurrentServer(String packageName, boolean overwrite) {
        call("package extracted: " + packageName + " (" + overwrite + ")");
    }

    public boolean isInstallationOnCurrentServer(String product, String installation) {
        return list("installations").contains(product + "/" + installation);
    }

    public void actionItemCreateForCurrentServer(String product, String installation, UiMessage message) {
        call("action item: " + product + "/" + installation + " " + message);
    }

    public boolean isFocalInstalledInCurrentNode(String focal) {
        return list("focals").contains(focal);
    }

    public ServerDetails getServerDetailsCurrent() {
        return new ServerDetails(server.get("os"));
    }

    public void queryPwFree(String query) {
        call("PW query: " + query);
    }
}
