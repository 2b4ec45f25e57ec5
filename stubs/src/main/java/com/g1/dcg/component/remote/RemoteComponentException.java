/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.g1.dcg.component.remote;

public class RemoteComponentException extends Exception {
	private static final long serialVersionUID = 1L;
}
