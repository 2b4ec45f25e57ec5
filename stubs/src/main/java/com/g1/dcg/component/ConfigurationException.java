/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.g1.dcg.component;

public class ConfigurationException extends Exception {
	private static final long serialVersionUID = 1L;

	public ConfigurationException(String message) {
		super(message);
	}
}
