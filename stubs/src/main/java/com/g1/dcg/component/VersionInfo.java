/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.g1.dcg.component;

import java.util.LinkedHashMap;
import java.util.Map;

/** A component's version and its labelled data versions. */
public class VersionInfo {
	private String version;
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();

	public void addAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}
}
