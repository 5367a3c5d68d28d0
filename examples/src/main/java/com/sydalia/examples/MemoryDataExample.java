/*
 * Parses each line of standard input as a MemoryData record until end of input. For each, it
 * prints the memory element, then the JVM, collector, JRE version and collector frequency, then
 * one line per pool. A line that fails to parse prints the exception message, which quotes the
 * record, and reading continues with the next line.
 */
package com.sydalia.examples;

import com.sydalia.javaperf.lib.aggregator.MemoryData;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads memory records one a line from standard input and prints what each gives.
 */
public class MemoryDataExample {
    public static void main(String[] args) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            MemoryData data;
            try {
                data = new MemoryData(line);
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
                continue;
            }
            System.out.println(data);
            System.out.println("jvm=" + data.getJvmName() + " collector=" + data.getCollectorName() + " jre="
                + data.getJreVersion() + " collector frequency=" + data.getCollectorFrequency());
            // The pool name list is null when the record holds "[]", so it is checked first. Each
            // index is then read from the four other pool lists, which must be at least as long.
            // For "[Eden, Old Gen]", two pool lines are printed.
            for (int i = 0; data.getMemoryPoolName() != null && i < data.getMemoryPoolName().size(); i++) {
                System.out.println("  pool " + data.getMemoryPoolName().get(i) + ": init=" + data.getMemoryPoolInit().get(i)
                    + " used=" + data.getMemoryPoolUsed().get(i) + " committed="
                    + data.getMemoryPoolCommitted().get(i) + " max=" + data.getMemoryPoolMax().get(i));
            }
        }
    }
}
