/*
 * Checks how LicenseValidator fails against a bare License: some inputs are rejected as argument
 * errors, and well-formed codes are refused as licence failures.
 */
package com.pb.spectrum.gav.stage;

import static org.junit.Assert.assertThrows;

import com.g1.dcg.stage.License;
import com.g1.dcg.stage.LicenseException;

import java.util.Arrays;

import org.junit.Test;

public class LicenseValidatorTest {
	private final LicenseValidator validator = new LicenseValidator();
	private final License license = new License();

	@Test
	public void rejectsMissingCodes() {
		// A null code list is an argument error, but a list holding an empty or null code is
		// refused as a licence failure instead.
		assertThrows(IllegalArgumentException.class, () -> validator.checkCountryLicense(license, null));
		assertThrows(IllegalArgumentException.class, () -> validator.checkUSLicense(license, null));
		assertThrows(LicenseException.class, () -> validator.checkCountryLicense(license, Arrays.asList("FR1", "")));
		assertThrows(LicenseException.class, () -> validator.checkUSLicense(license, Arrays.asList("UDD", null)));
		// An empty feature code and a null code to increment are argument errors as well.
		assertThrows(IllegalArgumentException.class, () -> validator.checkFeatureLicense(license, ""));
		assertThrows(IllegalArgumentException.class, () -> validator.incrementLicense(license, null));
	}

	@Test
	public void refusesWithoutALicence() {
		// Well-formed codes against the bare License are refused with LicenseException. This holds
		// for each check and for the increment.
		assertThrows(LicenseException.class, () -> validator.checkCountryLicense(license, Arrays.asList("FR1")));
		assertThrows(LicenseException.class, () -> validator.checkUSLicense(license, Arrays.asList("UDD", "UND", "GML")));
		assertThrows(LicenseException.class, () -> validator.checkFeatureLicense(license, "GAV"));
		assertThrows(LicenseException.class, () -> validator.incrementLicense(license, "GAV"));
	}
}
