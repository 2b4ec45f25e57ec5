package com.pb.spectrum.gav.rules;

/**
 * Holds message and statistics keys. Each key is a dotted path built by joining the segment
 * constants below with a final leaf name.
 */
public  class GavRuleUserInterfaceIds {

    /**
     * Every segment constant ends in a dot, so joining them needs no separator. For example,
     * GAV_RULE_DESC is "pb.metadata.profiling.server.rules.description.gavruledescription". Keep
     * the trailing dot on any new segment.
     */
    public static final String PROFILING_ID = "pb.metadata.profiling.server.";
    public static final String STATS_ID = "stats.";
    public static final String GROUP_NAME = "groupname.";
    public static final String DESCRIPTION_ID = "description.";
    public static final String RULES_ID = "rules.";

    /**
     * Message ID for the GAV Rule Descriptions.
     */
    public static final String GAV_RULE_DESC = PROFILING_ID + RULES_ID + DESCRIPTION_ID + "gavruledescription";

    /**
     * Frequency table for the GAV Confidence Analysis.
     */
    public static final String GAV_RULE_FREQUENCY_CONFIDENCE = PROFILING_ID + STATS_ID + "gavruleconfidencefrequency";
    /**
     * Frequency table for the GAV Precision Analysis.
     */
    public static final String GAV_RULE_FREQUENCY_PRECISION = PROFILING_ID + STATS_ID
            + "gavruleprecisionfrequency";
    /**
     * Frequency table for GAV Unmatched Components Below Threshold.
     */
    static final String GAV_RULE_FREQUENCY_UNMATCHED_COMPONENTS_BELOW_THRESHOLD_CONFIDENCE = PROFILING_ID + STATS_ID
            + "gavruleunmatchedcomponentsbelowthresholdconfidencefrequency";

    /**
     * Message ID for the GAV Confidence Frequency Table Description.
     */
    public static final String GAV_RULE_FREQUENCY_CONFIDENCE_DESC = PROFILING_ID
            + STATS_ID + DESCRIPTION_ID + "gavruleconfidencefrequencydescription";
    /**
     * Message ID for the GAV Precision Frequency Table Description.
     */
    public static final String GAV_RULE_FREQUENCY_PRECISION_DESC = PROFILING_ID
            + STATS_ID + DESCRIPTION_ID + "gavruleprecisionfrequencydescription";
    /**
     * Message ID for the GAV Unmatched Component Below Targeted Confidence Frequency Table Description.
     */
    static final String GAV_RULE_FREQUENCY_UNMATCHED_COMPONENTS_BELOW_THRESHOLD_CONFIDENCE_DESC = PROFILING_ID
            + STATS_ID + DESCRIPTION_ID + "gavruleunmatchedcomponentsbelowthresholdconfidencefrequencydescription";

    /**
     * The frequency table group name.
     */
    public static final String GAV_RULE_GRP_NAME = PROFILING_ID +STATS_ID + GROUP_NAME
            + "uamrulegroupname";
}
