/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.g1.dcg.stage;

import java.util.Map;

public class DataMapFactory {
	public DataMap create(Map<String, ?> values) {
		DataMap dataMap = new DataMap();
		dataMap.putAll(values);
		return dataMap;
	}
}
