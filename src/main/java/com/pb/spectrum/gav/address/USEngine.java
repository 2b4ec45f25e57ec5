/*
 * Declares the US engine's operations: validation and database lookup each return result rows for
 * one input, and every call but getValidCountry and getCountryLicenseList may fail with
 * GAVException.
 */
package com.pb.spectrum.gav.address;

import com.pb.spectrum.gav.data.GAVException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Validation engine for US addresses, with database lookup.
 */
public interface USEngine {

	HashMap<String, Object> cleanup(boolean restart) throws GAVException;

	ArrayList<Map<String, Object>> validateAddress(HashMap<String, String> inputAddress,
			HashMap<String, String> optionAddress) throws GAVException;

	/**
	 * Takes the options map first and the address second, the reverse of validateAddress's
	 * argument order.
	 */
	ArrayList<Map<String, Object>> dbLookup(HashMap<String, String> optionsMap,
			HashMap<String, String> inputAddress) throws GAVException;

	String getValidCountry(String country, boolean isRequestCountry);

	HashMap<String, List<String>> getCountryLicenseList();
}
