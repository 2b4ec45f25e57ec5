/*
 * Checks that ValueComparator sorts keys by their values and breaks ties by key.
 */
package com.pb.spectrum.gav.managers.config.impl;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class ValueComparatorTest {
	@Test
	public void sortsByValueAndKeepsEqualValues() {
		Map<String, String> names = Map.of("BBB", "Same", "AAA", "Same", "CCC", "Alpha");
		TreeMap<String, String> sorted = new TreeMap<String, String>(new ValueComparator<String>(names));
		sorted.putAll(names);
		// "Alpha" sorts before "Same", so CCC comes first. AAA and BBB share a value and fall back
		// to key order, so neither entry is lost.
		assertEquals(List.of("CCC", "AAA", "BBB"), new ArrayList<String>(sorted.keySet()));
	}
}
