/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.g1.dcg.component.remote;

/** A remote component failed while serving a call. */
public class ComponentFailureException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private final String code;

	public ComponentFailureException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
