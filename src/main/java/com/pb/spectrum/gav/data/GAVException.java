package com.pb.spectrum.gav.data;

/**
 * Failure of the validation engine; its fault info is the reason, reported as the record's status
 * code.
 */
public class GAVException extends Exception {
	private static final long serialVersionUID = 1L;

	public GAVException(String message) {
		super(message);
	}

	public String getFaultInfo() {
		return getMessage();
	}
}
