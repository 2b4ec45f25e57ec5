/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.g1.dcg.license;

/** The host's licence service, a licence server: this stand-in always refuses. */
public final class License {
	private final String module;

	License(String module) {
		this.module = module;
	}

	public void check(String featureCode) throws LicenseException {
		throw new LicenseException("No licence for feature " + featureCode + " of module " + module);
	}
}
