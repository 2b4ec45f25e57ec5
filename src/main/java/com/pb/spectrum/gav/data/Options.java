/*
 * Maps each engine option to the key string under which the engine reads it from an options map;
 * getValue returns that key.
 */
package com.pb.spectrum.gav.data;

/**
 * Engine options, by the option names that the engine reads.
 */
public enum Options {
	/**
	 * Constant names and keys differ in places, such as CASING_OPTION to "Casing" and
	 * RETURN_PRECISION_CODE to "ReturnPrecision", so use getValue rather than deriving a key from
	 * the name.
	 */
	PREFER_POSTALCODE_OVER_CITY("PreferPostalCodeOverCity"), MATCH_MODE("MatchMode"), CITY_FALLBACK("CityFallback"),
	POSTAL_FALLBACK("PostalFallback"), MAXIMUM_RESULTS("MaximumResults"), CASING_OPTION("Casing"),
	RETURN_COUNTRY_SPECIFIC_FIELDS("ReturnCountrySpecificFields"), RETURN_INPUT_ADDRESS("ReturnInputAddress"),
	RETURN_PARSED_ADDRESS("ReturnParsedAddress"), RETURN_PRECISION_CODE("ReturnPrecision"), HOME_COUNTRY("HomeCountry");

	private final String value;

	private Options(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
