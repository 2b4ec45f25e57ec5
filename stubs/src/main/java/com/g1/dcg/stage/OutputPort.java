/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.g1.dcg.stage;

import java.util.ArrayList;
import java.util.List;

/** Keeps the rows written. */
public class OutputPort {
	private final List<DataMap> rows = new ArrayList<DataMap>();

	public void write(DataMap row) {
		rows.add(row);
	}

	public List<DataMap> getRows() {
		return rows;
	}
}
