/*
 * Checks that SpdUtils parses each resource into a fresh list, and that its shared last-read state
 * follows the latest call.
 */
package com.pb.spectrum.gav.spd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pb.spectrum.gav.data.SpdInfo;

import java.util.ArrayList;
import java.util.Properties;

import org.junit.Test;

public class SpdUtilsTest {
	/**
	 * Builds resource properties from path and type pairs. For example, four arguments give
	 * DICTIONARY_COUNT 2 and entries numbered 1 and 2.
	 */
	private static Properties resource(String... pathsAndTypes) {
		Properties properties = new Properties();
		properties.setProperty("DICTIONARY_COUNT", String.valueOf(pathsAndTypes.length / 2));
		for (int i = 0; i < pathsAndTypes.length; i += 2) {
			properties.setProperty("DICTIONARY_PATH_" + (i / 2 + 1), pathsAndTypes[i]);
			properties.setProperty("DICTIONARY_TYPE_" + (i / 2 + 1), pathsAndTypes[i + 1]);
		}
		return properties;
	}

	@Test
	public void eachResourceGetsItsOwnList() {
		// The lower-case "gta" type still counts as type-ahead, since isTypeAhead ignores case.
		ArrayList<SpdInfo> world = SpdUtils.getSpdInfo(resource("data/gav", "GAV", "data/gta", "gta"));
		assertTrue(SpdUtils.isGTAAvailable());
		assertEquals("data/gta", world.get(1).getSpdPath());

		// Reading a second resource replaces the shared list, so isGTAAvailable turns false. The
		// first returned list keeps its two entries.
		ArrayList<SpdInfo> us = SpdUtils.getSpdInfo(resource("data/us", "GAV"));
		assertFalse(SpdUtils.isGTAAvailable());
		assertSame(us, SpdUtils.getSPDInfoList());
		assertEquals(2, world.size());
	}
}
