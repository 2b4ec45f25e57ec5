/*
 * JSON REST front for ConfiguredCountriesManager under /configuration/configuredCountries.
 */
package com.pb.spectrum.gav.managers.ws.rest;

import com.g1.dcg.manager.Manager;
import com.pb.spectrum.gav.data.TypeAheadException;
import com.pb.spectrum.gav.managers.config.ConfiguredCountriesManager;

import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Manager
@Path("/configuration/configuredCountries")
@Produces(MediaType.APPLICATION_JSON)
public class ConfiguredCountriesRestService {

	private ConfiguredCountriesManager configuredCountries;

	public void setConfiguredCountries(ConfiguredCountriesManager configuredCountries) {
		this.configuredCountries = configuredCountries;
	}

	/**
	 * The bare path returns the registered database resource names, not countries.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public String[] getCountriesList() throws TypeAheadException{
		return configuredCountries.getAllDBNames();
	}

	/**
	 * For example, GET .../configuredCountries/GTA/myResource lists that resource's type-ahead
	 * countries. A failed engine lookup returns null.
	 */
	@GET
	@Path("/{moduleName}/{resourceName}")
	@Produces(MediaType.APPLICATION_JSON)
	public Map<String, String> getCountriesList(@PathParam("moduleName") String moduleName,@PathParam("resourceName") String resourceName){

		return configuredCountries.getCountriesList(moduleName,resourceName);
	}

}
