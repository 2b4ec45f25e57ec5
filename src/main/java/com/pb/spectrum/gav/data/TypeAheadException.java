package com.pb.spectrum.gav.data;

/**
 * Failure of the type-ahead engine or of its dictionary services.
 */
public class TypeAheadException extends Exception {
	private static final long serialVersionUID = 1L;

	public TypeAheadException(String message) {
		super(message);
	}

	public TypeAheadException(String message, Throwable cause) {
		super(message, cause);
	}

	public String getFaultInfo() {
		return getMessage();
	}
}
