/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.g1.dcg.stage;

/** The host's licence service for stages, a licence server: this stand-in always refuses. */
public final class License {
	public boolean isValid(String code) {
		return false;
	}

	public void check(String featureCode) throws LicenseException {
		throw new LicenseException("No licence for feature " + featureCode);
	}

	public void increment(String featureCode) throws LicenseException {
		throw new LicenseException("No licence to count for feature " + featureCode);
	}
}
