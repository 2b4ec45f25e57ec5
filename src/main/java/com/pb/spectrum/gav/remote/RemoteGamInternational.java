/*
 * Remote engine component that serves both address validation and type-ahead through one
 * RemoteAddressGavEngineWrapper. The constructor reads resource properties and builds the
 * dictionary paths and an optional DictionaryResource. It then creates the wrapper and points it
 * at the module's lib and conf directories. initialize() forwards to the wrapper, and later engine
 * calls delegate to it. getVersionInfo reshapes the wrapper's version sets into VersionInfo
 * attributes.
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
import com.pb.spectrum.gav.address.TypeAhead;
import com.pb.spectrum.gav.data.AddressConfigurationOptions;
import com.pb.spectrum.gav.data.DictionaryDataSet;
import com.pb.spectrum.gav.data.DictionaryInfo;
import com.pb.spectrum.gav.data.DictionaryManagerException;
import com.pb.spectrum.gav.data.DictionaryPath;
import com.pb.spectrum.gav.data.DictionaryResource;
import com.pb.spectrum.gav.data.GAVException;
import com.pb.spectrum.gav.data.GavResource;
import com.pb.spectrum.gav.data.SpdInfo;
import com.pb.spectrum.gav.data.TypeAheadException;
import com.pb.spectrum.gav.gamcoder.gamintl.GamInternationalAddress;
import com.pb.spectrum.gav.spd.SpdUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@RemoteComponent(name = RemoteGamInternational.GLOBAL_ADDRESS_VALIDATION, module = RemoteGamInternational.GLOBAL_ADDRESS_VALIDATION, threadsafe = true)
public class RemoteGamInternational implements GamInternationalAddress,
TypeAhead, Initializable, Disposable, Versionable, Expirable {
	/**
	 * Serves as both component name and module name in the annotation, and as the directory name
	 * under the modules dir.
	 */
	public static final String GLOBAL_ADDRESS_VALIDATION = "GlobalAddressValidation";
	private static Log log = LogFactory.getLog(RemoteGamInternational.class);
	/**
	 * Holds one entry per SpdInfo, in list order, and is filled by initDictionaryPaths before the
	 * wrapper is created.
	 */
	private List<String> m_dictionaryPathLib;
	/**
	 * Stays null when SpdUtils reports no type-ahead data or when dictionary setup throws; the
	 * wrapper receives it either way.
	 */
	private DictionaryResource dictionaryResource;
	private RemoteAddressGavEngineWrapper remoteAddressGavEngineWrapper;

	public RemoteGamInternational(Properties prop) {
		GavResource gavResource = new GavResource();

		if (prop.containsKey("resource.name")) {
			gavResource.setDatabaseName((String) prop.get("resource.name"));
		}		
		// getSpdInfo is called only when DICTIONARY_COUNT is present, while getSPDInfoList is read
		// regardless.
		if (prop.containsKey("DICTIONARY_COUNT")) {
			SpdUtils.getSpdInfo(prop);
		}
		gavResource.setbuildGAVProp(SpdUtils.getSPDInfoList());

		GavSystemProperties gavSystemProperties = new GavSystemProperties();
		gavSystemProperties.setConfigLocation(System
				.getProperty("config.location"));
		try {
			initDictionaryPaths(gavResource.getbuildGAVProp());
			if(SpdUtils.isGTAAvailable()) {
				dictionaryResource = new DictionaryResource(prop,gavResource.getbuildGAVProp());
			}
		} catch (DictionaryManagerException | TypeAheadException e) {
			e.printStackTrace();
		}

		// The wrapper is created after the dictionary step because it takes dictionaryResource,
		// and it is then handed the path list built above.
		remoteAddressGavEngineWrapper=new RemoteAddressGavEngineWrapper(gavResource, gavSystemProperties, dictionaryResource);
		remoteAddressGavEngineWrapper.setDictionaryPathLib(m_dictionaryPathLib);
		// For example, with g1.server.modules.dir set to /opt/modules and a '/' separator, this
		// becomes /opt/modules/GlobalAddressValidation/lib/. The conf directory below follows the
		// same pattern.
		remoteAddressGavEngineWrapper.setGAVLibDir(System
				.getProperty("g1.server.modules.dir")
				+ File.separator
				+ GLOBAL_ADDRESS_VALIDATION
				+ File.separator + "lib" + File.separator);
		remoteAddressGavEngineWrapper.setGAVConfDir(System
				.getProperty("g1.server.modules.dir")
				+ File.separator
				+ GLOBAL_ADDRESS_VALIDATION
				+ File.separator + "conf" + File.separator);

	}

	@Override
	public HashMap<String, Object> cleanup(boolean shutDownFlag)
			throws GAVException {

		return remoteAddressGavEngineWrapper.cleanup(shutDownFlag);
	}

	@Override
	public ArrayList<Map<String, Object>> validateAddress(
			HashMap<String, String> inputAddress,
			HashMap<String, String> optionAddress) throws GAVException {

		return remoteAddressGavEngineWrapper.validateAddress(inputAddress,
				optionAddress);
	}

	@Override
	public ExpirationInfo getExpirationInfo() {
		// Returns a fresh default ExpirationInfo on every call, with no engine data applied.
		return new ExpirationInfo();
	}

	@Override
	public VersionInfo getVersionInfo() {
		VersionInfo versionInfo = new VersionInfo();
		try {
			// Fetch Data version for Address validator engines
			Map<String, Set<String>> version = getVersion();
			// String.valueOf uses the set's toString, so a standard JDK set renders as a
			// bracketed, comma-separated list.
			for (String label : version.keySet()) {
				versionInfo.addAttribute(label,
						String.valueOf(version.get(label)));
			}
			// Reached only when getVersion succeeds. On GAVException the error is logged and an
			// empty VersionInfo without a version is returned.
			versionInfo.setVersion("1.0");
		} catch (GAVException e) {
			log.error(e.getLocalizedMessage()
					+ ": Erro during fetching data version : " + e.getMessage());
		}

		return versionInfo;
	}

	public void dispose() {

	}

	/**
	 * Runs after construction and only forwards to the wrapper, which the constructor has already
	 * configured.
	 */
	public void initialize() {
		remoteAddressGavEngineWrapper.initialize();
	}	

	public Map<String, Set<String>> getVersion() throws GAVException {
		return remoteAddressGavEngineWrapper
				.getVersion();
	}

	public Map<String, Set<String>> getTypeheadVersionInfo() {

		return remoteAddressGavEngineWrapper.getTypeheadVersionInfo();
	}

	public void setPreferences(AddressConfigurationOptions optionAddress)
			throws GAVException {

		remoteAddressGavEngineWrapper.setPreferences(optionAddress);

	}

	private void initDictionaryPaths(ArrayList<SpdInfo> spdProperty)
			throws TypeAheadException {
		// Replaced on each call, so the list holds only paths from this SPD list.
		m_dictionaryPathLib = new ArrayList<String>();

		for (SpdInfo spdInfo : spdProperty)
			if (null != spdProperty) {
				try {
					// A NumberFormatException is reported as TypeAheadException, which stops the
					// loop and keeps only the paths added so far.
					m_dictionaryPathLib.add(getPath(spdInfo.getSpdPath()));

				} catch (NumberFormatException e) {

					throw new TypeAheadException("Incorrect Dictionary Count");
				}
			}
	}

	// Prefers a "TypeAhead" subfolder of the dictionary path when present
	private String getPath(String path) {
		// Null or empty paths are returned unchanged without touching the file system. File.exists
		// is also true when TypeAhead is a plain file. For example, /data/dict becomes
		// /data/dict/TypeAhead if that entry exists.
		if (path != null && !path.isEmpty()) {
			if ((new File(path + "/TypeAhead")).exists())
				return (path + "/TypeAhead");
			else
				return path;
		} else
			return path;
	}

	/**
	 * This and the following engine methods pass arguments and results straight through to the
	 * wrapper.
	 */
	@Override
	public ArrayList<HashMap<String, Object>> suggest(
			HashMap<String, Object> options, HashMap<String, String> input)
					throws TypeAheadException {
		return remoteAddressGavEngineWrapper
				.suggest(options, input);
	}

	public DictionaryInfo[] updateDictionaryInfos(DictionaryPath[] dictionaries)
			throws TypeAheadException {

		return null;
	}

	@Override
	public HashMap<String, List<String>> getDataLicenseCodes()
			throws TypeAheadException {
		return remoteAddressGavEngineWrapper.getDataLicenseCodes();
	}

	@Override
	public DictionaryDataSet[] getDictionaryInformation()
			throws TypeAheadException {
		return remoteAddressGavEngineWrapper.getDictionaryInformation();
	}

	@Override
	public HashMap<String, List<String>> getCountryLicenseList() {
		return remoteAddressGavEngineWrapper
				.getCountryLicenseList();
	}

	@Override
	public ArrayList<String> getGAVConfiguredCountries() {
		return remoteAddressGavEngineWrapper
				.getGAVConfiguredCountries();
	}

	@Override
	public ArrayList<String> getGTAConfiguredCountries()
			throws TypeAheadException {
		return remoteAddressGavEngineWrapper
				.getGTAConfiguredCountries();
	}

	/**
	 * countryNameFlag is passed through unchanged; ConfiguredCountriesManagerImpl calls this with
	 * true to fill its country-name map.
	 */
	@Override
	public String getValidCountry(String isoValue, boolean countryNameFlag) {
		return remoteAddressGavEngineWrapper.getValidCountry(isoValue, countryNameFlag);
	}
}
