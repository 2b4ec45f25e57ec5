/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.pb.spectrum.productsdk.profiling;

public class ProfilingRuleProcessingException extends Exception {
	private static final long serialVersionUID = 1L;

	public ProfilingRuleProcessingException(Throwable cause) {
		super(cause);
	}
}
