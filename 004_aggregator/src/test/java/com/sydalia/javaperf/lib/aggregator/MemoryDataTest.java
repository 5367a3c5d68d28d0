/*
 * Tests MemoryData's parsing of a '#'-separated record beginning with "m ", and the memory element
 * that its toString writes. It also covers the edge cases: a JRE version ending in _mm, empty pool
 * lists, null or other-prefixed input to initialize, and a record missing its last field.
 */
package com.sydalia.javaperf.lib.aggregator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

public class MemoryDataTest {
    /**
     * Sixteen numbers, from the sample count to the major GC bytes, then the JVM name and the
     * collector name.
     */
    private static final String HEAD = "m 10#1000#200#300#500#100#400#150#250#450#550#5#4096#2#30#2048#HotSpot#G1";
    /**
     * Adds the pool names, the collector frequency (60), the pool init, used, committed and max
     * lists, and then the JRE version: 25 fields in all. Lists are written as [a, b].
     */
    private static final String RECORD = HEAD + "#[Eden, Old Gen]#60#[10, 20]#[11, 21]#[12, 22]#[13, 23]#1.8.0_292";

    @Test
    public void readsEveryFieldInOrderAndWritesTheElement() {
        MemoryData data = new MemoryData(RECORD);
        // The collector frequency sits after the pool names in the record, but it is compared last
        // here, with the other numbers.
        assertEquals(Arrays.asList(10L, 1000L, 200L, 300L, 500L, 100L, 400L, 150L, 250L, 450L, 550L, 5L, 4096L, 2L, 30L,
                2048L, 60L),
            Arrays.asList((long) data.memorySamplesCount, data.totalMaxMemoryAllowed, data.avgFreeMemory,
                data.avgUsedMemory, data.avgTotalMemory, data.minUsedMemory, data.maxUsedMemory, data.minFreeMemory,
                data.maxFreeMemory, data.minTotalMemory, data.maxTotalMemory, (long) data.gcCount, data.gcBytes,
                (long) data.gcMajorCount, data.gcMajorTime, data.gcMajorBytes, data.collectorFrequency));
        assertEquals(Arrays.asList("HotSpot", "G1", "1.8.0_292"), Arrays.asList(data.jvmName, data.collectorName,
            data.jreVersion));
        // Pool values stay strings: "[10, 20]" becomes the list "10", "20".
        assertEquals(Arrays.asList(Arrays.asList("Eden", "Old Gen"), Arrays.asList("10", "20"), Arrays.asList("11", "21"),
                Arrays.asList("12", "22"), Arrays.asList("13", "23")),
            Arrays.asList(data.memoryPoolName, data.memoryPoolInit, data.memoryPoolUsed, data.memoryPoolCommitted,
                data.memoryPoolMax));
        // Only nine fields are written. free_memory takes avgFreeMemory (200), and GC_count and
        // GC_total_bytes take gcCount (5) and gcBytes (4096).
        assertEquals("<memory total_max_memory_allowed=\"1000\" free_memory=\"200\" min_used_memory=\"100\""
            + " max_used_memory=\"400\" GC_major_count=\"2\" GC_Major_time=\"30\" GC_major_bytes=\"2048\""
            + " GC_count=\"5\" GC_total_bytes=\"4096\" />", data.toString());
    }

    @Test
    public void mmVersionBecomesMinusOneAndEmptyPoolListNull() {
        // A version ending in _mm becomes "-1", and "[]" gives null rather than an empty list.
        MemoryData data = new MemoryData(HEAD + "#[]#60#[]#[]#[]#[]#1.4.2_mm");
        assertEquals("-1", data.jreVersion);
        assertNull(data.memoryPoolName);
        assertNull(data.memoryPoolMax);
    }

    @Test
    public void nullOrOtherPrefixLeavesTheFields() {
        MemoryData data = new MemoryData(RECORD);
        // RECORD.substring(9) begins at "#200", so the second record is "x 99#99#200#…" with the
        // same field count. Parsing it would show 99, but the values from the constructor remain.
        data.initialize(null);
        data.initialize("x 99#99" + RECORD.substring(9));
        assertEquals(10, data.memorySamplesCount);
        assertEquals(1000, data.totalMaxMemoryAllowed);
    }

    @Test
    public void recordOneFieldShortThrowsWithTheRecord() {
        // Cutting at the last '#' drops the JRE version, leaving 24 fields. The exception message
        // must quote the whole short record.
        String shortRecord = RECORD.substring(0, RECORD.lastIndexOf('#'));
        try {
            new MemoryData(shortRecord);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains(shortRecord));
        }
    }
}
