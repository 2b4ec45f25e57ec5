/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.pb.spectrum.productsdk.profiling.rule.iometadata;

import java.util.LinkedHashMap;
import java.util.Map;

/** One record's rule outputs, keyed "virtualField.name". */
public class RuleOutput {
	private final Map<String, Object> outputs = new LinkedHashMap<String, Object>();

	public void addOutput(String virtualField, String name, Object value) {
		outputs.put(virtualField + "." + name, value);
	}

	public Map<String, Object> getOutputs() {
		return outputs;
	}
}
