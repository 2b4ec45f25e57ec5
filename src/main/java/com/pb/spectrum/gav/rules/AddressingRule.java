package com.pb.spectrum.gav.rules;

import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.component.remote.MultiInstanceRemoteComponentManager;
import com.g1.dcg.component.remote.RemoteComponentException;
import com.g1.dcg.license.License;
import com.g1.dcg.license.LicenseException;
import com.g1.dcg.license.LicenseFactory;
import com.g1.dcg.stage.DataMap;
import com.pb.spectrum.gav.data.InputAddress;
import com.pb.spectrum.gav.data.Options;
import com.pb.spectrum.gav.gamcoder.gamintl.GamInternationalAddress;
import com.pb.spectrum.productsdk.profiling.ProfilingRuleOutputFieldType;
import com.pb.spectrum.productsdk.profiling.ProfilingRuleProcessingException;
import com.pb.spectrum.productsdk.profiling.rule.ProfilingRule;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleAvailability;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleContext;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOption;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOutput;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOutputField;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOutputMetadata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementation of the Addressing Rule 
 *
 */


public class AddressingRule
        implements ProfilingRule {
    private static Log log =  LogFactory.getLog(AddressingRule.class);
    /**
     * Source of borrowed components and of registered database names; init and getDatabaseOption
     * call it directly, so it must be set before them.
     */
    private MultiInstanceRemoteComponentManager rcm;
    private LicenseFactory licenseFactory;
    /**
     * Filled by setGavOptions in init and passed unchanged to every validateAddress call.
     */
    private HashMap<String, String> gavConfiguration = new HashMap<String, String>();
    /**
     * Options from the RuleContext; processValue uses the values of its "... field" entries as
     * keys into each record.
     */
    private Map<String, Object> ruleOptions;
    /**
     * True when at least one option value equals an input column name; while false, processValue
     * adds no output.
     */
    private boolean inputFieldsPresent;
    /**
     * Bucket labels returned by getConfidenceRange; RANGE_ZERO is also the fallback when
     * validation yields nothing or throws.
     */
    private static final String RANGE_ZERO = "0";
    private static final String RANGE_1_25 = "1-25";
    private static final String RANGE_26_50 = "26-50";
    private static final String RANGE_51_80 = "51-80";
    private static final String RANGE_81_99 = "81-99";
    private static final String RANGE_100 = "100";
    /**
     * Module code passed to newLicense, then the feature code below is checked on that license.
     */
    private static final String MODULE_LICENSE_CODE = "GAM";
    private static final String ADDRESS_VALIDATION_FEATURE_CODE = "GAV";
    /**
     * Borrowed in init; stays null when no database option is given, which makes processValue
     * return an empty RuleOutput.
     */
    private GamInternationalAddress gamInternationalAddress;
    /**
     * Country code to license codes, read from the component in init and consulted before each
     * validation.
     */
    private HashMap<String, List<String>> licenseCodeMap;
    /**
     * Stays 0 when the threshold option is absent, so no non-negative confidence falls below it
     * and the unmatched-components output stays null.
     */
    private int thresholdConfidenceInt;

    private static final String WORLD_LICENSE_CODE = "XW1";

 

    /** 
     * set the remote component manager
     * 
     * @param  rcm 
     */  
     
void setRcm(MultiInstanceRemoteComponentManager rcm) {
        // Package-private, so it is set by code in this package such as the factory.
        this.rcm = rcm;
    }

    /** 
     * set the license factory
     * 
     * @param  licenseFactory 
     */  	
	
    public void setLicenseFactory(LicenseFactory licenseFactory) {
        this.licenseFactory = licenseFactory;
    }

    /** 
     * get the Display name
     * 
     * @return string 
     */ 	
    public String getDisplayName() {
        return "International Address Analysis";
    }

      /** 
     * Initialize the Rule before processing
     * 
     * @param  ruleContext
     * @return RuleOutputMetadata 
     */
    public RuleOutputMetadata init(RuleContext ruleContext) throws ProfilingRuleProcessingException {
        // The license check comes first, so an unlicensed rule fails before any component is
        // borrowed; a LicenseException is logged and rethrown wrapped.
        try {
            checkLicense();
            // Writes the same fixed keys on each call, so repeated init calls overwrite the map
            // rather than grow it.
            setGavOptions(gavConfiguration);

            ruleOptions = ruleContext.getOptions();

            if ((ruleContext.getOptions() != null) && (ruleContext.getOptions().get("Global addressing database") != null)) {
                // Borrows the "GlobalAddressing" instance whose name is the selected database
                // option; a ConfigurationException here is wrapped into
                // ProfilingRuleProcessingException below.
                gamInternationalAddress =
                        ((GamInternationalAddress) (rcm
                                .borrowComponent("GlobalAddressing", ruleContext.getOptions().get("Global addressing database")
                                        .toString())));

                // The context class loader is switched to the component's own loader for the
                // license-list call and restored in finally, even if that call throws.
                ClassLoader originalClassLoader = Thread.currentThread().getContextClassLoader();
                Thread.currentThread().setContextClassLoader(gamInternationalAddress.getClass().getClassLoader());

                try {
                    licenseCodeMap = gamInternationalAddress.getCountryLicenseList();
                }
                finally {
                    // Restore old classloader
                    Thread.currentThread().setContextClassLoader(originalClassLoader);
                }
            }

            // Example: option "75" gives 75; a non-numeric value such as "abc" gives 0 through
            // getConfidenceIntegerValue.
            if ((ruleContext.getOptions() != null) && (ruleContext.getOptions().get("Default Confidence Threshold") != null)) {
                thresholdConfidenceInt =
                        getConfidenceIntegerValue(ruleContext.getOptions().get("Default Confidence Threshold").toString());
            }
        } catch (ConfigurationException e) {
            throw new ProfilingRuleProcessingException(e);
        } catch (LicenseException e) {
            log.info("License exception for Gav Module please check... International Address Analysis Rule will be disabled.");
            throw new ProfilingRuleProcessingException(e);
        }
        RuleOutputMetadata ruleOutputMetadata = new RuleOutputMetadata();

        List<String> inputFieldsUsed = new ArrayList<String>();
        if (ruleContext.getInputFieldsSchema() != null) {
            for (String inputField : ruleContext.getInputFieldsSchema().keySet()) {
                if (ruleContext.getOptions() != null) {
                    for ( Object configuredInput : ruleContext.getOptions().values()) {
                        if (StringUtils.equals(configuredInput.toString(), inputField)) {
                            inputFieldsUsed.add(inputField);
                        }
                    }
                }
            }
        }

        if (inputFieldsUsed.size() > 0) {
            // The three output names here must match those in getRuleOutputFields and in the
            // addOutput calls of processValue.
            ruleOutputMetadata.addVirtualField("Address", inputFieldsUsed, new ArrayList<String>(Arrays
                    .asList("AddressConfidence", "Validation Level", "UnMatchedComponentsBelowThresholdConfidence")));

            inputFieldsPresent = true;
        } else {
            inputFieldsPresent = false;
        }

        return ruleOutputMetadata;
    }

    /**
     * LicenseException propagates; init wraps it, configuredToRun turns it into an unavailable
     * status.
     */
    private void checkLicense() throws LicenseException {
        License license = this.licenseFactory.newLicense(MODULE_LICENSE_CODE);
        license.check(ADDRESS_VALIDATION_FEATURE_CODE); // gav
    }

    /** 
     * process the record
     * 
     * @param  dataMap
     * @return RuleOutput 
     */
    public RuleOutput processValue(DataMap dataMap)
            throws ProfilingRuleProcessingException {
        // Returned empty when init borrowed no component or found no matching input column.
        RuleOutput ro = new RuleOutput();

        if ((gamInternationalAddress != null) && inputFieldsPresent) {
            HashMap<String, String> inputMap = new HashMap<String, String>();
            List<Map<String, Object>> outputAddresses = null;
            String addressLine1 = "";
            String addressLine2 = "";
            String city = "";
            String citySubdivision = "";
            String state = "";
            String stateSubdivision = "";
            String firmName = "";
            String country = "";
            String postalCode = "";

            // Each lookup uses the option value as the column name; a missing option or a null
            // column value leaves the component as "".
            if (dataMap.get(ruleOptions.get("AddressLine1 field")) != null) {
                addressLine1 = (String)dataMap.get(ruleOptions.get("AddressLine1 field"));
            } 
            
            if (dataMap.get(ruleOptions.get("LastLine field")) != null) {
                addressLine2 = (String)dataMap.get(ruleOptions.get("LastLine field"));
            } 
            
            if (dataMap.get(ruleOptions.get("City field")) != null) {
                 city = (String)dataMap.get(ruleOptions.get("City field"));
            } 
            
            if (dataMap.get(ruleOptions.get("State field")) != null) {
                 state = (String)dataMap.get(ruleOptions.get("State field"));
             }
            
            if (dataMap.get(ruleOptions.get("Country field")) != null) {
                 country = (String)dataMap.get(ruleOptions.get("Country field"));
            } 
            
            if (dataMap.get(ruleOptions.get("PostalCode field")) != null) {
                postalCode = (String)dataMap.get(ruleOptions.get("PostalCode field"));
            } 
            
            if (dataMap.get(ruleOptions.get("CitySubdivision field")) != null) {
                 citySubdivision = (String)dataMap.get(ruleOptions.get("CitySubdivision field"));
            } 

         
           if (dataMap.get(ruleOptions.get("StateSubdivision field")) != null) {
                 stateSubdivision = (String)dataMap.get(ruleOptions.get("StateSubdivision field"));
            } 
            
           if (dataMap.get(ruleOptions.get("FirmName field")) != null) {
               firmName = (String)dataMap.get(ruleOptions.get("FirmName field"));
           }

             // All nine keys are put even when empty, so the validator receives every component.
             inputMap.put(InputAddress.MAIN_ADDRESS_LINE.getValue(), addressLine1);
             inputMap.put(InputAddress.ADDRESS_LASTLINE.getValue(), addressLine2);
             inputMap.put(InputAddress.CITY.getValue(), city);
             inputMap.put(InputAddress.COUNTRY.getValue(), country);
             inputMap.put(InputAddress.STATE_PROVINCE.getValue(), state);
             inputMap.put(InputAddress.POSTCODE.getValue(), postalCode);
             inputMap.put(InputAddress.CITY_SUBDIVISION.getValue(), citySubdivision);
             inputMap.put(InputAddress.STATE_PROVINCE_SUBDIVISION.getValue(), stateSubdivision);
             inputMap.put(InputAddress.PLACE_NAME.getValue(), firmName);
          
             try {
                 

                 if (StringUtils.isNotBlank(addressLine1) && StringUtils.isNotBlank(country)) {
                	                 
                     // The input country is resolved to the code used as the key into
                     // licenseCodeMap; validation runs only when that country or the world code is
                     // licensed.
                     String countryISOCode = gamInternationalAddress.getValidCountry(country, false);
                     if ((licenseCodeMap != null) && ((licenseCodeMap.get(countryISOCode) != null) || licenseCodeMap.containsValue(WORLD_LICENSE_CODE))) {
                         outputAddresses = gamInternationalAddress.validateAddress(inputMap, gavConfiguration);
                 } 
  

                }
                 // Only the first result is read, which matches the MAXIMUM_RESULTS setting of
                 // "1".
                 if ((outputAddresses != null) && (outputAddresses.size() > 0)) {
                     Map<String, Object> stats = outputAddresses.get(0);

                     // A missing or non-numeric "Confidence" parses to 0, which maps to range "0".
                     int confidenceIntValue = getConfidenceIntegerValue((String) stats.get("Confidence"));

                     ro.addOutput("Address", "AddressConfidence", getConfidenceRange(confidenceIntValue));
                     ro.addOutput("Address", "Validation Level", getValidationLevel(stats));

                     // Example with threshold 80: confidence 65 outputs the unmatched components,
                     // confidence 90 outputs null.
                     ro.addOutput("Address", "UnMatchedComponentsBelowThresholdConfidence",
                             confidenceIntValue < thresholdConfidenceInt ? getUnmatchedComponents(stats) : null);
                    
                 } else {
                     // With no result, no level or unmatched output is added, only the zero range.
                     ro.addOutput("Address", "AddressConfidence", RANGE_ZERO);
                 }
             } catch (Exception e) {
                 // if error occurs when validating the address, confidence range will be 0.
                 ro.addOutput("Address", "AddressConfidence", RANGE_ZERO);
             }
        }
        return ro;
    }

    /**  
     * getConfidenceInteger
     * 
     * @param  confidence 
     * @return int 
     */  
    private int getConfidenceIntegerValue(String confidence) {
        // Returns 0 for null or unparsable text; the parse failure is only logged at debug level.
        int confidenceInt = 0;
        if (confidence != null) {
            try {

                confidenceInt = Integer.parseInt(confidence);
            } catch (NumberFormatException e) {
                log.debug("error  parsing : " +  confidence);
            }
        }
        return confidenceInt;
    }

/**  
     * getConfidenceRange
     * 
     * @param  confidenceInt 
     * @return String 
     */  
 
    private String getConfidenceRange(int confidenceInt) {
        // Example: 25 gives "1-25", 26 gives "26-50", 99 gives "81-99", 100 gives "100"; negatives
        // and values above 100 fall through to "0".
        if (confidenceInt == 0) {
            return RANGE_ZERO;
        } else if ((confidenceInt > 0) && (confidenceInt <= 25)) {
            return RANGE_1_25;
        } else if ((confidenceInt > 25) && (confidenceInt <= 50)) {
            return RANGE_26_50;
        } else if ((confidenceInt > 50) && (confidenceInt <= 80)) {
            return RANGE_51_80;
        } else if ((confidenceInt > 80) && (confidenceInt <= 99)) {
            return RANGE_81_99;
        } else if (confidenceInt == 100) {
            return RANGE_100;
        } else {
            return RANGE_ZERO;
        }
    }
    
    /**  
     * getValidationLevel
     * 
     * @param stats
     * @return String 
     */   

    private String getValidationLevel(Map<String, Object> stats) {
        // Returns the finest level whose flag reads "true" (case-insensitive), from house down to
        // state; with Housenumber false and StreetName and City true the result is "Street Level",
        // and null when no flag is true or stats is null.
        if (stats != null) {
            if ((stats.get("Housenumber.Matched") != null) && Boolean.valueOf(stats.get("Housenumber.Matched").toString())) {
                return "House Level";
            } else if ((stats.get("StreetName.Matched") != null) && Boolean.valueOf(stats.get("StreetName.Matched").toString())) {
                return "Street Level";
            } else if ((stats.get("Postalcode.Matched") != null) && Boolean.valueOf(stats.get("Postalcode.Matched").toString())) {
                return "Postcode Level";
            } else if ((stats.get("CitySubdivision.Matched") != null)
                    && Boolean.valueOf(stats.get("CitySubdivision.Matched").toString())) {
                return "City Subdivision Level";
            } else if ((stats.get("City.Matched") != null) && Boolean.valueOf(stats.get("City.Matched").toString())) {
                return "City Level";
            } else if ((stats.get("StateProvinceSubdivision.Matched") != null)
                    && Boolean.valueOf(stats.get("StateProvinceSubdivision.Matched").toString())) {
                return "State Subdivision Level";
            } else if ((stats.get("StateProvince.Matched") != null)
                    && Boolean.valueOf(stats.get("StateProvince.Matched").toString())) {
                return "State level";
            }
        }
        return null;
    }

    /**  
     * get the list of output fields
     * 
     * @return  List<RuleOutputField>  
     */   
    public List<RuleOutputField> getRuleOutputFields() {
        // A new list each call, with the same three names the rule emits per record.
        List<RuleOutputField> ruleOutputFieldList = new ArrayList<RuleOutputField>();
        ruleOutputFieldList.add(new RuleOutputField("AddressConfidence", ProfilingRuleOutputFieldType.String));
        ruleOutputFieldList.add(new RuleOutputField("Validation Level", ProfilingRuleOutputFieldType.String));
        ruleOutputFieldList.add(new RuleOutputField("UnMatchedComponentsBelowThresholdConfidence", ProfilingRuleOutputFieldType.String));
        return ruleOutputFieldList;
    }

    /**  
     * get the list of options
     * 
     * @return  List<RuleOption>  
     */       
    public List<RuleOption> getOptions() {
        // Builds a fresh list on each call, so callers may change it freely.
        return createOptions();
    }

    /**  
     * create the list of options
     * 
     * @return  List<RuleOption>  
     */       
  
    
    private List<RuleOption> createOptions() {

        // The list order is confidence, database, table, then the input fields.
        List<RuleOption> options = new ArrayList<RuleOption>();

        options.add(getConfidenceOption());

        options.add(getDatabaseOption());
        options.add(getTableOption());
        
        options.addAll(getInputFieldOptions());

        return options;
    }

    /**  
     * get the list of input options for the rule
     * 
     * @return  List<RuleOption>  
     */       
  
    private List<RuleOption> getInputFieldOptions() {
        List<RuleOption> lst = new ArrayList<RuleOption>();

        // Only AddressLine1 and Country are required, the two inputs processValue needs non-blank
        // before validating; these names are also the keys processValue reads from ruleOptions, so
        // a rename must change both places.
        lst.add(getCreateRuleOption("AddressLine1 field", "AddressLine1 field", true));

        lst.add(getCreateRuleOption("LastLine field", "LastLine field", false));

        lst.add(getCreateRuleOption("City field", "City field", false));

        lst.add(getCreateRuleOption("CitySubdivision field", "CitySubdivision field", false));

        lst.add(getCreateRuleOption("PostalCode field", "PostalCode field", false));

        lst.add(getCreateRuleOption("State field", "State field", false));

        lst.add(getCreateRuleOption("StateSubdivision field", "StateSubdivision field", false));

        lst.add(getCreateRuleOption("Country field", "Country field", true));

        lst.add(getCreateRuleOption("FirmName field", "FirmName field", false));

        return lst;

    }
    
    /**  
     * initialize the rule option
     * 
     * @param name 
     * @param description
     * @param required - is it a required field.
     * @return  RuleOption  
     */       
   

    private RuleOption getCreateRuleOption(String name, String description, boolean required) {
        RuleOption ruleOption = new RuleOption();
        ruleOption.setName(name);
        ruleOption.setRequired(required);
        ruleOption.setDescription(description);
        ruleOption.setLabel(description);
        ruleOption.setType("java.lang.Field");
        return ruleOption;
    }

    /**  
     * get Database AddressingOptions
     * 
     * 
     * @return  RuleOption  
     */   
    private RuleOption getDatabaseOption() {
        // If the names cannot be listed, the stack trace is printed and the option gets an empty
        // list of legal values.
        Collection<String> databases = null;
        try {
            databases = rcm.getRegisteredNames();
        } catch (RemoteComponentException e) {
            e.printStackTrace();
        }

        RuleOption ro = new RuleOption();
        ro.setName("Global addressing database");
        ro.setDescription("Gav Database");
        ro.setLabel("Addressing Engine Database");
        ro.setType("java.lang.String");
        // The legal values are the registered component names, and the chosen one is what init
        // passes to borrowComponent.
        ro.setLegalValues(databases != null ? new ArrayList<Object>(databases) : new ArrayList<Object>());
        return ro;
    }

    /**  
     * get the table option
     * 
     * @return  RuleOption
     */       
   

    private RuleOption getTableOption() {
        RuleOption ruleOption = new RuleOption();
        ruleOption.setName("Table list option");
        ruleOption.setDescription("Table List");
        ruleOption.setLabel("Table List ");
        ruleOption.setType("java.lang.Table");
        ruleOption.setLegalValues(new ArrayList<Object>());
        return ruleOption;
    }
    
    /**  
     * get the confidence option
     * 
     * @return  RuleOption
     */       
   

    private RuleOption getConfidenceOption() {
        RuleOption ruleOption = new RuleOption();
        ruleOption.setName("Default Confidence Threshold");
        ruleOption.setDescription("Confidence Threshold");
        ruleOption.setRequired(true);
        ruleOption.setLabel("Confidence Threshold");
        ruleOption.setType("java.lang.Integer");
        // Default 80 within 0 to 100; init parses the chosen value into thresholdConfidenceInt.
        ruleOption.setDefaultValue("80");
        ruleOption.setMinValue(0);
        ruleOption.setMaxValue(100);
        return ruleOption;
    }

/**  
     * check if the rule is configured
     * 
     * @return  RuleAvailability
     */       
   

    public RuleAvailability configuredToRun() {
        // Starts as unconfigured and is switched on only when the license passes and at least one
        // component is registered.
        RuleAvailability ruleAvailability = new RuleAvailability();
        ruleAvailability.setConfigured(false);
        ruleAvailability.setMessage("Global Address Validation Database is not configured.");

        try {
            checkLicense();
            // A null manager or an empty name list keeps the default unconfigured status and
            // message.
            if (rcm != null && rcm.getRegisteredNames() != null &&  rcm.getRegisteredNames().size() > 0) {
                ruleAvailability.setConfigured(true);
                ruleAvailability.setMessage("");
            }
        } catch (RemoteComponentException rce) {
            ruleAvailability.setConfigured(false);
            ruleAvailability.setMessage("Remote Component error occured for GAV, this rule will be disabled");
            log.error("Remote Component error occured for GAV, this rule will be disabled");
        } catch (LicenseException e) {
            ruleAvailability.setConfigured(false);
            ruleAvailability.setMessage("License not available for GAV Module, This rule will be disabled");
            log.error("License exception for Gav Module please check... International Address Analysis Rule will be disabled.");
        }

        return ruleAvailability;
    }

    /**
     * Fixed settings for every validation; a maximum of one result is why processValue reads only
     * the first entry.
     */
    private void setGavOptions(Map<String, String> optionsMap) {
        optionsMap.put(Options.PREFER_POSTALCODE_OVER_CITY.getValue(), "N");
        optionsMap.put(Options.MATCH_MODE.getValue(), "Relaxed");
        optionsMap.put(Options.CITY_FALLBACK.getValue(), "Y");
        optionsMap.put(Options.POSTAL_FALLBACK.getValue(), "Y");
        optionsMap.put(Options.MAXIMUM_RESULTS.getValue(), "1");
        optionsMap.put(Options.CASING_OPTION.getValue(), "Mixed");
        optionsMap.put(Options.RETURN_COUNTRY_SPECIFIC_FIELDS.getValue(), "Y");
        optionsMap.put(Options.RETURN_INPUT_ADDRESS.getValue(), "Y");
        optionsMap.put(Options.RETURN_PARSED_ADDRESS.getValue(), "N");
        optionsMap.put(Options.RETURN_PRECISION_CODE.getValue(), "Y");
        optionsMap.put(Options.HOME_COUNTRY.getValue(), "XWG");
    }
    

    /**  
     * get the UnMatched Components List for a particular stats map
     * 
     * @param stats
     * @return  String[]
     */       
   
    private String[] getUnmatchedComponents(Map<String, Object> stats) {
        // Checks flags from state down to house number, the reverse of getValidationLevel; missing
        // or empty flags are skipped and any other value not reading "true" marks the component
        // unmatched, so City "true", StreetName "false" and Housenumber "" give ["StreetName"].
        List<String> unmatchedComponents = new ArrayList<String>();

        if (stats != null) {
            if ((stats.get("StateProvince.Matched") != null) && !"".equals(stats.get("StateProvince.Matched"))) {
                if (!Boolean.valueOf(stats.get("StateProvince.Matched").toString())) {
                    unmatchedComponents.add("StateProvince");
                }
            }
            if ((stats.get("StateProvinceSubdivision.Matched") != null) && !"".equals(stats.get("StateProvinceSubdivision.Matched"))) {
                if (!Boolean.valueOf(stats.get("StateProvinceSubdivision.Matched").toString())) {
                    unmatchedComponents.add("StateProvinceSubdivision");
                }
            }
            if ((stats.get("City.Matched") != null) && !"".equals(stats.get("City.Matched"))) {
                if (!Boolean.valueOf(stats.get("City.Matched").toString())) {
                    unmatchedComponents.add("City");
                }
            }
            if ((stats.get("CitySubdivision.Matched") != null) && !"".equals(stats.get("CitySubdivision.Matched"))) {
                if (!Boolean.valueOf(stats.get("CitySubdivision.Matched").toString())) {
                    unmatchedComponents.add("CitySubdivision");
                }
            }
            if ((stats.get("Postalcode.Matched") != null) && !"".equals(stats.get("Postalcode.Matched"))) {
                if (!Boolean.valueOf(stats.get("Postalcode.Matched").toString())) {
                    unmatchedComponents.add("PostalCode");
                }
            }
            if ((stats.get("StreetName.Matched") != null) && !"".equals(stats.get("StreetName.Matched"))) {
                if (!Boolean.valueOf(stats.get("StreetName.Matched").toString())) {
                    unmatchedComponents.add("StreetName");
                }
            }
            if ((stats.get("Housenumber.Matched") != null) && !"".equals(stats.get("Housenumber.Matched"))) {
                if (!Boolean.valueOf(stats.get("Housenumber.Matched").toString())) {
                    unmatchedComponents.add("Housenumber");
                }
            }
        }
        
        // Empty array when stats is null or every present flag reads "true".
        return unmatchedComponents.toArray(new String[0]);
    }
    
    
  
    /**  
     * get the field
     * 
     * @param stats
     * @param fieldName
     * @return  string
     */
    private String getFieldValue(Map<String, Object> stats, String fieldName) {
        // Gives "" when fieldName is absent or maps to null.
        String field = "";
        if(stats.get(fieldName) != null) {          
           field = (String)stats.get(fieldName);
        }
        return field;
    }  
 
}
