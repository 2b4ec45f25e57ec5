/*
 * Drives the type-ahead stage and its worker against the international component of the first Host
 * manager, reusing the map helper from ValidationTest. The stage is expected to stop at the
 * licence check, while the worker is called directly to check the suggestions.
 */
package com.pb.spectrum.gav.stage;

import static com.pb.spectrum.gav.stage.ValidationTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.g1.dcg.component.remote.MultiInstanceRemoteComponentManager;
import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.LicenseException;
import com.g1.dcg.stage.Report;
import com.g1.dcg.stage.StageContext;
import com.pb.spectrum.gav.address.TypeAhead;

import host.Host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class TypeAheadTest {
	private final MultiInstanceRemoteComponentManager intl = Host.managers()[0];

	public TypeAheadTest() throws Exception {
	}

	@Test
	public void executeEndsAtTheLicenceCheck() {
		GlobalTypeAhead stage = new GlobalTypeAhead();
		stage.setRemoteComponentManagerIntl(intl);
		StageContext context = new StageContext(map(), map(), List.of("AddressLine1"), List.of(new DataMap()), new Report());

		assertThrows(LicenseException.class, () -> stage.execute(context));
		// The refusal comes before any row reaches output port 0.
		assertTrue(context.getOutputPort(0).getRows().isEmpty());
	}

	@Test
	public void suggestsTheRowsThatStartWithTheTypedText() throws Exception {
		TypeAheadWorker worker = new TypeAheadWorker((TypeAhead) intl.borrowComponent("GlobalAddressValidation", "World"));
		// Copies the string map into an Object-valued map, because suggest takes its options as
		// HashMap<String, Object>.
		HashMap<String, Object> options = new HashMap<String, Object>(map("MaximumResults", "5"));

		List<String> lines = new ArrayList<String>();
		for (HashMap<String, Object> row : worker.suggest(options, map("AddressLine1", "10", "Country", "FRA"))) {
			lines.add((String) row.get("AddressLine1"));
		}
		// Only rows whose first line starts with the typed text come back, in the order checked.
		assertEquals(List.of("10 Rue de Rivoli", "102 Rue de Rivoli"), lines);
		// With no country given, a postal code alone narrows the same text to a single suggestion.
		assertEquals(1, worker.suggest(options, map("AddressLine1", "10", "PostalCode", "75004")).size());
	}
}
