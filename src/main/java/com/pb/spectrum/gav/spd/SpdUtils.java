package com.pb.spectrum.gav.spd;

import com.pb.spectrum.gav.data.SpdInfo;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Reads the dictionaries of a database resource: DICTIONARY_COUNT, then for each dictionary i from
 * 1 its folder DICTIONARY_PATH_i and its type DICTIONARY_TYPE_i ("GAV" validation, "GTA"
 * type-ahead).
 */
public final class SpdUtils {
	public static final String DICTIONARY_COUNT = "DICTIONARY_COUNT";
	public static final String DICTIONARY_PATH = "DICTIONARY_PATH_";
	public static final String DICTIONARY_TYPE = "DICTIONARY_TYPE_";

	private static ArrayList<SpdInfo> spdInfoList = new ArrayList<SpdInfo>();

	private SpdUtils() {
	}

	/**
	 * Parses the resource's dictionaries into a new list, which also becomes the last list read.
	 */
	public static synchronized ArrayList<SpdInfo> getSpdInfo(Properties properties) {
		ArrayList<SpdInfo> list = new ArrayList<SpdInfo>();
		int count = Integer.parseInt(properties.getProperty(DICTIONARY_COUNT).trim());
		for (int i = 1; i <= count; i++) {
			list.add(new SpdInfo(properties.getProperty(DICTIONARY_PATH + i), properties.getProperty(DICTIONARY_TYPE + i)));
		}
		spdInfoList = list;
		return list;
	}

	/**
	 * @return the list of the last resource read, empty before any
	 */
	public static synchronized ArrayList<SpdInfo> getSPDInfoList() {
		return spdInfoList;
	}

	/**
	 * @return whether the last resource read has a type-ahead dictionary
	 */
	public static synchronized boolean isGTAAvailable() {
		for (SpdInfo spdInfo : spdInfoList) {
			if (spdInfo.isTypeAhead()) {
				return true;
			}
		}
		return false;
	}
}
