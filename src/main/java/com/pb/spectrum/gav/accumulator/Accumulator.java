package com.pb.spectrum.gav.accumulator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gathers report figures from the records of a stage run.
 */
public interface Accumulator {

	/**
	 * @param inputRec   the input record
	 * @param outputList the result maps written for it
	 * @param options    the stage options
	 */
	void accumulate(HashMap<String, String> inputRec, List<Map<String, Object>> outputList, HashMap<String, String> options);

	/**
	 * @return a new row of the figures gathered, for the report tables
	 */
	Map<String, Object> generateReportMap();
}
