/*
 * Keeps three running counts for one country and hands them out as a fresh report row.
 * AccumulatorCollection feeds it one call per record, and generateReportMap reads the totals at
 * any time without resetting them.
 */
package com.pb.spectrum.gav.accumulator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts, for one country, the records tallied and their results that validated or failed (Status
 * "F").
 */
public class SummaryAccumulator implements Accumulator {
	private int records;
	private int validated;
	private int failed;

	@Override
	public void accumulate(HashMap<String, String> inputRec, List<Map<String, Object>> outputList, HashMap<String, String> options) {
		// Counted once per call, however many results came back. Two results, one with Status "F"
		// and one without, add 1 each to failed and validated, so validated plus failed can exceed
		// records. An empty list adds to records only.
		records++;
		for (Map<String, Object> result : outputList) {
			if ("F".equals(result.get("Status"))) {
				failed++;
			} else {
				validated++;
			}
		}
	}

	@Override
	public Map<String, Object> generateReportMap() {
		Map<String, Object> reportMap = new HashMap<String, Object>();
		reportMap.put("RECORDS", records);
		reportMap.put("VALIDATED", validated);
		reportMap.put("FAILED", failed);
		return reportMap;
	}
}
