package com.pb.spectrum.gav.data;

import java.util.HashMap;

/**
 * Fixed outputs of the type-ahead stage.
 */
public final class TypeAheadConstants {

	private TypeAheadConstants() {
	}

	/**
	 * @return the failure row: Status "F" with the given code and description
	 */
	public static HashMap<String, Object> getdefaultOutputMap(String statusCode, String statusDescription) {
		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("Status", "F");
		resultMap.put("Status.Code", statusCode);
		resultMap.put("Status.Description", statusDescription);
		return resultMap;
	}
}
