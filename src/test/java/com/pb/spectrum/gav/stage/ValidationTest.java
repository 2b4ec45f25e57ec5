/*
 * Exercises the validation stage and its two workers against the Host managers: index 0 serves the
 * international components and index 1 the US one. The stage test expects a licence refusal before
 * any output. The worker tests call the engines directly, and the last test covers engine and
 * configuration errors.
 */
package com.pb.spectrum.gav.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.component.remote.MultiInstanceRemoteComponentManager;
import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.LicenseException;
import com.g1.dcg.stage.Report;
import com.g1.dcg.stage.StageContext;
import com.pb.spectrum.gav.data.GAVException;
import com.pb.spectrum.gav.gamcoder.gamintl.GamInternationalAddress;
import com.pb.spectrum.gav.gamcoder.gamus.GamUSAddress;

import host.Host;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ValidationTest {
	private final MultiInstanceRemoteComponentManager[] managers;

	public ValidationTest() throws Exception {
		managers = Host.managers();
	}

	/**
	 * Builds a mutable map from key and value pairs. An odd number of arguments throws
	 * ArrayIndexOutOfBoundsException on the last key. TypeAheadTest imports this helper
	 * statically.
	 */
	static HashMap<String, String> map(String... pairs) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	@Test
	public void executeEndsAtTheLicenceCheck() {
		GAVAddressValidation stage = new GAVAddressValidation();
		stage.setRemoteComponentManagerIntl(managers[0]);
		stage.setRemoteComponentManagerUS(managers[1]);
		DataMap record = new DataMap();
		record.put("AddressLine1", "10 Rue de Rivoli");
		StageContext context = new StageContext(map("Database.GAV", "World"), map(), List.of("AddressLine1"),
				List.of(record), new Report("GAV_AS_REPORT"));

		// The refusal message must mention GAV, and output port 0 must stay empty.
		LicenseException refusal = assertThrows(LicenseException.class, () -> stage.execute(context));
		assertTrue(refusal.getMessage().contains("GAV"));
		assertTrue(context.getOutputPort(0).getRows().isEmpty());
	}

	@Test
	public void internationalWorkerValidatesAnAddress() throws Exception {
		AddressWorker worker = new AddressWorkerIntl(
				(GamInternationalAddress) managers[0].borrowComponent("GlobalAddressing", "World"));

		List<Map<String, Object>> results = worker.validateAddress(
				map("AddressLine1", "10 Rue de Rivoli", "City", "Paris", "PostalCode", "75001", "Country", "FRA"),
				map("MaximumResults", "3"));

		// Results come best first. The top match has full confidence and a matched house number,
		// while the second result's house number is not matched. A field the input left out reads
		// as an empty string, not "false".
		Map<String, Object> best = results.get(0);
		assertEquals("100", best.get("Confidence"));
		assertEquals("10 Rue de Rivoli", best.get("AddressLine1"));
		assertEquals("France", best.get("Country"));
		assertEquals("true", best.get("Housenumber.Matched"));
		assertEquals("", best.get("StateProvince.Matched"));
		assertEquals("false", results.get(1).get("Housenumber.Matched"));
	}

	@Test
	public void usWorkerValidatesLooksUpAndCleansUp() throws Exception {
		AddressWorker worker = new AddressWorkerUS((GamUSAddress) managers[1].borrowComponent("GlobalAddressValidationUS", "US"));
		// The upper-casing option applies to the returned address line.
		HashMap<String, String> options = map("Casing", "Upper");

		assertEquals("350 5TH AVE", worker.validateAddress(map("AddressLine1", "350 5th Ave", "PostalCode", "10118", "Country", "USA"),
				options).get(0).get("AddressLine1"));
		// An address the engine cannot validate yields an empty list, not an exception.
		assertTrue(worker.validateAddress(map("AddressLine1", "1 Nowhere Rd", "Country", "USA"), options).isEmpty());
		// With both a postal code and a city given, one row comes back. The city alone, in lower
		// case, gives two.
		assertEquals(1, worker.dbLookup(options, map("PostalCode", "10118", "City", "Boston")).size());
		assertEquals(2, worker.dbLookup(options, map("City", "new york")).size());

		// The counts cover the two validate calls since the worker was created, one with a result
		// and one without; the dbLookup calls add nothing. A second cleanup reports zero records,
		// so cleanup resets the counts.
		Map<String, Object> counts = worker.cleanup(true);
		assertEquals(List.of(2, 1, 1), List.of(counts.get("RECORDS"), counts.get("VALIDATED"), counts.get("NOT_VALIDATED")));
		assertEquals(0, worker.cleanup(true).get("RECORDS"));
	}

	@Test
	public void engineErrors() throws Exception {
		GamInternationalAddress world = (GamInternationalAddress) managers[0].borrowComponent("GlobalAddressing", "World");

		// A country the database does not hold fails with a GAVException whose fault info names
		// the country as it was given.
		GAVException missing = assertThrows(GAVException.class,
				() -> world.validateAddress(map("AddressLine1", "1 Via Roma", "Country", "Italy"), map()));
		assertTrue(missing.getFaultInfo().contains("Italy"));
		// Borrowing fails for an unknown database name, and a database served by one manager
		// cannot be borrowed from the other.
		assertThrows(ConfigurationException.class, () -> managers[0].borrowComponent("GlobalAddressing", "Nowhere"));
		assertThrows(ConfigurationException.class, () -> managers[1].borrowComponent("GlobalAddressValidationUS", "World"));
	}
}
