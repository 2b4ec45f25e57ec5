/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.g1.dcg.stage;

import java.util.Iterator;
import java.util.List;

/** Reads the given records in order, then null. */
public class InputPort {
	private final Iterator<DataMap> records;

	public InputPort(List<DataMap> records) {
		this.records = records.iterator();
	}

	public DataMap read() {
		return records.hasNext() ? records.next() : null;
	}
}
