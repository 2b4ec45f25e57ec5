/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.pb.spectrum.productsdk.profiling.rule.iometadata;

import java.util.List;

/**
 * Keeps only the name, default value and legal values; the other setters discard their arguments.
 */
public class RuleOption {
	private String name;
	private String defaultValue;
	private List<Object> legalValues;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setRequired(boolean required) {
	}

	public void setDescription(String description) {
	}

	public void setLabel(String label) {
	}

	public void setType(String type) {
	}

	public void setLegalValues(List<Object> legalValues) {
		this.legalValues = legalValues;
	}

	public List<Object> getLegalValues() {
		return legalValues;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setMinValue(int minValue) {
	}

	public void setMaxValue(int maxValue) {
	}
}
