package com.pb.spectrum.gav.managers.config.impl;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders the keys of a map by their values, and keys with equal values by the keys themselves, so
 * that a sorted map built with it keeps every entry.
 */
class ValueComparator<V extends Comparable<V>> implements Comparator<String> {
	private final Map<String, V> map;

	ValueComparator(Map<String, V> map) {
		this.map = map;
	}

	@Override
	public int compare(String key1, String key2) {
		int byValue = map.get(key1).compareTo(map.get(key2));
		return byValue != 0 ? byValue : key1.compareTo(key2);
	}
}
