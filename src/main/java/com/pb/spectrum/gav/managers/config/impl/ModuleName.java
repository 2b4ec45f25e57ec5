/*
 * Pairs each module with the short code that incoming moduleName strings are compared against.
 */
package com.pb.spectrum.gav.managers.config.impl;

enum ModuleName {
	GLOBAL_ADDRESS_VALIDATION("GAV"),GLOBAL_TYPE_AHEAD("GTA");

	String value;

	private ModuleName(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
