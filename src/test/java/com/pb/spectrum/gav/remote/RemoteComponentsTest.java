/*
 * Borrows the international and US remote components from the two Host managers. Checks what they
 * report about their data, and how the international one resolves country input in each direction.
 */
package com.pb.spectrum.gav.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.g1.dcg.component.ExpirationInfo;
import com.g1.dcg.component.remote.MultiInstanceRemoteComponentManager;

import host.Host;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RemoteComponentsTest {
	private final MultiInstanceRemoteComponentManager[] managers = Host.managers();

	public RemoteComponentsTest() throws Exception {
	}

	@Test
	public void versionAndExpiryComeFromTheData() throws Exception {
		RemoteGamInternational world = (RemoteGamInternational) managers[0].borrowComponent("GlobalAddressValidation", "World");
		// The attribute for the dataset name holds the version as a bracketed list string, not as
		// a bare value.
		assertEquals("[2026.11]", world.getVersionInfo().getAttributes().get("World Sample"));

		List<String> expiry = new ArrayList<String>();
		RemoteGamUS us = (RemoteGamUS) managers[1].borrowComponent("GlobalAddressValidationUS", "US");
		// Each expiry entry becomes its name, a space and a year-month-day date, so the list can
		// be compared as text. The order of the entries is part of the check.
		for (ExpirationInfo entry : us.getExpirationInfo().getEntries()) {
			expiry.add(entry.getName() + " " + new SimpleDateFormat("yyyy-MM-dd").format(entry.getDate()));
		}
		assertEquals(List.of("US Domestic Database 2027-01-31", "US CASS Engine 2027-07-31"), expiry);
	}

	@Test
	public void resolvesCountries() throws Exception {
		RemoteGamInternational world = (RemoteGamInternational) managers[0].borrowComponent("GlobalAddressValidation", "World");
		// Two-letter codes and country names, in any case, resolve to ISO-3 codes. With the flag
		// true, an ISO-3 code resolves to the country name.
		assertEquals("FRA", world.getValidCountry("fr", false));
		assertEquals("GBR", world.getValidCountry("united kingdom", false));
		assertEquals("Canada", world.getValidCountry("CAN", true));
		// An unknown country gives null when a code is asked for, but comes back unchanged when
		// the name is asked for.
		assertNull(world.getValidCountry("Atlantis", false));
		assertEquals("Atlantis", world.getValidCountry("Atlantis", true));
	}
}
