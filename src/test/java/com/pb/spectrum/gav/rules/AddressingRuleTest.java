/*
 * Builds a profiling rule through AddressingRuleFactory, using the first Host manager and a new
 * LicenseFactory. Checks the options the rule offers, and that both configuredToRun and init stop
 * at the licence check.
 */
package com.pb.spectrum.gav.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.g1.dcg.license.LicenseException;
import com.g1.dcg.license.LicenseFactory;
import com.pb.spectrum.productsdk.profiling.ProfilingRuleProcessingException;
import com.pb.spectrum.productsdk.profiling.rule.ProfilingRule;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleAvailability;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleContext;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOption;

import host.Host;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class AddressingRuleTest {
	private final ProfilingRule rule;

	public AddressingRuleTest() throws Exception {
		AddressingRuleFactory factory = new AddressingRuleFactory();
		factory.setRcm(Host.managers()[0]);
		factory.setLicenseFactory(new LicenseFactory());
		// JUnit builds a new test instance for each test, so each test gets its own rule.
		rule = factory.newInstance();
	}

	@Test
	public void optionsOfferTheRegisteredDatabases() {
		// Finds the option by its display name. get() fails the test with NoSuchElementException
		// if no such option exists. The legal values must be exactly the registered database
		// names.
		RuleOption database = rule.getOptions().stream().filter(option -> option.getName().equals("Global addressing database"))
				.findFirst().get();
		assertEquals(List.of("World"), database.getLegalValues());
	}

	@Test
	public void endsAtTheLicenceCheck() {
		// With no licence, the rule reports itself not configured, and the exact message is
		// checked.
		RuleAvailability availability = rule.configuredToRun();
		assertFalse(availability.isConfigured());
		assertEquals("License not available for GAV Module, This rule will be disabled", availability.getMessage());

		// init still throws when given a valid database and an input field. The
		// ProfilingRuleProcessingException must carry a LicenseException as its cause.
		ProfilingRuleProcessingException failure = assertThrows(ProfilingRuleProcessingException.class,
				() -> rule.init(new RuleContext(Map.of("Global addressing database", "World"), Map.of("Street", "java.lang.String"))));
		assertTrue(failure.getCause() instanceof LicenseException);
	}
}
