/*
 * Answers country and resource queries by borrowing a remote engine from the injected component
 * manager. getCountriesList picks the type-ahead or validation engine by module name and asks it
 * for configured ISO codes. It pairs each code with a country name and returns the pairs in a
 * TreeMap ordered by ValueComparator. getAllDBNames lists the registered instance names.
 * setRemoteComponentManager must be called before either query.
 */
package com.pb.spectrum.gav.managers.config.impl;

import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.component.remote.MultiInstanceRemoteComponentManager;
import com.g1.dcg.component.remote.RemoteComponentException;
import com.pb.spectrum.gav.address.TypeAhead;
import com.pb.spectrum.gav.data.TypeAheadException;
import com.pb.spectrum.gav.gamcoder.gamintl.GamInternationalAddress;
import com.pb.spectrum.gav.managers.config.ConfiguredCountriesManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ConfiguredCountriesManagerImpl implements ConfiguredCountriesManager{
	private MultiInstanceRemoteComponentManager remoteComponentManager;

	public void setRemoteComponentManager(MultiInstanceRemoteComponentManager remoteComponentManager) {
		this.remoteComponentManager = remoteComponentManager;
	}
	
	@Override
	public String[] getAllDBNames() throws TypeAheadException {
		try {
			Collection<String> registeredNames = remoteComponentManager.getRegisteredNames();

			return registeredNames.toArray(new String[registeredNames.size()]);
		}
		catch (RemoteComponentException e) {
			throw new TypeAheadException("Not able to get the names of the registered DB resources", e);
		}
	}
	
	
	@Override
	public Map<String, String> getCountriesList(String moduleName,String resourceName) {

		try {
			// The match ignores case, so "gta" and "GTA" both pick the type-ahead engine, and any
			// other value, including unknown ones, falls through to the validation engine. A null
			// moduleName throws NullPointerException here.
			if(moduleName.equalsIgnoreCase(ModuleName.GLOBAL_TYPE_AHEAD.getValue())){
				return getCountryNameMapForTypeAhead((TypeAhead) remoteComponentManager.borrowComponent("GlobalAddressing", resourceName));
			} else {
				return getCountryNameMapForGav((GamInternationalAddress) remoteComponentManager.borrowComponent("GlobalAddressing", resourceName));
			}

		} catch (ConfigurationException e) {
			e.printStackTrace();
		} catch (TypeAheadException e) {
			e.printStackTrace();
		}
		// Reached only after a ConfigurationException or TypeAheadException, which is printed, so
		// callers see null instead of an error.
		return null;

	}
	
	public Map<String, String>getCountryNameMapForTypeAhead(TypeAhead typeAhead) throws TypeAheadException{
		ArrayList<String> isoCodes = typeAhead.getGTAConfiguredCountries();
		HashMap<String,String> countryNameMap=new HashMap<String,String>();
		// A null code list yields an empty map rather than null.
		if (isoCodes != null) {
			for (String isoCode : isoCodes) {
				countryNameMap.put(isoCode,typeAhead.getValidCountry(isoCode, true));
			}

		}
		return sortMapByValue(countryNameMap);
	}
	
	
	public Map<String, String>getCountryNameMapForGav(GamInternationalAddress gamInternationalAddress) throws TypeAheadException{
		ArrayList<String> isoCodes = gamInternationalAddress.getGAVConfiguredCountries();
		HashMap<String,String> countryNameMap=new HashMap<String,String>();
		if (isoCodes != null) {
			for (String isoCode : isoCodes) {
				// XWG is labelled World directly instead of being resolved by the engine. For
				// example, codes ["USA","XWG"] give USA mapped to the engine's name for USA, and
				// XWG mapped to World.
				if(isoCode.equals("XWG")){
					countryNameMap.put(isoCode,"World");
				}else
					countryNameMap.put(isoCode,gamInternationalAddress.getValidCountry(isoCode, true));
			}

		}
		return sortMapByValue(countryNameMap);
	}
	
	/**
	 * TreeMap uses the comparator for both ordering and key equality, so keys it compares as 0
	 * collapse into one entry during putAll.
	 */
	private static Map<String, String> sortMapByValue(Map<String, String> map) {
		Comparator<String> comparator = new ValueComparator<String>(map);
		//TreeMap is a map sorted by its keys. 
		//The comparator is used to sort the TreeMap by keys. 
		Map<String, String> result = new TreeMap<String, String>(comparator);
		result.putAll(map);
		return result;
	}

}
