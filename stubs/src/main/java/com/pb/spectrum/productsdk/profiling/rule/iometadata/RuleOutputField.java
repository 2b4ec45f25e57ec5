/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.pb.spectrum.productsdk.profiling.rule.iometadata;

import com.pb.spectrum.productsdk.profiling.ProfilingRuleOutputFieldType;

public class RuleOutputField {
	private final String name;

	public RuleOutputField(String name, ProfilingRuleOutputFieldType type) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
