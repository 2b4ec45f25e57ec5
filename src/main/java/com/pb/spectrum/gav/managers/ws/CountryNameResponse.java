/*
 * Serializable holder for an ISO-code-to-name map. The public field and the
 * getlistCountries/setlistCountries pair reach the same map, and the setter replaces the
 * reference.
 */
package com.pb.spectrum.gav.managers.ws;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CountryNameResponse implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public Map<String, String> countriesList=new HashMap<String, String>();


	public Map<String, String> getlistCountries() {
		return countriesList;
	}

	public void setlistCountries(Map<String, String> countriesList) {
		this.countriesList = countriesList;
	}
	
	

}
