/*
 * Runs the configured-countries and type-ahead dictionary services against the first manager from
 * Host. The SOAP and REST country services share one manager, so both answer from the same data.
 * The tests check the order of results as well as their content.
 */
package com.pb.spectrum.gav.managers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.g1.dcg.component.remote.MultiInstanceRemoteComponentManager;
import com.pb.spectrum.gav.data.DictionaryDataSet;
import com.pb.spectrum.gav.managers.config.impl.ConfiguredCountriesManagerImpl;
import com.pb.spectrum.gav.managers.ws.ConfiguredCountriesService;
import com.pb.spectrum.gav.managers.ws.TypeAheadDictionaryManagerService;
import com.pb.spectrum.gav.managers.ws.rest.ConfiguredCountriesRestService;

import host.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ServicesTest {
	/**
	 * Index 0 is the manager that the other tests also use for the international components.
	 */
	private final MultiInstanceRemoteComponentManager intl = Host.managers()[0];

	public ServicesTest() throws Exception {
	}

	@Test
	public void configuredCountries() throws Exception {
		ConfiguredCountriesManagerImpl manager = new ConfiguredCountriesManagerImpl();
		manager.setRemoteComponentManager(intl);
		ConfiguredCountriesService soap = new ConfiguredCountriesService();
		soap.setConfiguredCountries(manager);
		ConfiguredCountriesRestService rest = new ConfiguredCountriesRestService();
		rest.setConfiguredCountries(manager);

		// The SOAP call's values are country names in the order listed. The REST call below has
		// ISO-3 codes as its keys and accepts the type in lower case.
		assertEquals(List.of("Canada", "France", "United Kingdom"),
				new ArrayList<String>(soap.getCounfiguredCountryList("GAV", "World").values()));
		assertEquals(List.of("FRA", "GBR"), new ArrayList<String>(rest.getCountriesList("gta", "World").keySet()));
		// An unknown database gives null, not an empty map.
		assertNull(rest.getCountriesList("GAV", "Nowhere"));
		// The no-argument form lists the database names.
		assertArrayEquals(new String[] { "World" }, rest.getCountriesList());
	}

	@Test
	public void typeAheadDictionaries() throws Exception {
		TypeAheadDictionaryManagerService service = new TypeAheadDictionaryManagerService();
		service.setRemoteComponentManager(intl);

		// Expects exactly one type-ahead dictionary for the database; its name and version are
		// checked next, and the database list holds just that one name.
		List<DictionaryDataSet> dictionaries = service.getDatabaseInformation("World");
		assertEquals(1, dictionaries.size());
		assertEquals("World Type-Ahead Sample", dictionaries.get(0).getName());
		assertEquals("2026.10", dictionaries.get(0).getVersion());
		assertArrayEquals(new String[] { "World" }, service.getAllDBNames());
	}
}
