/*
 * Applies a hotfix through the update framework: install stops the SQ agents on the current
 * server, extracts packages and runs a database update depending on which products are present,
 * then starts the agents again. Package file names are built from one shared sequence, so changing
 * SEQUENCE renames every package and the ID together. The other lifecycle hooks do nothing here.
 */
package com.sydalia.infra.hotfix;

import com.sydalia.shared.util.exception.PssInternalException;
import com.sydalia.shared.util.update.InterfaceUpdateClass;
import com.sydalia.shared.util.update.InterfaceUpdateClassUtilities;

import org.jdom.Element;

public class Sql2016Hotfix implements InterfaceUpdateClass {
    public static final String ID_PREFIX = "SQ_970_";
    public static final String SEQUENCE = "001";
    /**
     * With the current values this gives "SQ_970_001".
     */
    public static final String ID = ID_PREFIX + SEQUENCE;
    /**
     * Each package name swaps $SEQ for SEQUENCE, for example "pssq_shared_WIN_001.zip".
     */
    public static final String PACKAGE_SHARED_WIN = "pssq_shared_WIN_$SEQ.zip".replace("$SEQ", SEQUENCE);
    public static final String PACKAGE_COLLECTOR_WIN = "pssq_collector_WIN_$SEQ.zip".replace("$SEQ", SEQUENCE);
    public static final String PACKAGE_DDMLS_ALL = "pssq_ddmls_ALL_$SEQ.zip".replace("$SEQ", SEQUENCE);
    public static final String PACKAGE_FP_WIN = "pssq_fp_WIN_$SEQ.zip".replace("$SEQ", SEQUENCE);

    @Override
    public void createPreActionItems(InterfaceUpdateClassUtilities preactionUtilities) throws PssInternalException {
    }

    @Override
    public void initialize(Element initializeXMLElement) throws PssInternalException {
    }

    @Override
    public void install(InterfaceUpdateClassUtilities utilities) throws PssInternalException {
        // stop all SQ agents
        utilities.agentsStopOnCurrentServerAllPerProduct(true, true, "SQ");

        // Package extraction and the schema update both need PW on this node; the schema update
        // also needs SQ but runs on any OS.
        if (utilities.isFocalInstalledInCurrentNode("PW")) {
            if (utilities.getServerDetailsCurrent().getOsType().equals(TYPE_WIN)) {
                utilities.packageExtractOnCurrentServer(PACKAGE_FP_WIN, false);
                utilities.packageExtractOnCurrentServer(PACKAGE_SHARED_WIN, false);
                utilities.packageExtractOnCurrentServer(PACKAGE_DDMLS_ALL, false);
            }

            if (utilities.isFocalInstalledInCurrentNode("SQ")) {
                updateSchema(utilities);
            }
        }

        // collector package only on Windows servers with an SQ collector installation
        if (utilities.isInstallationOnCurrentServer("SQ", "SQCOL") &&
                utilities.getServerDetailsCurrent().getOsType().equals(TYPE_WIN)) {
            utilities.packageExtractOnCurrentServer(PACKAGE_COLLECTOR_WIN, false);
        }

        // start all SQ agents
        utilities.agentsStartOnCurrentServerAllPerProduct(true, true, "SQ");
    }

    private void updateSchema(InterfaceUpdateClassUtilities utilities) throws PssInternalException {
        // The statement has no WHERE clause, so every row gets the same value.
        String query = "UPDATE PW_SQPC_PERFORMANCE_COUNTERS SET SQPC_TILL_VERSION = 13999999;";
        utilities.queryPwFree(query);
    }

    @Override
    public void rollback(Throwable exception, InterfaceUpdateClassUtilities utilities) throws PssInternalException {
    }

    @Override
    public long getDiskSpaceRequirements(InterfaceUpdateClassUtilities utilities) throws PssInternalException {
        // 50 * 1024 * 1024 = 52,428,800 bytes; the int product fits without overflow before it is
        // widened to long.
        return 50 * 1024 * 1024; // 50MB
    }
}
