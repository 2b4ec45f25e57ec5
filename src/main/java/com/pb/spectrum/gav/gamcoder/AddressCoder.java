/*
 * Address engine contract: validateAddress turns input and option field maps into a list of result
 * maps, cleanup takes a shutdown flag and returns a map, and two lookups cover country licenses
 * and resolving ISO values to countries.
 */
package com.pb.spectrum.gav.gamcoder;

import com.pb.spectrum.gav.data.GAVException;
import com.pb.spectrum.gav.spd.CountryLicense;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public interface AddressCoder {

	 public HashMap<String, Object> cleanup(boolean shutDownFlag) throws GAVException;

	 public ArrayList<Map<String, Object>> validateAddress(HashMap<String, String> inputAddress, 
			HashMap<String, String> optionAddress) throws GAVException; 

	 public HashMap<String, CountryLicense> getCountryLicenseList() ;
	 
	 public String getValidCountry(String isoValue,boolean countryNameFlag);
	
		

}
