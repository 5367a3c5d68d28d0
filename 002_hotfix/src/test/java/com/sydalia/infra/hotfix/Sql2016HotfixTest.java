/*
 * Checks, in order, which packages and which PW query Sql2016Hotfix issues on three kinds of
 * server: Windows with both the PW and SQ focals, a non-Windows OS, and Windows without the PW
 * focal. Each case stops the SQ agents first and starts them again last.
 */
package com.sydalia.infra.hotfix;

import static org.junit.Assert.assertEquals;

import com.sydalia.shared.util.update.UpdateRunner;

import java.util.Arrays;

import org.junit.Test;

public class Sql2016HotfixTest {
    private static final String STOP = "agents stopped: SQ (true, true)";
    private static final String START = "agents started: SQ (true, true)";
    private static final String QUERY = "PW query: UPDATE PW_SQPC_PERFORMANCE_COUNTERS SET SQPC_TILL_VERSION = 13999999;";
    private static final String COLLECTOR = "package extracted: pssq_collector_WIN_001.zip (false)";

    /**
     * Runs the hotfix on a server described by key=value settings and returns the recorded call
     * lines. The return type is Object, so assertEquals compares the result with a List by equals.
     */
    private static Object install(String... server) throws Exception {
        return UpdateRunner.run(Sql2016Hotfix.class.getName(), server).calls;
    }

    @Test
    public void windowsWithPwAndSqFocalsGetsEveryPackageAndTheSchemaUpdate() throws Exception {
        // Expected order: the three packages, then the schema query, then the collector, all
        // between the agent stop and the agent start.
        assertEquals(Arrays.asList(STOP, "package extracted: pssq_fp_WIN_001.zip (false)",
                "package extracted: pssq_shared_WIN_001.zip (false)", "package extracted: pssq_ddmls_ALL_001.zip (false)",
                QUERY, COLLECTOR, START),
            install("os=WIN", "focals=PW,SQ", "installations=SQ/SQCOL"));
        // 52428800 is 50 × 1024 × 1024 bytes.
        assertEquals(52428800L, new Sql2016Hotfix().getDiskSpaceRequirements(new UpdateRunner()));
    }

    @Test
    public void otherOsGetsOnlyTheSchemaUpdate() throws Exception {
        // With an OS other than WIN, no package is extracted, including the collector. Only the PW
        // query runs.
        assertEquals(Arrays.asList(STOP, QUERY, START), install("os=UNIX", "focals=PW,SQ", "installations=SQ/SQCOL"));
    }

    @Test
    public void withoutPwFocalOnlyTheCollectorIsExtracted() throws Exception {
        // Without the PW focal, the three packages and the query are skipped, but the collector is
        // still extracted.
        assertEquals(Arrays.asList(STOP, COLLECTOR, START), install("os=WIN", "focals=SQ", "installations=SQ/SQCOL"));
    }
}
