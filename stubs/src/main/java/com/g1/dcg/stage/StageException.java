/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.g1.dcg.stage;

public class StageException extends Exception {
	private static final long serialVersionUID = 1L;

	public StageException(String message) {
		super(message);
	}

	public StageException(String message, Throwable cause) {
		super(message, cause);
	}
}
