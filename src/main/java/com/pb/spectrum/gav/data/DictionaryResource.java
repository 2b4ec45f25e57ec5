package com.pb.spectrum.gav.data;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

/**
 * The type-ahead dictionaries of a database resource.
 */
public class DictionaryResource {
	private final ArrayList<SpdInfo> dictionaries = new ArrayList<SpdInfo>();

	/**
	 * @throws DictionaryManagerException when a type-ahead dictionary's folder does not exist
	 */
	public DictionaryResource(Properties configuration, ArrayList<SpdInfo> spdInfos) throws DictionaryManagerException {
		for (SpdInfo spdInfo : spdInfos) {
			if (spdInfo.isTypeAhead()) {
				if (!new File(spdInfo.getSpdPath()).isDirectory()) {
					throw new DictionaryManagerException("Type-ahead dictionary folder not found: " + spdInfo.getSpdPath()
							+ " (database " + configuration.getProperty("resource.name") + ")");
				}
				dictionaries.add(spdInfo);
			}
		}
	}

	public ArrayList<SpdInfo> getDictionaries() {
		return dictionaries;
	}
}
