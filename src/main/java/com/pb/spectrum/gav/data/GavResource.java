/*
 * Mutable holder pairing a database name with its list of dictionaries.
 */
package com.pb.spectrum.gav.data;

import java.util.ArrayList;

/**
 * A validation database: its name and its dictionaries.
 */
public class GavResource {
	private String databaseName;
	/**
	 * Starts as an empty list, so the getter returns null only if the setter was given null. The
	 * setter keeps the list it is passed, not a copy.
	 */
	private ArrayList<SpdInfo> buildGAVProp = new ArrayList<SpdInfo>();

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public ArrayList<SpdInfo> getbuildGAVProp() {
		return buildGAVProp;
	}

	public void setbuildGAVProp(ArrayList<SpdInfo> buildGAVProp) {
		this.buildGAVProp = buildGAVProp;
	}
}
