package com.pb.spectrum.gav.data;

/**
 * A type-ahead dictionary cannot be set up.
 */
public class DictionaryManagerException extends Exception {
	private static final long serialVersionUID = 1L;

	public DictionaryManagerException(String message) {
		super(message);
	}
}
