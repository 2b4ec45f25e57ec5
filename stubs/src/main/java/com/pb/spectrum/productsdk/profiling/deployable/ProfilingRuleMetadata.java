/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.pb.spectrum.productsdk.profiling.deployable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ProfilingRuleMetadata {
	String description();

	RuleCategory category();

	RuleAggregator[] aggregatorInfo();
}
