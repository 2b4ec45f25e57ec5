package com.pb.spectrum.gav.address;

import com.pb.spectrum.gav.data.GAVException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Validation engine for addresses of every configured country.
 */
public interface InternationalEngine {

	HashMap<String, Object> cleanup(boolean shutDownFlag) throws GAVException;

	ArrayList<Map<String, Object>> validateAddress(HashMap<String, String> inputAddress,
			HashMap<String, String> optionAddress) throws GAVException;

	/**
	 * @param isoValue an ISO-2 or ISO-3 code or a country name
	 * @param countryNameFlag true for the country name, false for the ISO-3 code
	 */
	String getValidCountry(String isoValue, boolean countryNameFlag);

	/**
	 * @return ISO-3 country code to the licence codes that grant it
	 */
	HashMap<String, List<String>> getCountryLicenseList();

	/**
	 * @return the ISO-3 codes of the countries that the validation data holds
	 */
	ArrayList<String> getGAVConfiguredCountries();
}
