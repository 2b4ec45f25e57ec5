/*
 * Holds a fixed-size, package-visible list of names and short codes for the US and its
 * territories; Arrays.asList backs it with an array, so adding or removing entries throws.
 */
package com.pb.spectrum.gav.stage;

import java.util.Arrays;
import java.util.List;

/**
 *  Util to populate Country List 
 */
public  class StringCountryUtils {
	
	static List<String> uscountrylist = Arrays.asList("American Samoa", "Federated States of Micronesia",
		"Guam", "Northern Mariana Islands", "Palau", "Puerto Rico", "Marshall Islands", "United States", 
		"United States of America", "U.S. Virgin Islands", "ASM", "FSM", "GUM", "MNP", "PLW", "PRI", 
		"RMI", "USA","VIR","U.S.","US","America");
}
