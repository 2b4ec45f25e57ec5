/*
 * Plain holder for the four text fields of a dictionary description. Each field has a getter and
 * setter with no checks, so it stays null until set.
 */
package com.pb.spectrum.gav.data;

/**
 * Description of one type-ahead dictionary, as the dictionary service returns it.
 */
public class DictionaryDataSet {
	private String name;
	private String version;
	private String path;
	/**
	 * Kept as text as received; nothing here parses it into a date.
	 */
	private String expirationDate;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}
}
