/*
 * Holds one record of JVM memory and garbage-collection statistics. A record is built field by
 * field through the setters or the all-values constructor, or it is parsed from a '#'-separated
 * text line that begins with "m ". Parsing fills the scalar fields in a fixed order and turns the
 * five memory pool fields from bracketed, comma-separated text into lists of strings. The record
 * renders back out only as one XML-like memory element carrying a subset of the values, so
 * toString does not produce the text line that initialize reads.
 */
package com.sydalia.javaperf.lib.aggregator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class MemoryData implements Serializable
{
	public static final long serialVersionUID = 1L;
	/**
	 * StringTokenizer treats each character of this string as a separator, so any run of '#'
	 * characters splits fields. Empty fields between separators are skipped rather than read as
	 * blanks, and a value containing '#' would shift every later field.
	 */
	public static final String DELIM = "##";
	public int memorySamplesCount;
	public long totalMaxMemoryAllowed;
	public long avgFreeMemory;
	public long avgUsedMemory;
	public long minUsedMemory;
	public long maxUsedMemory;
	
	public long avgTotalMemory;
	public long maxTotalMemory;
	public long minTotalMemory;
	public long maxFreeMemory;
	public long minFreeMemory;
	
	public int gcCount;
	public long gcBytes;
	public int gcMajorCount;
	public long gcMajorTime;
	public long gcMajorBytes;
	
	public String jvmName;
	
	public String collectorName;
	/**
	 * Starts as an empty list, but initialize can replace it with null when the parsed field has
	 * no ']' after its first character; the same holds for the other four pool lists.
	 */
	public List memoryPoolName = new ArrayList();
	public long collectorFrequency;
	public List memoryPoolInit= new ArrayList();
	public List memoryPoolUsed = new ArrayList();
	public List memoryPoolCommitted = new ArrayList();
	public List memoryPoolMax = new ArrayList();
	
	public String jreVersion;
	
	/**
	 * Leaves numbers at zero, strings null and the five pool lists empty, ready for the setters.
	 */
	public MemoryData()
	{

	}
	/**
	 * Leaves avgTotalMemory, the min and max total and free memory values, and jreVersion at their
	 * defaults of zero or null. The lists are stored as the caller's references, so later changes
	 * made through them show up in this record.
	 */
	public MemoryData (int memorySamplesCount, long totalMaxMemoryAllowed,
			long avgFreeMemory, long avgUsedMemory, long minUsedMemory,
			long maxUsedMemory, int gcCount, long gcBytes, int gcMajorCount,
			long gcMajorTime, long gcMajorBytes,
			String jvmName,String collectorName,List memoryPoolName,long collectorFrequency,List memoryPoolInit,List memoryPoolUsed,List memoryPoolCommitted,List memoryPoolMax
	)
	{
		this.memorySamplesCount = memorySamplesCount;
		this.totalMaxMemoryAllowed = totalMaxMemoryAllowed;
		this.avgFreeMemory = avgFreeMemory;
		this.avgUsedMemory=avgUsedMemory;
		this.minUsedMemory = minUsedMemory;
		this.maxUsedMemory = maxUsedMemory;
		this.gcCount = gcCount;
		this.gcBytes = gcBytes;
		this.gcMajorCount = gcMajorCount;
		this.gcMajorTime = gcMajorTime;
		this.gcMajorBytes = gcMajorBytes;
		this.jvmName=jvmName;
		this.collectorName=collectorName;
		this.memoryPoolName= memoryPoolName;
		this.collectorFrequency=collectorFrequency;
		this.memoryPoolInit=memoryPoolInit;
		this.memoryPoolUsed=memoryPoolUsed;
		this.memoryPoolCommitted=memoryPoolCommitted;
		this.memoryPoolMax=memoryPoolMax;
	}
	
	/**
	 * Parses the text through initialize, so it throws IllegalArgumentException on a malformed "m
	 * " line. Null or other text yields a record with zero numbers, null strings and empty pool
	 * lists.
	 */
	public MemoryData (
					   String memoryData
					  )
	{
		
		initialize( 
					memoryData
				  );
	}
	
	/**
	 * Does nothing when the text is null or lacks the "m " prefix, leaving every field as it was.
	 * Otherwise the two prefix characters are dropped and the rest is tokenized. A missing field
	 * or a parse error is rethrown as IllegalArgumentException, whose message holds the input and
	 * the values reached so far.
	 */
	public void initialize (
							String memoryData
						   ) throws IllegalArgumentException
	{
		if (memoryData != null)
		{
			if (memoryData.startsWith("m "))
			{
			
				String reached = "-----no-----";
				// Stays "name" until the memoryPoolInit token is read and then holds that token's
				// text, so the error message shows whether the failure came before or after that
				// point.
				String nextToken = "name";
				
				try
				{
					StringTokenizer tok = 
						new StringTokenizer (
											 memoryData.substring (2, memoryData.length ()), DELIM
											);
	
						// Exactly 25 fields are read. Fewer fields or an unparsable number aborts
						// here, but fields assigned before the failure keep their new values.
						this.memorySamplesCount = Integer.parseInt (tok.nextToken ());
						this.totalMaxMemoryAllowed = Long.parseLong (tok.nextToken ());
						this.avgFreeMemory = Long.parseLong (tok.nextToken ());
						this.avgUsedMemory = Long.parseLong (tok.nextToken ());
						this.avgTotalMemory = Long.parseLong (tok.nextToken ());
					
						this.minUsedMemory = Long.parseLong (tok.nextToken ());
						this.maxUsedMemory = Long.parseLong (tok.nextToken ());
						this.minFreeMemory = Long.parseLong (tok.nextToken ());
						this.maxFreeMemory = Long.parseLong (tok.nextToken ());
						this.minTotalMemory = Long.parseLong (tok.nextToken ());
						this.maxTotalMemory = Long.parseLong (tok.nextToken ());
						
						
						this.gcCount = Integer.parseInt (tok.nextToken ());
						this.gcBytes = Long.parseLong (tok.nextToken ());
						this.gcMajorCount = Integer.parseInt (tok.nextToken ());
						this.gcMajorTime = Long.parseLong (tok.nextToken ());
						this.gcMajorBytes = Long.parseLong (tok.nextToken ());
						this.jvmName=tok.nextToken();
						
						this.collectorName=tok.nextToken();

						// Pool fields arrive as text such as "[Eden Space, Old Gen]" and become
						// lists of strings here.
						this.memoryPoolName= convertStringToListOfString(tok.nextToken());
						this.collectorFrequency=Long.parseLong (tok.nextToken());
						nextToken=tok.nextToken();
						this.memoryPoolInit=convertStringToListOfString(nextToken);
						this.memoryPoolUsed=convertStringToListOfString(tok.nextToken());
						this.memoryPoolCommitted=convertStringToListOfString(tok.nextToken());
						this.memoryPoolMax=convertStringToListOfString(tok.nextToken());
						this.jreVersion = tok.nextToken();
						// Any version text containing "mm" is replaced with "-1". Only this parse
						// path applies the rule; setJreVersion stores values as given.
						if (this.jreVersion.indexOf("mm") >= 0) {
						    this.jreVersion = "-1";
						}
				}
				catch (Exception e)
				{
					// Wraps every failure, including NoSuchElementException from too few tokens
					// and NumberFormatException from bad numbers. The fields printed may mix new
					// and earlier values, depending on where parsing stopped.
					throw new IllegalArgumentException (
														"====>memoryData=" + 
														memoryData + 
														" Delim=" + 
														DELIM + 
														" jvmname="+
														this.jvmName+
														" collectorname="+
														this.collectorName+
														" memorypoolname="+
														this.memoryPoolName+
														" next token="+
														nextToken+
														reached+
														e.toString()+"<===="
													   );
				}
			
			}
		}
	}
	
	/**
	 * Takes the text between the first character and the first ']' and splits it on ", ". For
	 * "[Eden Space, Old Gen]" the first ']' is at index 20, giving "Eden Space, Old Gen" and the
	 * list [Eden Space, Old Gen]. Null, empty text, text with no ']' and "[]" (']' at index 1, not
	 * above 1) all return null rather than an empty list. The first character is dropped whatever
	 * it is, and elements stay strings.
	 */
	private List convertStringToListOfString(String names)
	{
		List list =null;
		if(names!=null && names.length()>0 && names.indexOf("]")>1)
		{
			String name= names.substring(1,names.indexOf("]"));
			String[] array=name.split(", ");
			list =new ArrayList();
			
			if(array!=null && array.length>0)
			{
				for(int i=0;i<array.length;i++)
				{
					list.add(array[i]);
				}
			}
		}
		return list;
	}
	
	public int getMemorySamplesCount() {
		return memorySamplesCount;
	}
	public long getTotalMaxMemoryAllowed() {
		return totalMaxMemoryAllowed;
	}
	public long getAvgFreeMemory() {
		return avgFreeMemory;
	}
	public long getAvgUsedMemory() {
		return avgUsedMemory;
	}
	public long getMinUsedMemory() {
		return minUsedMemory;
	}
	public long getMaxUsedMemory() {
		return maxUsedMemory;
	}
	
	public long getAvgTotalMemory() {
		return avgTotalMemory;
	}
	public long getMaxTotalMemory() {
		return maxTotalMemory;
	}
	public long getMinTotalMemory() {
		return minTotalMemory;
	}
	public long getMaxFreeMemory() {
		return maxFreeMemory;
	}
	public long getMinFreeMemory() {
		return minFreeMemory;
	}

	/**
	 * The GC getter names differ from the field names: this one returns gcCount, and
	 * getGCTotalBytes returns gcBytes.
	 */
	public int getTotalGCCount() {
		return gcCount;
	}
	public long getGCTotalBytes() {
		return gcBytes;
	}
	public int getGCMajorCount() {
		return gcMajorCount;
	}
	public long getGCMajorTime() {
		return gcMajorTime;
	}
	public long getGCMajorBytes() {
		return gcMajorBytes;
	}

	public String getJvmName() {
		return jvmName;
	}
	
	public String getJreVersion() {
        return jreVersion;
    }

	public String getCollectorName() {
		return collectorName;
	}
	
	public List getMemoryPoolName() {
		return memoryPoolName;
	}

	public long getCollectorFrequency()
	{
		return collectorFrequency;
	}

	public List getMemoryPoolInit()
	{
		return memoryPoolInit;
	}

	public List getMemoryPoolUsed()
	{
		return memoryPoolUsed;
	}

	public List getMemoryPoolCommitted()
	{
	
		return memoryPoolCommitted;
	}

	public List getMemoryPoolMax()
	{
		return memoryPoolMax;
	}

	/**
	 * Appends one self-closing memory element with nine attributes; free_memory carries
	 * avgFreeMemory. memorySamplesCount, the other averages, the total and free min/max values,
	 * the names, collectorFrequency, the pool lists and jreVersion are not written.
	 */
	public void appendString (StringBuffer sb)
	{
		sb.append ("<memory " +
						   "total_max_memory_allowed=\"" +
						   this.totalMaxMemoryAllowed +
						   "\" " +
						   "free_memory=\"" +
						   this.avgFreeMemory +
						   "\" " +
						   "min_used_memory=\"" +
						   this.minUsedMemory +
						   "\" "+
						   "max_used_memory=\""+
						   this.maxUsedMemory+
						   "\" " +
						   "GC_major_count=\""+
						   this.gcMajorCount+
						   "\" " +
						   "GC_Major_time=\"" +
						   this.gcMajorTime+
						   "\" " +
						   "GC_major_bytes=\"" +
						   this.gcMajorBytes+
						   "\" " +
						   "GC_count=\"" +
						   this.gcCount+
						   "\" " +
						   "GC_total_bytes=\"" +
						   this.gcBytes+
						   "\" "+
						   "/>");
						 
	}
	
	/**
	 * Returns the same memory element that appendString writes, starting from an empty buffer.
	 */
	public String toString ()
	{
		StringBuffer resultSbf = new StringBuffer ("");
		appendString (resultSbf);
		return resultSbf.toString ();
	}
	public void setMemorySamplesCount(int memorySamplesCount) {
		this.memorySamplesCount = memorySamplesCount;
	}
	public void setTotalMaxMemoryAllowed(long totalMaxMemoryAllowed) {
		this.totalMaxMemoryAllowed = totalMaxMemoryAllowed;
	}

	public void setAvgTotalMemory(long avgTotalMemory) {
		this.avgTotalMemory = avgTotalMemory;
	}
	public void setMaxTotalMemory(long maxTotalMemory) {
		this.maxTotalMemory = maxTotalMemory;
	}
	public void setMinTotalMemory(long minTotalMemory) {
		this.minTotalMemory = minTotalMemory;
	}
	public void setAvgFreeMemory(long avgFreeMemory) {
		this.avgFreeMemory = avgFreeMemory;
	}
	public void setMaxFreeMemory(long maxFreeMemory) {
		this.maxFreeMemory = maxFreeMemory;
	}
	public void setMinFreeMemory(long minFreeMemory) {
		this.minFreeMemory = minFreeMemory;
	}
	public void setAvgUsedMemory(long avgUsedMemory) {
		this.avgUsedMemory = avgUsedMemory;
	}
	public void setMinUsedMemory(long minUsedMemory) {
		this.minUsedMemory = minUsedMemory;
	}
	public void setMaxUsedMemory(long maxUsedMemory) {
		this.maxUsedMemory = maxUsedMemory;
	}
	public void setGCCount(int gcCount) {
		this.gcCount = gcCount;
	}
	public void setGCBytes(long gcBytes) {
		this.gcBytes = gcBytes;
	}
	public void setGCMajorCount(int gcMajorCount) {
		this.gcMajorCount = gcMajorCount;
	}
	public void setGCMajorTime(long gcMajorTime) {
		this.gcMajorTime = gcMajorTime;
	}
	public void setGCMajorBytes(long gcMajorBytes) {
		this.gcMajorBytes = gcMajorBytes;
	}
	public void setJvmName(String jvmName) {
		this.jvmName = jvmName;
	}
	public void setCollectorName(String collectorName) {
		this.collectorName = collectorName;
	}
	/**
	 * Stores the caller's list reference; none of the shown constructors, setters or getters copy
	 * lists.
	 */
	public void setMemoryPoolName(List memoryPoolName) {
		this.memoryPoolName = memoryPoolName;
	}
	public void setCollectorFrequency(long collectorFrequency) {
		this.collectorFrequency = collectorFrequency;
	}
	public void setMemoryPoolInit(List memoryPoolInit) {
		this.memoryPoolInit = memoryPoolInit;
	}
	public void setMemoryPoolUsed(List memoryPoolUsed) {
		this.memoryPoolUsed = memoryPoolUsed;
	}
	public void setMemoryPoolCommitted(List memoryPoolCommitted) {
		this.memoryPoolCommitted = memoryPoolCommitted;
	}
	public void setMemoryPoolMax(List memoryPoolMax) {
		this.memoryPoolMax = memoryPoolMax;
	}
	public void setJreVersion(String jreVersion) {
		this.jreVersion = jreVersion;
	}
}
