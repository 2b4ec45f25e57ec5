/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.pb.spectrum.productsdk.profiling.rule.iometadata;

import java.util.Map;

/** The options chosen for a rule and the schema of the input fields it runs over. */
public class RuleContext {
	private final Map<String, Object> options;
	private final Map<String, String> inputFieldsSchema;

	public RuleContext(Map<String, Object> options, Map<String, String> inputFieldsSchema) {
		this.options = options;
		this.inputFieldsSchema = inputFieldsSchema;
	}

	public Map<String, Object> getOptions() {
		return options;
	}

	public Map<String, String> getInputFieldsSchema() {
		return inputFieldsSchema;
	}
}
