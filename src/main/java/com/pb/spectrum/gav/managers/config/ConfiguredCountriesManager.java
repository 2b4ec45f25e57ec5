/*
 * Lists the countries configured for a module and resource, and names every registered database
 * resource.
 */
package com.pb.spectrum.gav.managers.config;

import com.pb.spectrum.gav.data.TypeAheadException;

import java.util.Map;

public interface ConfiguredCountriesManager {
	public Map<String, String> getCountriesList(String moduleName,String resource);

	public String[] getAllDBNames() throws TypeAheadException;
}
