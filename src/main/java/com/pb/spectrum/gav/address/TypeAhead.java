package com.pb.spectrum.gav.address;

import com.pb.spectrum.gav.data.DictionaryDataSet;
import com.pb.spectrum.gav.data.TypeAheadException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Address suggestion engine over the type-ahead dictionaries of a database.
 */
public interface TypeAhead {

	ArrayList<HashMap<String, Object>> suggest(HashMap<String, Object> options, HashMap<String, String> input)
			throws TypeAheadException;

	String getValidCountry(String isoValue, boolean countryNameFlag);

	/**
	 * @return ISO-3 country code to the licence codes of its type-ahead data
	 */
	HashMap<String, List<String>> getDataLicenseCodes() throws TypeAheadException;

	DictionaryDataSet[] getDictionaryInformation() throws TypeAheadException;

	/**
	 * @return the ISO-3 codes of the countries that the type-ahead data holds
	 */
	ArrayList<String> getGTAConfiguredCountries() throws TypeAheadException;
}
