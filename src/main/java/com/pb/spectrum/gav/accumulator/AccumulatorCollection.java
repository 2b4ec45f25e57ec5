package com.pb.spectrum.gav.accumulator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One SummaryAccumulator per country, for the report tables of a stage run.
 */
public class AccumulatorCollection {

    private final Map<String, SummaryAccumulator> accumulatorMap = new HashMap<String, SummaryAccumulator>();

    public Map<String, SummaryAccumulator> getAccumulatorMap() {
        return accumulatorMap;
    }

    public void tallyCount(String countryName, HashMap<String,String> inputRec, List outputList, HashMap<String,String> options) {
        // Upper-cased so that "France" and "france" share one accumulator.
        countryName = countryName.toUpperCase();
        if(accumulatorMap.get(countryName) == null)

            accumulatorMap.put(countryName,new SummaryAccumulator());  // Instantiates a new  accumulator for given country
        SummaryAccumulator thisAccumulator = accumulatorMap.get(countryName);
        thisAccumulator.accumulate(inputRec,outputList, options);
    }

    /**
     * Singleton version of the accumulate method, for use with non-vector results (errors)
     *
     * @param countryName   The name of the country associated with this accumulator
     * @param inputRec      The input record
     * @param outputList    The output record
     */
    public void tallyCount(String countryName, HashMap<String,String> inputRec, HashMap outputList, HashMap<String,String> options) {
        // Wraps a single result map in a one-element list for the list overload.
        List myList = new ArrayList();
        myList.add(outputList);
        tallyCount(countryName, inputRec, myList, options);
    }
}
