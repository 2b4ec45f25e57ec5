/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.pb.spectrum.productsdk.profiling.deployable;

import com.pb.spectrum.productsdk.profiling.AggregatorType;
import com.pb.spectrum.productsdk.profiling.ChartsType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RuleAggregator {
	String aggregatorName();

	AggregatorType aggregatorType();

	String ruleFieldName();

	ChartsType chartType();

	String labelId();

	String description();

	String groupName();
}
