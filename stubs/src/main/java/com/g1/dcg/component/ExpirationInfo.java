/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.g1.dcg.component;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A named expiry date; the empty one collects the entries that a component adds. */
public class ExpirationInfo {
	private String name;
	private Date date;
	private final List<ExpirationInfo> entries = new ArrayList<ExpirationInfo>();

	public ExpirationInfo() {
	}

	public ExpirationInfo(String name, Date date) {
		this.name = name;
		this.date = date;
	}

	public void add(ExpirationInfo entry) {
		entries.add(entry);
	}

	public String getName() {
		return name;
	}

	public Date getDate() {
		return date;
	}

	public List<ExpirationInfo> getEntries() {
		return entries;
	}
}
