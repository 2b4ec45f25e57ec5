package com.pb.spectrum.gav.data;

/**
 * One dictionary of a database resource: its folder and its type, validation ("GAV") or
 * type-ahead ("GTA").
 */
public class SpdInfo {
	public static final String TYPE_AHEAD = "GTA";

	private final String spdPath;
	private final String type;

	public SpdInfo(String spdPath, String type) {
		this.spdPath = spdPath;
		this.type = type;
	}

	public String getSpdPath() {
		return spdPath;
	}

	public boolean isTypeAhead() {
		return TYPE_AHEAD.equalsIgnoreCase(type);
	}
}
