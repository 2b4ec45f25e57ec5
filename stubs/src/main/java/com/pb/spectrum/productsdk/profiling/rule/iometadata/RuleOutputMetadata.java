/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.pb.spectrum.productsdk.profiling.rule.iometadata;

import java.util.List;

/** The virtual fields a rule adds: each built from input fields, carrying output fields. */
public class RuleOutputMetadata {
	public void addVirtualField(String name, List<String> inputFields, List<String> outputFields) {
	}
}
