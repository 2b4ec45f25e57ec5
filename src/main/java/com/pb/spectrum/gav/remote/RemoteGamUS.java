/*
 * Exposes the US global address validation engine as a remote component, with each operation
 * delegated to one RemoteAddressGavEngineWrapper built in the constructor. The constructor gathers
 * the database name and dictionary info from the supplied properties and system properties, then
 * sets the wrapper's dictionary path and its lib and conf directories. Version and expiration
 * lookups are reshaped into the component framework's VersionInfo and ExpirationInfo types. The
 * annotation declares the component not thread-safe, and every call on an instance goes through
 * that instance's single wrapper.
 */
package com.pb.spectrum.gav.remote;

import com.g1.dcg.component.Disposable;
import com.g1.dcg.component.Expirable;
import com.g1.dcg.component.ExpirationInfo;
import com.g1.dcg.component.Initializable;
import com.g1.dcg.component.VersionInfo;
import com.g1.dcg.component.Versionable;
import com.g1.dcg.component.remote.RemoteComponent;
import com.pb.spectrum.gav.GavSystemProperties;
import com.pb.spectrum.gav.RemoteAddressGavEngineWrapper;
import com.pb.spectrum.gav.data.AddressConfigurationOptions;
import com.pb.spectrum.gav.data.GAVException;
import com.pb.spectrum.gav.data.GavResource;
import com.pb.spectrum.gav.gamcoder.gamus.GamUSAddress;
import com.pb.spectrum.gav.spd.SpdUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@RemoteComponent(name = RemoteGamUS.GLOBAL_ADDRESS_VALIDATION_US, module = RemoteGamUS.GLOBAL_ADDRESS_VALIDATION_US, threadsafe = false)
public class RemoteGamUS implements GamUSAddress, Initializable, Disposable, Versionable, Expirable {

	private static Log log = LogFactory.getLog(RemoteGamUS.class);

	private static final String GAM_US_DOMESTIC_DB_EXPIRATION = "US Domestic Database";
	private static final String GAM_US_CASS_ENGINE_EXPIRATION = "US CASS Engine";
	/**
	 * Created once in the constructor and used by every method, so it is configured before
	 * initialize or any lookup runs.
	 */
	private RemoteAddressGavEngineWrapper remoteAddressGavEngineWrapper;
	public static final String GLOBAL_ADDRESS_VALIDATION_US = "GlobalAddressValidationUS";

	public RemoteGamUS(Properties prop) {
		GavResource gavResource = new GavResource();
		if (prop.containsKey("resource.name")) {
			gavResource.setDatabaseName((String) prop.get("resource.name"));
		}
		// SpdUtils.getSpdInfo(prop) runs only when DICTIONARY_COUNT is present. Otherwise the next
		// line takes whatever SpdUtils.getSPDInfoList() already returns.
		if (prop.containsKey("DICTIONARY_COUNT"))
			SpdUtils.getSpdInfo(prop);
		gavResource.setbuildGAVProp(SpdUtils.getSPDInfoList());
		GavSystemProperties gavSystemProperties = new GavSystemProperties();
		gavSystemProperties.setConfigLocation(System.getProperty("config.location"));
		remoteAddressGavEngineWrapper = new RemoteAddressGavEngineWrapper(gavResource, gavSystemProperties);
		// Only the first entry of the dictionary info list supplies the dictionary path, wrapped
		// as a one-element list.
		remoteAddressGavEngineWrapper.setDictionaryPathLib(new ArrayList<String>(Arrays.asList(gavResource
				.getbuildGAVProp().get(0).getSpdPath())));
		// With g1.server.modules.dir set to /opt/modules and "/" as separator, this gives
		// /opt/modules/GlobalAddressValidationUS/lib/, and the conf directory below follows the
		// same pattern.
		remoteAddressGavEngineWrapper.setGAVLibDir(System.getProperty("g1.server.modules.dir") + File.separator
				+ GLOBAL_ADDRESS_VALIDATION_US + File.separator + "lib" + File.separator);
		remoteAddressGavEngineWrapper.setGAVConfDir(System.getProperty("g1.server.modules.dir") + File.separator
				+ GLOBAL_ADDRESS_VALIDATION_US + File.separator + "conf" + File.separator);
	}

	@Override
	public HashMap<String, Object> cleanup(boolean restart) throws GAVException {
		return remoteAddressGavEngineWrapper.cleanup(restart);
	}

	@Override
	public ArrayList<Map<String, Object>> validateAddress(HashMap<String, String> inputAddress,
			HashMap<String, String> optionAddress) throws GAVException {
		return remoteAddressGavEngineWrapper.validateAddress(inputAddress, optionAddress);
	}

	@Override
	public VersionInfo getVersionInfo() {
		VersionInfo versionInfo = new VersionInfo();
		try {
			// Each label's set of values is stored as one attribute holding the set's string form.
			Map<String, Set<String>> version = getVersion();
			for (String label : version.keySet()) {
				versionInfo.addAttribute(label, String.valueOf(version.get(label)));
			}

			versionInfo.setVersion("1.0");
		} catch (GAVException e) {
			log.error(e.getLocalizedMessage() + ": Error during fetching data version : " + e.getMessage());
		}
		return versionInfo;
	}

	public void dispose() {

	}

	public void initialize() {
		// Starts the wrapper with the dictionary path and lib and conf directories that the
		// constructor already set.
		remoteAddressGavEngineWrapper.initialize();

	}
	public Map<String, Set<String>> getVersion() throws GAVException {
		return remoteAddressGavEngineWrapper.getVersion();
	}

	@Override
    public ArrayList<Map<String, Object>> dbLookup(HashMap<String, String> optionsMap,
            HashMap<String, String> inputAddress) throws GAVException {
        return remoteAddressGavEngineWrapper.dbLookup(optionsMap, inputAddress);
    }

	public void setPreferences(AddressConfigurationOptions optionAddress) throws GAVException {
		remoteAddressGavEngineWrapper.setPreferences(optionAddress);
    }

	@Override
	public ExpirationInfo getExpirationInfo() {
		ExpirationInfo expiration = new ExpirationInfo();
		// The wrapper is asked twice, once for the null check and once for the map, and a null
		// result yields an empty ExpirationInfo.
		if (getGAMExpirationInfo() != null) {
			HashMap<String, Date> expirationInfo = getGAMExpirationInfo();
			// HashMap.get returns null for a missing key, so an absent database or engine entry is
			// added with a null date.
			expiration.add(new ExpirationInfo(GAM_US_DOMESTIC_DB_EXPIRATION, expirationInfo.get(GAM_US_DOMESTIC_DB_EXPIRATION)));
			expiration.add(new ExpirationInfo(GAM_US_CASS_ENGINE_EXPIRATION, expirationInfo.get(GAM_US_CASS_ENGINE_EXPIRATION)));
		}
		return expiration;
		
	}

	public HashMap<String, Date> getGAMExpirationInfo() {
		return remoteAddressGavEngineWrapper.getGAMExpirationInfo();
	}

    @Override
    public HashMap<String, List<String>> getCountryLicenseList() {
	 return remoteAddressGavEngineWrapper.getCountryLicenseList();
    }
	@SuppressWarnings("static-access")
	@Override
	public String getValidCountry(String country, boolean isRequestCountry) {
		return remoteAddressGavEngineWrapper.getValidCountry(country, isRequestCountry);
	}

}
