/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.g1.dcg.stage;

import java.util.HashMap;

/** One record: field name to value. */
public class DataMap extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;
}
