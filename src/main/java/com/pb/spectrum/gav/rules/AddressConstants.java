/*
 * Holds the fixed strings for the international address analysis rule: labels for the input
 * fields, keys for the address and confidence results, validation level names and option names.
 * The only non-string member is a list that gathers some of the input field labels.
 */
package com.pb.spectrum.gav.rules;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddressConstants {

	public static final String GAV_ADDRESS_RULE = "International Address Analysis";
	public static final String GAV_ADDRESS_RULE_ID = "Prof_International_Address_Analysis";
	public static final String ADDRESS_LINE_1 = "AddressLine1 field";
	public static final String LAST_LINE = "LastLine field";
	public static final String CITY = "City field";
	public static final String STATE_PROVINCE = "State field";
	public static final String COUNTRY = "Country field";
	public static final String POSTAL_CODE = "PostalCode field";
	public static final String FIRM_NAME = "FirmName field";
	public static final String CITY_SUBDIVISION = "CitySubdivision field";
	public static final String STATE_SUBDIVISION = "StateSubdivision field";

	public static final String DATA_PATH = "BASE_DB_PATH";

	public static final String ADDRESS_FIELD = "Address";
	public static final String ADDRESS_CONFIDENCE = "AddressConfidence";
	/**
	 * Has no public modifier, so only classes in the rules package can read it.
	 */
	static final String UNMATCHED_COMPONENTS_BELOW_THRESHOLD_CONFIDENCE = "UnMatchedComponentsBelowThresholdConfidence";
	public static final String VALIDATION_LEVEL = "Validation Level";
	
	/**
	 * Holds seven labels and leaves out CITY_SUBDIVISION and STATE_SUBDIVISION. The list is a
	 * mutable ArrayList behind a final reference, so any change to its contents is seen by every
	 * user.
	 */
	public static final List inputFieldNames = new ArrayList(Arrays.asList( new String[] {ADDRESS_LINE_1, LAST_LINE,CITY,STATE_PROVINCE,COUNTRY,POSTAL_CODE,FIRM_NAME}));

	/**
	 * The validation level names are declared from the finest match, house, to the coarsest,
	 * state.
	 */
	public static final String VALIDATION_LEVEL_HNO = "House Level";
	public static final String VALIDATION_LEVEL_STREET = "Street Level";
	public static final String VALIDATION_LEVEL_POSTAL_CODE = "Postcode Level";
	public static final String VALIDATION_LEVEL_CITY_SUB_DIVISION  = "City Subdivision Level";
	public static final String VALIDATION_LEVEL_CITY = "City Level";
	public static final String VALIDATION_LEVEL_STATE_SUBDIVISION  ="State Subdivision Level";
	public static final String VALIDATION_LEVEL_STATE = "State level";
	public static final String DATABASE_NAME_OPTION = "Global addressing database";
	public static final String TABLE_LIST_OPTION = "Table list option";
	public static final String DEFAULT_CONFIDENCE_THRESHOLD = "Default Confidence Threshold";


}
