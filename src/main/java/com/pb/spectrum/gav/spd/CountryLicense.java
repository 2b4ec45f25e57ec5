package com.pb.spectrum.gav.spd;

/**
 * Licence of one country, as named by the engines' shared contract.
 */
public class CountryLicense {
}
