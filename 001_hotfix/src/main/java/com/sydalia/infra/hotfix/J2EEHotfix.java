/*
 * Registers update JE_970_001 for product "JE". Only install does work: it stops the product's
 * agents on the current server, extracts the bundled archive, adds a restart action item where
 * JECOL is installed, then starts the agents again. The other steps leave everything unchanged.
 */
package com.sydalia.infra.hotfix;

import com.sydalia.shared.util.exception.PssInternalException;
import com.sydalia.shared.util.ui.UiMessage;
import com.sydalia.shared.util.update.InterfaceUpdateClass;
import com.sydalia.shared.util.update.InterfaceUpdateClassUtilities;

import org.jdom.Element;

public class J2EEHotfix implements InterfaceUpdateClass {
    public static final String ID_PREFIX = "JE_970_";
    public static final String SEQUENCE = "001";
    /**
     * Evaluates to "JE_970_001".
     */
    public static final String ID = ID_PREFIX + SEQUENCE;

    /**
     * Archive that install extracts on the current server.
     */
    public static final String PACKAGE_BA_ALL = "psje_ba_ALL_001.zip";

    public void initialize(Element aInitData)
            throws PssInternalException {
    }

    public void createPreActionItems(InterfaceUpdateClassUtilities aUtil)
            throws PssInternalException {
    }

    /**
     * Extraction and the action item run between stopping and starting the JE agents, so if either
     * throws, the start call is not reached.
     */
    public void install(InterfaceUpdateClassUtilities aUtil)
            throws PssInternalException {
        aUtil.agentsStopOnCurrentServerAllPerProduct(true, true, "JE");
        aUtil.packageExtractOnCurrentServer(PACKAGE_BA_ALL, false);
        handleActionItems(aUtil);
        aUtil.agentsStartOnCurrentServerAllPerProduct(true, true, "JE");
    }

    private void handleActionItems(InterfaceUpdateClassUtilities aUtil)
            throws PssInternalException {
        // On servers without a JECOL installation no action item is created.
        if (aUtil.isInstallationOnCurrentServer("JE", "JECOL")) {
            UiMessage action = new UiMessage(11100);
            String details =
                "If you are monitoring peoplesoft components on this server,\n1. Restart the peoplesoft web and application servers.\n2. Restart Precise for Tuxedo Agent from AdminPoint.";
            action.setParameter("details", details);
            aUtil.actionItemCreateForCurrentServer("JE", "JECOL", action);
        }
    }

    public void rollback(Throwable installError,
                         InterfaceUpdateClassUtilities aUtil)
            throws PssInternalException {
    }


    public long getDiskSpaceRequirements(InterfaceUpdateClassUtilities aUtil)
            throws PssInternalException {
        // 50 × 1024 × 1024 = 52,428,800, worked out in int and widened to long.
        return 50 * 1024 * 1024;
    }
}
