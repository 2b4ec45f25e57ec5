/*
 * Adapts a borrowed international addressing engine to the AddressWorker contract. Validation,
 * end-of-run cleanup, country lookup and the country-to-license-code map are all forwarded
 * unchanged to that engine. Database lookup is not forwarded and answers null. The stage builds
 * one of these around each international engine it borrows, then reads the country and licenses
 * through it before validating.
 */
package com.pb.spectrum.gav.stage;

import com.pb.spectrum.gav.data.GAVException;
import com.pb.spectrum.gav.gamcoder.gamintl.GamInternationalAddress;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressWorkerIntl implements AddressWorker {

    /**
     * The engine that every forwarded call goes to; it is assigned only by the constructor.
     */
    private GamInternationalAddress gamInternationalAddress;
    public AddressWorkerIntl(GamInternationalAddress gamInternationalAddress) {
        this.gamInternationalAddress = gamInternationalAddress;
    }


    @Override
    public List<Map<String, Object>> validateAddress(HashMap<String, String> inputMap, HashMap<String,String> optionsMap)
            throws GAVException {
        return gamInternationalAddress.validateAddress(inputMap, optionsMap);
    }


    /**
     * Callers receive null here rather than a list, so any result must be null-checked before it
     * is iterated.
     */
    @Override
    public List<Map<String, Object>> dbLookup(HashMap<String, String> optionsMap, HashMap<String, String> input)
            throws GAVException {
        // not supported for international addresses
        return null;
    }

    @Override
    public HashMap<String, Object> cleanup(boolean getdetails) throws GAVException {
        return gamInternationalAddress.cleanup(getdetails);
    }


    @Override
    public String getValidCountry(String inputCountry, boolean fullmode) {
        return gamInternationalAddress.getValidCountry(inputCountry,fullmode);
    }


    @Override
    public HashMap<String, List<String>> getCountryLicenseList() {
        return gamInternationalAddress.getCountryLicenseList();
    }



}
