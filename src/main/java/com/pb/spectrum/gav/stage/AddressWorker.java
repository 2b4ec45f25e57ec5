package com.pb.spectrum.gav.stage;

import com.pb.spectrum.gav.data.GAVException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-record address engine. The stage picks a US or international implementation for each record
 * and calls getValidCountry, getCountryLicenseList and then validateAddress. cleanup is called
 * once, after the last record, and only on a US worker. Its map feeds the CASS 3553 report.
 */
public interface AddressWorker {

    /**
     * Routine for validating and formatting a given input address
     *
     * @param   inputMap         HashMap of string containing the address to be cleansed
     * @param   optionsMap       HashMap of string containing the configured output options
     * @return                   List of Hash maps of the cleanse address
     * @throws  GAVException     If unexpected exception thrown, outputs status code and error message to outputPort for this record
     */
    List<Map<String, Object>> validateAddress(HashMap<String, String> inputMap, HashMap<String, String> optionsMap)
            throws GAVException;
    
    /**
     * Looks up records in the address database
     *
     * @param optionsMap
     * @param input
     * @return list of result maps
     */
    List<Map<String, Object>> dbLookup(HashMap<String, String> optionsMap, HashMap<String, String> input)
            throws GAVException ;

    /**
     * Finishes processing after the last record
     *
     * @param getdetails
     * @return                   Hash map of report data
     * @throws GAVException      If unexpected exception thrown
     */
    HashMap<String, Object> cleanup(boolean getdetails) throws GAVException;

    /**
     * Validate input country
     * 
     * @param inputCountry
     * @param fullmode
     * @return countryname
     */
    String getValidCountry(String inputCountry, boolean fullmode);

    /**
     * Get license code list for each country supported.
     * 
     * @return HashMap of Coutry & list of license code
     */
    HashMap<String, List<String>> getCountryLicenseList();
    
    
}
