/*
 * Runs J2EEHotfix through UpdateRunner, which records each framework call as one line in its calls
 * list, then compares that list in order. It also checks the disk space the hotfix reports.
 */
package com.sydalia.infra.hotfix;

import static org.junit.Assert.assertEquals;

import com.sydalia.shared.util.update.UpdateRunner;

import java.util.Arrays;

import org.junit.Test;

public class J2EEHotfixTest {
    /**
     * Message that the hotfix attaches to the JE/JECOL installation. Its details text carries real
     * line breaks.
     */
    private static final String ACTION_ITEM = "action item: JE/JECOL 11100 {details=If you are monitoring"
        + " peoplesoft components on this server,\n1. Restart the peoplesoft web and application servers.\n"
        + "2. Restart Precise for Tuxedo Agent from AdminPoint.}";

    @Test
    public void installCreatesTheActionItemOnlyWhereJecolIsInstalled() throws Exception {
        // On a server with JE/JECOL, the action item comes after the package is extracted and
        // before the agents start again.
        assertEquals(Arrays.asList("agents stopped: JE (true, true)", "package extracted: psje_ba_ALL_001.zip (false)",
                ACTION_ITEM, "agents started: JE (true, true)"),
            UpdateRunner.run(J2EEHotfix.class.getName(), "os=WIN", "installations=SQ/SQCOL,JE/JECOL").calls);
        // JE/JECOL is absent here, so no action item is expected. The agent stop, the extraction
        // and the restart still happen.
        assertEquals(Arrays.asList("agents stopped: JE (true, true)", "package extracted: psje_ba_ALL_001.zip (false)",
                "agents started: JE (true, true)"),
            UpdateRunner.run(J2EEHotfix.class.getName(), "os=LINUX", "installations=JE/JEAPP").calls);
    }

    @Test
    public void diskSpaceIsFiftyMegabytes() throws Exception {
        // 52428800 is 50 × 1024 × 1024 bytes.
        assertEquals(52428800L, new J2EEHotfix().getDiskSpaceRequirements(new UpdateRunner()));
    }
}
