/*
 * SOAP endpoint that forwards a module name and a resource name to the injected
 * ConfiguredCountriesManager and returns its ISO-code-to-country map as given.
 */
package com.pb.spectrum.gav.managers.ws;

import com.g1.dcg.manager.Manager;
import com.pb.spectrum.gav.managers.config.ConfiguredCountriesManager;

import java.util.Map;

import javax.jws.WebMethod;
import javax.jws.WebService;

@WebService(serviceName="ConfiguredCountriesService")
@Manager
public class ConfiguredCountriesService {
	private ConfiguredCountriesManager configuredCountries;

	/**
	 * Excluded from the service so injection doesn't appear as a web operation.
	 */
	@WebMethod(exclude = true)
	public void setConfiguredCountries(ConfiguredCountriesManager configuredCountries) {
		this.configuredCountries = configuredCountries;
	}
	/**
	 * Returns null when the manager's engine lookup fails.
	 */
	@WebMethod
	public Map<String, String> getCounfiguredCountryList(String moduleName,String resourceName){
		
		return configuredCountries.getCountriesList(moduleName,resourceName);
	}

}
