package com.pb.spectrum.gav.stage;

import com.g1.dcg.stage.License;
import com.g1.dcg.stage.LicenseException;

import java.util.List;

/**
 * Validate and Increment License for DataFlows
 */
class LicenseValidator {

    private static final String US_DOM = "UDD";
    private static final String US_NON_DOM = "UND";
    private static final String US_MLD = "GML";
    private static final String ALL = "GAW";

    /**
     * Check whether the current user has a license key for the specified
     * country.
     *
     * @param license the <code>License</code> object used to validate profiles.
     * @param internalLicense the list of license codes for the country.
     * @throws com.g1.dcg.stage.LicenseException when no valid license exists.
     */
    void checkCountryLicense(final License license, final List<String> internalLicense) throws LicenseException {
        // Asserts run only with -ea. Otherwise a null license fails later at isValid.
        assert (license != null) : "License interface cannot be null";

        if (internalLicense == null || internalLicense.equals("")) {
            throw new IllegalArgumentException("LicenseInformation cannot be null or empty");

        } else if (internalLicense.contains(null) || internalLicense.contains("")) {
            throw new LicenseException("LicenseProductCode cannot be null or empty");
        }

        // The ALL code grants every country without looking at the list.
        if (license.isValid(ALL)) {
            return;
        }

        // Any single valid code from the list is enough. An empty list always throws.
        for (int i = 0; i < internalLicense.size(); i++) {
            if (license.isValid(internalLicense.get(i))) {
                return;
            }
        }

        throw new LicenseException("");
    }

    /**
     * Check whether the current user has any one of the list of license key for
     * the US.
     *
     * @param license the License object used to validate profiles.
     * @throws com.g1.dcg.stage.LicenseException when no valid license exists.
     */
    void checkUSLicense(final License license, final List<String> internalLicense) throws LicenseException {
        // Same argument rules as checkCountryLicense.
        assert (license != null) : "License interface cannot be null";

        if (internalLicense == null || internalLicense.equals("")) {
            throw new IllegalArgumentException("LicenseInformation cannot be null or empty");

        } else if (internalLicense.contains(null) || internalLicense.contains("")) {
            throw new LicenseException("LicenseProductCode cannot be null or empty");
        }

        if (license.isValid(ALL)) {
            return;
        }

        // Paired rules: GML in the list needs GML valid, UDD needs UND valid too, and UND needs
        // UDD too.
        for (String internalLicCode : internalLicense) {
            if (internalLicCode.equalsIgnoreCase(US_MLD)) {

                if (license.isValid(internalLicCode) && license.isValid(US_MLD)) {
                    return;
                }

            } else if (internalLicCode.equalsIgnoreCase(US_DOM)) {

                if (license.isValid(internalLicCode) && license.isValid(US_NON_DOM)) {
                    return;
                }

            } else if (internalLicCode.equalsIgnoreCase(US_NON_DOM)) {

                if (license.isValid(internalLicCode) && license.isValid(US_DOM)) {
                    return;
                }

            }
        }

        // If no pair matched, it still passes when any one of ALL, GML, UND or UDD is valid on its
        // own. It throws only when none is valid.
        if (!license.isValid(ALL) && !license.isValid(US_MLD) && !license.isValid(US_NON_DOM) && !license.isValid(US_DOM)) {
            throw new LicenseException("");
        }
    }

    /**
     * Check the license on the specified feature.
     *
     * @param license the <code>License</code> object used to validate profiles.
     * @param featureCode the feature code.
     * @throws com.g1.dcg.stage.LicenseException if the feature license is invalid.
     */
    void checkFeatureLicense(final License license, final String featureCode) throws LicenseException {
        assert (license != null) : "License interface cannot be null";

        if (featureCode == null || featureCode.equals("")) {
            // Rejected before calling the license, so an empty code never reaches check or
            // increment.
            throw new IllegalArgumentException("featureCode cannot be null or empty");
        }

        license.check(featureCode);
    }

    /**
     * Increment the number of licenses used for the specified feature.
     *
     * @param license the <code>License</code> object used to validate profiles.
     * @param featureCode the feature code.
     * @throws com.g1.dcg.stage.LicenseException if the feature license is invalid.
     */
    void incrementLicense(final License license, final String featureCode) throws LicenseException {
        assert (license != null) : "License interface cannot be null";

        if (featureCode == null || featureCode.equals("")) {
            throw new IllegalArgumentException("featureCode cannot be null or empty");
        }

        license.increment(featureCode);
    }
}
