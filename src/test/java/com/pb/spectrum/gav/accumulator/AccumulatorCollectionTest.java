/*
 * Checks that AccumulatorCollection files differently cased country names under one upper-cased
 * key, and that the counts add up across both tallyCount overloads.
 */
package com.pb.spectrum.gav.accumulator;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class AccumulatorCollectionTest {
	@Test
	public void talliesPerCountryWhateverItsCase() {
		AccumulatorCollection totals = new AccumulatorCollection();
		HashMap<String, String> input = new HashMap<String, String>();
		HashMap<String, String> failure = new HashMap<String, String>(Map.of("Status", "F"));

		// The single-map overload wraps the failure row in a one-element list, giving records 1
		// and failed 1.
		totals.tallyCount("France", input, failure, input);
		// Two results without Status "F" add one record and two validations, for totals of records
		// 2, validated 2 and failed 1.
		totals.tallyCount("FRANCE", input, List.of(Map.of("Confidence", "100"), Map.of("Confidence", "25")), input);

		assertEquals(Set.of("FRANCE"), totals.getAccumulatorMap().keySet());
		assertEquals(Map.of("RECORDS", 2, "VALIDATED", 2, "FAILED", 1), totals.getAccumulatorMap().get("FRANCE").generateReportMap());
	}
}
