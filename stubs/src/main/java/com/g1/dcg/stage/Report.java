/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.g1.dcg.stage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keeps the rows stored per active report table. */
public class Report {
	private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();

	public Report(String... activeTables) {
		for (String table : activeTables) {
			tables.put(table, new ArrayList<Map<String, Object>>());
		}
	}

	public boolean isTableActive(String table) {
		return tables.containsKey(table);
	}

	public void storeData(String table, Map<String, Object> row) {
		tables.get(table).add(new LinkedHashMap<String, Object>(row));
	}

	public Map<String, List<Map<String, Object>>> getTables() {
		return tables;
	}
}
