/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.g1.dcg.license;

/** Hands out the licences of the host's licence server, which this stand-in always refuses. */
public final class LicenseFactory {
	public License newLicense(String module) {
		return new License(module);
	}
}
