/*
 * Adapts a borrowed US addressing engine to the AddressWorker contract. Every method, database
 * lookup included, passes its arguments unchanged to that engine and returns the engine's result.
 * The stage picks this adapter when the input country is in the US country list, US processing is
 * enabled and a US database is configured.
 */
package com.pb.spectrum.gav.stage;

import com.pb.spectrum.gav.data.GAVException;
import com.pb.spectrum.gav.gamcoder.gamus.GamUSAddress;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressWorkerUS implements AddressWorker{

    /**
     * The engine that receives every call; it is assigned only by the constructor.
     */
    private GamUSAddress gamUSAddress;
    public AddressWorkerUS(GamUSAddress gamUSAddress) {
        this.gamUSAddress = gamUSAddress;
    }

    @Override
    public List<Map<String, Object>> validateAddress(HashMap<String, String> inputMap, HashMap<String,String> optionsMap)
            throws GAVException {
        return gamUSAddress.validateAddress(inputMap, optionsMap);
    }


    @Override
    public List<Map<String, Object>> dbLookup(HashMap<String, String> optionsMap, HashMap<String, String> input)
            throws GAVException {
        return gamUSAddress.dbLookup(optionsMap,input);
    }

    @Override
    public HashMap<String, Object> cleanup(boolean getdetails) throws GAVException {
        return gamUSAddress.cleanup(getdetails);
    }

    @Override
    public String getValidCountry(String inputCountry, boolean fullmode) {
        return gamUSAddress.getValidCountry(inputCountry,fullmode);
    }


    @Override
    public HashMap<String, List<String>> getCountryLicenseList() {
        return gamUSAddress.getCountryLicenseList();
    }

}
