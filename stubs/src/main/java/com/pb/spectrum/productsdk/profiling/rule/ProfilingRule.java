/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.pb.spectrum.productsdk.profiling.rule;

import com.g1.dcg.stage.DataMap;
import com.pb.spectrum.productsdk.profiling.ProfilingRuleProcessingException;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleAvailability;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleContext;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOption;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOutput;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOutputField;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOutputMetadata;

import java.util.List;

public interface ProfilingRule {
	String getDisplayName();

	RuleOutputMetadata init(RuleContext ruleContext) throws ProfilingRuleProcessingException;

	RuleOutput processValue(DataMap dataMap) throws ProfilingRuleProcessingException;

	List<RuleOutputField> getRuleOutputFields();

	List<RuleOption> getOptions();

	RuleAvailability configuredToRun();
}
