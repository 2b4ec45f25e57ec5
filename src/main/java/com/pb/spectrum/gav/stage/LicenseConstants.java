/*
 * Feature codes for license checks; the stage checks the validation code, then counts its use for
 * each record.
 */
package com.pb.spectrum.gav.stage;

/**
 * License Constants for validating dataflows
 */
public final class LicenseConstants {

    public static final String FEATURE_CODE_VALIDATION = "GAV";
    public static final String FEATURE_CODE_TYPEAHEAD = "GTA";

    private LicenseConstants() {
    }
}
