/*
 * Stand-in for the native address engine, which cannot be had: it loads no native code and matches
 * against the small sample reference data of each dictionary folder (README, "Engine stand-in").
 */
package com.pb.spectrum.gav;

import com.pb.spectrum.gav.data.AddressConfigurationOptions;
import com.pb.spectrum.gav.data.DictionaryDataSet;
import com.pb.spectrum.gav.data.DictionaryResource;
import com.pb.spectrum.gav.data.GAVException;
import com.pb.spectrum.gav.data.GavResource;
import com.pb.spectrum.gav.data.InputAddress;
import com.pb.spectrum.gav.data.SpdInfo;
import com.pb.spectrum.gav.data.TypeAheadException;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;

public class RemoteAddressGavEngineWrapper {
	/** Match flags, each read from the reference column of the same index. */
	private static final String[] COMPONENTS = { "Housenumber", "StreetName", "Postalcode", "CitySubdivision", "City",
			"StateProvinceSubdivision", "StateProvince" };
	private static final String[] COLUMNS = { "HouseNumber", "StreetName", "PostalCode", "CitySubdivision", "City",
			"StateProvinceSubdivision", "StateProvince" };
	private static final String[] ADDRESS_FIELDS = { "AddressLine1", "CitySubdivision", "City", "StateProvinceSubdivision",
			"StateProvince", "PostalCode", "Country" };
	private static final Map<String, String[]> COUNTRIES = new HashMap<String, String[]>();

	static {
		for (String iso2 : Locale.getISOCountries()) {
			Locale locale = new Locale("", iso2);
			String[] country = { locale.getISO3Country(), locale.getDisplayCountry(Locale.ENGLISH) };
			for (String key : new String[] { iso2, country[0], country[1] }) {
				COUNTRIES.put(key.toUpperCase(Locale.ROOT), country);
			}
		}
	}

	/** One dictionary folder: its descriptor and its reference rows. */
	private static class Dictionary {
		String path;
		Properties descriptor = new Properties();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	}

	private final GavResource gavResource;
	private final DictionaryResource dictionaryResource;
	private final List<Dictionary> validation = new ArrayList<Dictionary>();
	private final List<Dictionary> typeAhead = new ArrayList<Dictionary>();
	private AddressConfigurationOptions preferences;
	private int records;
	private int validated;

	public RemoteAddressGavEngineWrapper(GavResource gavResource, GavSystemProperties gavSystemProperties,
			DictionaryResource dictionaryResource) {
		this.gavResource = gavResource;
		this.dictionaryResource = dictionaryResource;
	}

	public RemoteAddressGavEngineWrapper(GavResource gavResource, GavSystemProperties gavSystemProperties) {
		this(gavResource, gavSystemProperties, null);
	}

	/** The native engine's search paths: the stand-in loads no native code or native dictionaries. */
	public void setDictionaryPathLib(List<String> dictionaryPathLib) {
	}

	public void setGAVLibDir(String libDir) {
	}

	public void setGAVConfDir(String confDir) {
	}

	public void initialize() {
		for (SpdInfo spdInfo : gavResource.getbuildGAVProp()) {
			if (!spdInfo.isTypeAhead()) {
				validation.add(load(spdInfo.getSpdPath()));
			}
		}
		if (dictionaryResource != null) {
			for (SpdInfo spdInfo : dictionaryResource.getDictionaries()) {
				typeAhead.add(load(spdInfo.getSpdPath()));
			}
		}
	}

	private static Dictionary load(String path) {
		File folder = new File(path);
		if (!folder.isDirectory()) {
			throw new IllegalStateException("Dictionary folder not found: " + path);
		}
		Dictionary dictionary = new Dictionary();
		dictionary.path = path;
		try (Reader reader = new FileReader(new File(folder, "dictionary.properties"))) {
			dictionary.descriptor.load(reader);
			List<String> lines = Files.readAllLines(new File(folder, "rows.csv").toPath());
			String[] header = lines.get(0).split(",");
			for (String line : lines.subList(1, lines.size())) {
				String[] values = line.split(",", -1);
				Map<String, String> row = new HashMap<String, String>();
				for (int i = 0; i < header.length; i++) {
					row.put(header[i].trim(), i < values.length ? values[i].trim() : "");
				}
				dictionary.rows.add(row);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Dictionary unreadable: " + path, e);
		}
		return dictionary;
	}

	/** Counts since the last cleanup, for the 3553 report; the counts then start again. */
	public synchronized HashMap<String, Object> cleanup(boolean getdetails) {
		HashMap<String, Object> counts = new HashMap<String, Object>();
		counts.put("RECORDS", records);
		counts.put("VALIDATED", validated);
		counts.put("NOT_VALIDATED", records - validated);
		records = 0;
		validated = 0;
		return counts;
	}

	/**
	 * @return the ISO-3 code (fullName false, null when unknown) or the English name (fullName true,
	 *         the value itself when unknown) of an ISO-2 or ISO-3 code or English country name
	 */
	public static String getValidCountry(String value, boolean fullName) {
		String[] country = value == null ? null : COUNTRIES.get(value.trim().toUpperCase(Locale.ROOT));
		if (country == null) {
			return fullName ? value : null;
		}
		return fullName ? country[1] : country[0];
	}

	public synchronized ArrayList<Map<String, Object>> validateAddress(HashMap<String, String> input,
			HashMap<String, String> options) throws GAVException {
		String country = getValidCountry(input.get(InputAddress.COUNTRY.getValue()), false);
		List<Map<String, String>> rows = rowsOf(validation, country);
		if (rows.isEmpty()) {
			throw new GAVException("Country not in database " + gavResource.getDatabaseName() + ": "
					+ input.get(InputAddress.COUNTRY.getValue()));
		}
		String[] given = components(input);
		List<Map<String, Object>> candidates = new ArrayList<Map<String, Object>>();
		for (Map<String, String> row : rows) {
			int present = 0;
			int matched = 0;
			String precision = null;
			Map<String, Object> result = address(row, options.get("Casing"));
			for (int i = 0; i < COMPONENTS.length; i++) {
				String flag = "";
				if (!given[i].isEmpty()) {
					present++;
					flag = String.valueOf(normal(given[i]).equals(normal(row.get(COLUMNS[i]))));
					if (flag.equals("true")) {
						matched++;
						precision = precision == null ? COMPONENTS[i] : precision;
					}
				}
				result.put(COMPONENTS[i] + ".Matched", flag);
			}
			if (matched > 0) {
				result.put("Confidence", String.valueOf(100 * matched / present));
				if ("Y".equals(options.get("ReturnPrecision"))) {
					result.put("PrecisionCode", precision);
				}
				candidates.add(result);
			}
		}
		candidates.sort((a, b) -> Integer.parseInt((String) b.get("Confidence")) - Integer.parseInt((String) a.get("Confidence")));
		records++;
		validated += candidates.isEmpty() ? 0 : 1;
		return new ArrayList<Map<String, Object>>(candidates.subList(0, Math.min(candidates.size(),
				maximum(options.get("MaximumResults"), 1))));
	}

	/** Rows of the input's PostalCode, else of its City. */
	public ArrayList<Map<String, Object>> dbLookup(HashMap<String, String> options, HashMap<String, String> input) {
		String column = StringUtils.isBlank(input.get("PostalCode")) ? "City" : "PostalCode";
		ArrayList<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
		if (!StringUtils.isBlank(input.get(column))) {
			for (Map<String, String> row : rowsOf(validation, null)) {
				if (normal(input.get(column)).equals(normal(row.get(column)))) {
					results.add(address(row, options.get("Casing")));
				}
			}
		}
		return results;
	}

	/** Rows whose address line starts with the typed AddressLine1, narrowed by the other fields given. */
	public ArrayList<HashMap<String, Object>> suggest(HashMap<String, Object> options, HashMap<String, String> input)
			throws TypeAheadException {
		requireTypeAhead();
		String typed = input.get("AddressLine1") == null ? "" : input.get("AddressLine1").trim().toLowerCase();
		String country = input.get("Country");
		int maximum = maximum(options.get("MaximumResults"), 10);
		ArrayList<HashMap<String, Object>> results = new ArrayList<HashMap<String, Object>>();
		for (Map<String, String> row : rowsOf(typeAhead, StringUtils.isBlank(country) ? null : getValidCountry(country, false))) {
			boolean narrowed = addressLine(row).toLowerCase().startsWith(typed);
			for (int i = 2; i < COLUMNS.length; i++) {
				String value = input.get(COLUMNS[i]);
				narrowed &= StringUtils.isBlank(value) || row.get(COLUMNS[i]).toLowerCase().startsWith(value.trim().toLowerCase());
			}
			if (narrowed && results.size() < maximum) {
				results.add(address(row, (String) options.get("Casing")));
			}
		}
		return results;
	}

	private void requireTypeAhead() throws TypeAheadException {
		if (typeAhead.isEmpty()) {
			throw new TypeAheadException("No type-ahead dictionary in database " + gavResource.getDatabaseName());
		}
	}

	/** The rows of one country (ISO-3), or of every country when it is null. */
	private static List<Map<String, String>> rowsOf(List<Dictionary> dictionaries, String country) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Dictionary dictionary : dictionaries) {
			for (Map<String, String> row : dictionary.rows) {
				if (country == null || country.equalsIgnoreCase(row.get("Country"))) {
					rows.add(row);
				}
			}
		}
		return rows;
	}

	/** The input's value of each component: house number and street split from AddressLine1. */
	private static String[] components(Map<String, String> input) {
		String[] given = new String[COMPONENTS.length];
		String line = input.get(InputAddress.MAIN_ADDRESS_LINE.getValue());
		List<String> words = new ArrayList<String>(List.of(StringUtils.isBlank(line) ? new String[0] : line.trim().split("\\s+")));
		String house = "";
		if (!words.isEmpty() && words.get(0).matches(".*\\d.*")) {
			house = words.remove(0);
		} else if (!words.isEmpty() && words.get(words.size() - 1).matches(".*\\d.*")) {
			house = words.remove(words.size() - 1);
		}
		given[0] = house;
		given[1] = String.join(" ", words);
		for (int i = 2; i < COLUMNS.length; i++) {
			given[i] = StringUtils.isBlank(input.get(COLUMNS[i])) ? "" : input.get(COLUMNS[i]);
		}
		return given;
	}

	/** The standardised address of a reference row, in the casing asked for. */
	private static HashMap<String, Object> address(Map<String, String> row, String casing) {
		HashMap<String, Object> result = new LinkedHashMap<String, Object>();
		for (String field : ADDRESS_FIELDS) {
			String value = field.equals("AddressLine1") ? addressLine(row)
					: field.equals("Country") ? getValidCountry(row.get("Country"), true) : row.get(field);
			if ("Upper".equalsIgnoreCase(casing)) {
				value = value.toUpperCase();
			} else if ("Lower".equalsIgnoreCase(casing)) {
				value = value.toLowerCase();
			}
			result.put(field, value);
		}
		return result;
	}

	private static String addressLine(Map<String, String> row) {
		return (row.get("HouseNumber") + " " + row.get("StreetName")).trim();
	}

	private static String normal(String value) {
		return value == null ? "" : value.toLowerCase().replaceAll("[^\\p{L}\\p{N}]", "");
	}

	private static int maximum(Object value, int fallback) {
		return value == null || value.toString().trim().isEmpty() ? fallback : Integer.parseInt(value.toString().trim());
	}

	public HashMap<String, List<String>> getCountryLicenseList() {
		return licences(validation);
	}

	public HashMap<String, List<String>> getDataLicenseCodes() {
		return licences(typeAhead);
	}

	/** ISO-3 code to licence codes, from the descriptors' "license.ISO3=CODE,CODE" entries. */
	private static HashMap<String, List<String>> licences(List<Dictionary> dictionaries) {
		HashMap<String, List<String>> licences = new HashMap<String, List<String>>();
		for (Dictionary dictionary : dictionaries) {
			for (String key : dictionary.descriptor.stringPropertyNames()) {
				if (key.startsWith("license.")) {
					licences.put(key.substring("license.".length()),
							new ArrayList<String>(List.of(dictionary.descriptor.getProperty(key).split("\\s*,\\s*"))));
				}
			}
		}
		return licences;
	}

	public ArrayList<String> getGAVConfiguredCountries() {
		return countries(validation);
	}

	public ArrayList<String> getGTAConfiguredCountries() {
		return countries(typeAhead);
	}

	private static ArrayList<String> countries(List<Dictionary> dictionaries) {
		Set<String> countries = new LinkedHashSet<String>();
		for (Map<String, String> row : rowsOf(dictionaries, null)) {
			countries.add(row.get("Country"));
		}
		return new ArrayList<String>(countries);
	}

	public DictionaryDataSet[] getDictionaryInformation() throws TypeAheadException {
		requireTypeAhead();
		DictionaryDataSet[] dataSets = new DictionaryDataSet[typeAhead.size()];
		for (int i = 0; i < dataSets.length; i++) {
			Properties descriptor = typeAhead.get(i).descriptor;
			dataSets[i] = new DictionaryDataSet();
			dataSets[i].setName(descriptor.getProperty("name"));
			dataSets[i].setVersion(descriptor.getProperty("version"));
			dataSets[i].setPath(typeAhead.get(i).path);
			dataSets[i].setExpirationDate(descriptor.getProperty("expires"));
		}
		return dataSets;
	}

	public Map<String, Set<String>> getVersion() {
		return versions(validation);
	}

	public Map<String, Set<String>> getTypeheadVersionInfo() {
		return versions(typeAhead);
	}

	/** Dictionary name to its versions. */
	private static Map<String, Set<String>> versions(List<Dictionary> dictionaries) {
		Map<String, Set<String>> versions = new TreeMap<String, Set<String>>();
		for (Dictionary dictionary : dictionaries) {
			versions.computeIfAbsent(dictionary.descriptor.getProperty("name"), name -> new LinkedHashSet<String>())
					.add(dictionary.descriptor.getProperty("version"));
		}
		return versions;
	}

	/** The expiry dates of the US database ("expires") and of the CASS engine ("engine.expires"). */
	public HashMap<String, Date> getGAMExpirationInfo() {
		HashMap<String, Date> expiration = new HashMap<String, Date>();
		for (Dictionary dictionary : validation) {
			putDate(expiration, "US Domestic Database", dictionary.descriptor.getProperty("expires"));
			putDate(expiration, "US CASS Engine", dictionary.descriptor.getProperty("engine.expires"));
		}
		return expiration;
	}

	private static void putDate(Map<String, Date> dates, String name, String date) {
		if (date != null) {
			try {
				dates.put(name, new SimpleDateFormat("yyyy-MM-dd").parse(date));
			} catch (ParseException e) {
				throw new IllegalStateException("Bad date for " + name + ": " + date, e);
			}
		}
	}

	public void setPreferences(AddressConfigurationOptions preferences) {
		this.preferences = preferences;
	}
}
