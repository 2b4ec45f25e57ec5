/*
 * Validates and formats address records in a dataflow stage. Records are read from input port 0,
 * each is routed by country to a US or international engine, result rows go to output port 0, and
 * per-country counts are tallied for the report tables. execute first checks the stage license and
 * reads the options. It then validates each record and turns license, engine and component
 * failures into status-F rows. At the end it may fill the CASS 3553 table and writes one report
 * row per tallied country. Both component managers must be set through their setters before
 * execute, because getAddressWorker borrows engines from them.
 */
package com.pb.spectrum.gav.stage;

import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.component.remote.ComponentFailureException;
import com.g1.dcg.component.remote.MultiInstanceRemoteComponentManager;
import com.g1.dcg.server.perfmon.Monitor;
import com.g1.dcg.server.perfmon.MonitorFactory;
import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.g1.dcg.stage.InputPort;
import com.g1.dcg.stage.License;
import com.g1.dcg.stage.LicenseException;
import com.g1.dcg.stage.OutputPort;
import com.g1.dcg.stage.Report;
import com.g1.dcg.stage.Stage;
import com.g1.dcg.stage.StageContext;
import com.g1.dcg.stage.StageException;
import com.g1.dcg.stage.annotations.DataflowStage;
import com.pb.spectrum.gav.accumulator.Accumulator;
import com.pb.spectrum.gav.accumulator.AccumulatorCollection;
import com.pb.spectrum.gav.accumulator.SummaryAccumulator;
import com.pb.spectrum.gav.data.AddressConfigurationOptions;
import com.pb.spectrum.gav.data.GAVException;
import com.pb.spectrum.gav.gamcoder.gamintl.GamInternationalAddress;
import com.pb.spectrum.gav.gamcoder.gamus.GamUSAddress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@DataflowStage(
        name = "GlobalAddressValidation",
        serviceExposureSettings = "ServiceExposureSettings.xml",
        licenseModule = "GAM",
        isPalette = true,
        isService = true,
        isPassthrough = true,
        allowDynamicInputPorts = false,
        allowDynamicOutputPorts = false,
        remotable = false,
        stageInterface = "GlobalAddressValidation.xml",
        tables = {"GAV_AS_REPORT", "GAV_MA_REPORT", "GAV_3553_REPORT" }
)
/**
 *  Class: GAVAddressValidation
 *  Stage for  ValidateAddress service Validates and formats addresses to postal standards
 */
public class GAVAddressValidation implements  Stage {

    private static boolean isWritten = false;
    private boolean initializedCounters = false;
    private static Log log = LogFactory.getLog(GAVAddressValidation.class);

    // Pool that international engines are borrowed from under the component name GlobalAddressing,
    // keyed by the Database.GAV option value.
    private MultiInstanceRemoteComponentManager mgrintl;
    
    // Pool that US engines are borrowed from under the component name GlobalAddressValidationUS,
    // keyed by the Database.GAVUS option value.
    private MultiInstanceRemoteComponentManager mgrus;
    
    public void setRemoteComponentManagerIntl(MultiInstanceRemoteComponentManager mgr){
        mgrintl = mgr;
    }
   
    public void setRemoteComponentManagerUS(MultiInstanceRemoteComponentManager mgr){
        mgrus = mgr;
    }



    // Passed to MonitorFactory, so the timings taken around each validation are recorded under
    // this name.
    private final String stageName = "GlobalAddressValidation";

    // These names are the same as the tables declared in the DataflowStage annotation;
    // isTableActive and storeData look tables up by these strings.
    private final String ReportValidateAddressSummaryTable = "GAV_AS_REPORT";
    private final String ReportMatchAnalysisTable = "GAV_MA_REPORT";
    private final String CASS_3553_Report = "GAV_3553_REPORT";
    
    // Used three ways: for the stage-wide GAV feature check, for the per-country license checks,
    // and for the per-record license increment.
    private LicenseValidator licenseValidator;
   
    private Accumulator summaryAccumulator = null;
    // Holds the JobID of the most recent execute call, or null when none was supplied.
    String myjobId = null;

    //Constructor
    public GAVAddressValidation() {
        licenseValidator = new LicenseValidator();
    }

    // Processes every record on the input port in one call. A failure confined to one record
    // becomes a status-F output row, and the loop continues. Anything the per-record handlers do
    // not catch ends the run as a StageException carrying the record context.
    @Override
    public void execute(StageContext context) throws StageException {
        // Keyed by country display name, or by the unknownCountry label. Each tallyCount call adds
        // one record to that key's SummaryAccumulator, and after the loop each key becomes one
        // report row.
        AccumulatorCollection AccumulatorTotals = new AccumulatorCollection();
        boolean isVASummaryReportActive = false;
        boolean isMatchAnalysisReportActive = false;
        boolean is3553ReportActive = false;
        boolean isPrecisionActive = false;
        String countryISOCode;
        String unknownCountry;

        License license = (License) context.getInterface(License.class);
        // This runs before the outer try block, so anything it throws leaves execute without the
        // record-context message built in the final catch.
        licenseValidator.checkFeatureLicense(license, "GAV");

        InputPort inputPort = context.getInputPort(0);
        OutputPort outputPort = context.getOutputPort(0);
        Report rptClass = (Report) context.getInterface(Report.class);
        Map<String,Object> reportMap = new HashMap<>();
        DataMapFactory dataMapFactory = (DataMapFactory) context.getInterface(DataMapFactory.class);
        String jobName = context.get("DataflowName");
        Monitor gavStageMonitor = MonitorFactory.createMonitor(stageName);
        HashMap<String, String> resultMap;

        AddressConfigurationOptions option = new AddressConfigurationOptions();
        HashMap<String, String> inputMap;
        int recordNumber = 0;
        DataMap inputRow = null;

        // Determine if one or more of our reporting tables is active
        isVASummaryReportActive = rptClass.isTableActive(ReportValidateAddressSummaryTable);
        isMatchAnalysisReportActive = rptClass.isTableActive(ReportMatchAnalysisTable);
        is3553ReportActive = rptClass.isTableActive(CASS_3553_Report);
        // These two lists cache license outcomes per country code for the length of this execute
        // call, so repeated countries skip or short-circuit the license check.
        ArrayList<String> licensedCountryList = new ArrayList<>();  // track licensed countries for bulk or each individual record based on request mode
        ArrayList<String> nonlicensedCountryList = new ArrayList<>();

        if(isMatchAnalysisReportActive | isVASummaryReportActive  )
            if (!initializedCounters)
            {
                initializedCounters = true;
            }
        try
       {
            gavStageMonitor.start();
        
            Map<String, String> options = context.getOptions();
            // The options are copied into a HashMap because the worker methods take HashMap
            // parameters.
            HashMap<String, String> optionsMap = new HashMap<>(options);
            HashMap<String, Object> R3553Map = null;

            // ReturnPrecision "Y" later puts PRECISION 1 in each match-analysis row; any other
            // value gives 0.
            String precisionString = optionsMap.get("ReturnPrecision");
            if (precisionString.equals("Y")) {
                isPrecisionActive = true;
            }
            else{
                isPrecisionActive = false;
            }

            // 3553 report only if CASS is on
            if(!optionsMap.get("CASS_Flag").equals("Y") ||  !optionsMap.get("LACSLink_Indicator").equals("Y") ||  !optionsMap.get("SuiteLink_Indicator").equals("Y")
                    || !optionsMap.get("DPV_Indicator").equals("Y")  )
            {
                // The 3553 table is kept only when CASS_Flag, LACSLink_Indicator,
                // SuiteLink_Indicator and DPV_Indicator are all "Y". For example, CASS_Flag=Y with
                // DPV_Indicator=N switches it off even when the table is active.
                is3553ReportActive = false ;
            }

            String CasingString = optionsMap.get("Casing");

            // This label follows the Casing option: Upper gives UNKNOWN, Lower gives unknown, and
            // any other value keeps Unknown. Records are tallied under it when the full country
            // name equals the code, meaning no fuller name was found.
            unknownCountry= "Unknown";
            switch (CasingString){
                case "Upper":
                    unknownCountry = "UNKNOWN";
                    break;
                case "Lower":
                    unknownCountry = "unknown";
                    break;
            }

            // Identifying the Job submit and Microbatch
            String jobId = context.get("JobID");
            AddressWorker addressWorker = null;
            myjobId = jobId;
            // A non-empty JobID only changes the wording of the error message built in the final
            // catch.
            if (jobId != null && jobId.length() > 0) {
                option.setJobRequest(true);
            }

            List <String> inputPortFieldNames = context.getInputPortFieldNames(0); // get the input fields names from input port
            while ((inputRow = inputPort.read()) != null){
                // Reset for each record, so that a component failure raised before the country is
                // resolved tallies under "" rather than under the previous record's code.
                countryISOCode = "";
          
                inputMap = new HashMap<>();
                try{
                    // Counts every record read, including rejected ones. The count appears in
                    // status descriptions and in the final error message.
                    recordNumber++;

                    for (String portName : inputPortFieldNames) {

                        // Each input field value is cast to String, so a field holding another
                        // type fails the cast. That failure escapes to the outer catch and ends
                        // the run.
                        inputMap.put(portName, (String)inputRow.get(portName));    //set Input record

                    }
                    
                    /*Need to validate the provided country*/
                   
                        
                    String inputCountry=StringUtils.isBlank(inputMap.get("Country"))? optionsMap.get("DefaultCountry"):inputMap.get("Country");
                    // The worker is chosen from the record's Country, or from DefaultCountry when
                    // that field is blank. A GAVException thrown here is not caught by the
                    // per-record handler, so it ends the run. A ComponentFailureException from
                    // borrowing is caught below and leaves addressWorker holding the previous
                    // record's worker, or null on the first record.
                    addressWorker=getAddressWorker(inputCountry,optionsMap);
                    // With fullmode false this yields the country code; the second call, with
                    // true, turns that code into the display name. The display name is used in
                    // status rows and as the accumulator key.
                    countryISOCode =addressWorker.getValidCountry(inputCountry,false);
                    // update input country which used to update output country
                    if(countryISOCode !=null) {
                    	 // The normalized code replaces the input Country, so the engine receives
                    	 // the code. When the code is null, the value as entered is kept.
                    	 inputMap.put("Country",countryISOCode);    //set Input record
                    }
                    
                 
                   
                    String fullCountryName=addressWorker.getValidCountry(countryISOCode, true);
                    
                    
                 
                    // Check whether license present for the country
                    Map<String, List<String>> licenseCodeMap  = addressWorker.getCountryLicenseList();

                    // A null here means the country has no codes of its own; the XWG entry is then
                    // checked instead.
                    List<String> InternalLicense = licenseCodeMap.get(countryISOCode);
                  // A record is rejected when neither its own code nor XWG appears in the license
                  // map. The continue then skips validation and the license increment for that
                  // record.
                  if(!licenseCodeMap.containsKey(countryISOCode) && !licenseCodeMap.containsKey("XWG")){
                        resultMap = new HashMap<>();
                        resultMap.put("Country", fullCountryName);
                        resultMap.put("Status", "F");
                        resultMap.put("Status.Code", "CountryNotConfigured ");
                        resultMap.put("Status.Description", "Input Country not configured for recordNumber :" + recordNumber+ "  AddressLine1: "+ inputMap.get("AddressLine1") + " Country: "+ fullCountryName);

                        DataMap resultDataMap = dataMapFactory.create(resultMap);
                        outputPort.write(resultDataMap);

                        if(isVASummaryReportActive | isMatchAnalysisReportActive )

                            // tally country counters if there pre-operation processing failed
			    if(fullCountryName.equals(countryISOCode)){
                            AccumulatorTotals.tallyCount(unknownCountry, inputMap, resultMap,optionsMap);
			}else {
			    AccumulatorTotals.tallyCount(fullCountryName, inputMap, resultMap,optionsMap);
			}
                        continue;
                    }

                    try {
                        // Once a country has failed its license check in this run, each later
                        // record of that country goes straight to the LicenseException handler
                        // without checking again.
                        if (nonlicensedCountryList.contains(countryISOCode)) //already checked his license is not present
                            throw new LicenseException("");

                        // The check is skipped only when both this code and XWG are recorded as
                        // licensed. A country licensed by its own codes alone is checked again on
                        // each record.
                        if (licensedCountryList.contains(countryISOCode) && licensedCountryList.contains("XWG")) {
                            //already checked his license  is found
                        }
                        else { //check license now
                            if(InternalLicense != null){
                                // USA, matched case-insensitively, goes through the US-specific
                                // check; every other country with its own codes uses the generic
                                // country check.
                                if(countryISOCode.equalsIgnoreCase("USA")) {
                                    licenseValidator.checkUSLicense(license, InternalLicense);
                                    if(!licensedCountryList.contains(countryISOCode))
                                        licensedCountryList.add(countryISOCode);
                                }
                                else {
                                    licenseValidator.checkCountryLicense(license, InternalLicense);
                                    if(!licensedCountryList.contains(countryISOCode))
                                        licensedCountryList.add(countryISOCode);
                                }
                            }
                            else {
                                //checks for the 'XWG' license
                                licenseValidator.checkCountryLicense(license, licenseCodeMap.get("XWG"));
                                // A country without codes of its own is recorded only as XWG, so
                                // the country code itself never enters the licensed list.
                                if(!licensedCountryList.contains("XWG"))
                                    licensedCountryList.add("XWG");
                            }
                        }

                        List<Map<String,Object>> outputAddresses = null;
                            
                        try{
                            // The monitor times only the engine call; the finally block stops it
                            // even when the engine throws.
                            gavStageMonitor.start();
                            outputAddresses=addressWorker.validateAddress(inputMap,optionsMap); // call validateaddress

                        }finally{
                            gavStageMonitor.stop();
                        }

                        // The license count rises once per record that reaches the engine, however
                        // many candidates it returns. Records rejected earlier, and calls where
                        // the engine throws, are not counted.
                        licenseValidator.incrementLicense(license, "GAV");

                        // Each candidate becomes its own output row. For example, 3 candidates
                        // produce 3 rows but only one tally.
                        if (outputAddresses.size() > 0) {
                            for (Map<String,Object> outputAddress : outputAddresses) {

                                DataMap resultDataMap = dataMapFactory.create(outputAddress);
                                outputPort.write(resultDataMap);

                            }
                            // Tallied once per record, with the full list, under the country the
                            // engine returned for the first candidate.
                            String outputCountry = (String) outputAddresses.get(0).get("Country");
                            if(isVASummaryReportActive | isMatchAnalysisReportActive )
                                AccumulatorTotals.tallyCount(outputCountry, inputMap, outputAddresses,optionsMap);

                        }
                      
                        else 
                        {
                        	
                            // An empty candidate list still produces exactly one row for the
                            // record, a status-F "No match found".
                            resultMap = new HashMap<>();
                            resultMap.put("Country",fullCountryName);
                                 resultMap.put("Status", "F");
                            resultMap.put("Status.Code", "No match found");
                            resultMap.put("Status.Description", "No match found for recordNumber :" + recordNumber + "  AddressLine1: "+ inputMap.get("AddressLine1") + " Country: "+ fullCountryName);
                            DataMap resultDataMap = dataMapFactory.create(resultMap);
                            outputPort.write(resultDataMap);

                            if (isVASummaryReportActive | isMatchAnalysisReportActive)// If report tables active, process accumulator data
                                
                                // tally country counters
				if(fullCountryName.equals(countryISOCode)){
				AccumulatorTotals.tallyCount(unknownCountry, inputMap, resultMap,optionsMap);
				}else {
				AccumulatorTotals.tallyCount(fullCountryName, inputMap, resultMap,optionsMap);
				}
                          }
                    }
                    catch (LicenseException lex) {
                        // The license failure becomes a status-F row, and the code is added to the
                        // non-licensed list so that later records of this country short-circuit.
                        resultMap = new HashMap<>();
                        resultMap.put("Country", fullCountryName);
                        resultMap.put("Status", "F");
                  
                        resultMap.put("Status.Code", "LicenseCodeNotFound");
                        resultMap.put("Status.Description", "License Code not valid for country : " + fullCountryName);

                        DataMap resultDataMap = dataMapFactory.create(resultMap);
                        outputPort.write(resultDataMap);

                        if (isVASummaryReportActive | isMatchAnalysisReportActive)// If report tables active, process accumulator data
                        
                        // tally country counters if there pre-operation processing failed
			if(fullCountryName.equals(countryISOCode)){
                        AccumulatorTotals.tallyCount(unknownCountry, inputMap, resultMap,optionsMap);
			}else {
                        AccumulatorTotals.tallyCount(fullCountryName, inputMap, resultMap,optionsMap);
			}
                        if (log.isDebugEnabled())
                            log.error(lex.getLocalizedMessage());
                        if (!nonlicensedCountryList.contains(countryISOCode))
                            nonlicensedCountryList.add(countryISOCode);
                    }

                    catch (GAVException gex) {
                    	
                           
                    	// A GAVException whose message starts with "US " ends the whole run. The
                    	// outer catch rewraps it with the record context. Any other GAVException
                    	// becomes a status-F row whose Status.Code is the fault info text.
                    	if (gex.getMessage().startsWith("US ")) {
                   		
                        	throw new StageException(gex.getMessage(), gex);
                    	}else{
                    		
                            resultMap = new HashMap<>();
                            resultMap.put("Country", fullCountryName);
                            resultMap.put("Status", "F");
                            resultMap.put("Status.Code", gex.getFaultInfo().toString());
                            resultMap.put("Status.Description", "Input Country not configured for recordNumber :" + recordNumber + "  AddressLine1: "+ inputMap.get("AddressLine1") + " Country: "+ fullCountryName);

                            DataMap resultDataMap = dataMapFactory.create(resultMap);
                            outputPort.write(resultDataMap);

                            if (isVASummaryReportActive | isMatchAnalysisReportActive)// If report tables active, process accumulator data
                           
                            // tally country counters if there pre-operation processing failed
            			    if(fullCountryName.equals(countryISOCode)){
                            AccumulatorTotals.tallyCount(unknownCountry, inputMap, resultMap,optionsMap);
            			    }else {
                            AccumulatorTotals.tallyCount(fullCountryName, inputMap, resultMap,optionsMap);
            			    }
                            if (log.isDebugEnabled())
                                log.error(gex.getLocalizedMessage());
                   			
                   		
                   		
                       }
                    }

                }
                catch (ComponentFailureException cex) {
                    // Component failures from borrowing or from the engine produce a row with no
                    // Country key, whose Status.Code and Status.Description come from the
                    // exception.
                    resultMap = new HashMap<>();
                    resultMap.put("Status", "F");

                    resultMap.put("Status.Code", cex.getCode());
                    resultMap.put("Status.Description", cex.getMessage());

                    DataMap resultDataMap = dataMapFactory.create(resultMap);
                    outputPort.write(resultDataMap);
                    // No worker yet when borrowing failed on the first record: the code stands
                    // for the name.
                    String fullCountryName=addressWorker == null ? countryISOCode : addressWorker.getValidCountry(countryISOCode,true);
                    if (isVASummaryReportActive | isMatchAnalysisReportActive)// If report tables active, process accumulator data
                    
                    // tally country counters if there pre-operation processing failed
        			if(fullCountryName.equals(countryISOCode)){
                    AccumulatorTotals.tallyCount(unknownCountry, inputMap, resultMap,optionsMap);
        			}else {
                    AccumulatorTotals.tallyCount(fullCountryName, inputMap, resultMap,optionsMap);
        			}
                    if (log.isDebugEnabled()) {
                        log.error(cex.getLocalizedMessage());
                    }
                }
            }
            // After the last record, when US processing is enabled with a database, one more US
            // engine is borrowed and cleanup(true) is called on it. Its map is stored only if the
            // 3553 table survived the CASS option check above.
            if(optionsMap.get("EnableUS").equals("Y") && optionsMap.get("Database.GAVUS")!= null){
       
                addressWorker=getAddressWorker("USA",optionsMap);
                R3553Map = addressWorker.cleanup(true); // Call to end the stage
                if ( is3553ReportActive && R3553Map != null){

                    rptClass.storeData(CASS_3553_Report, R3553Map);  // Storing data for  CASS_3553_Report
                }
            }
        }
        catch (Throwable t) {
            // inputRow is null once the read loop ends, so a failure during the US cleanup step
            // reports "null record".
            String recordContents = inputRow == null ? "null record" : Arrays.deepToString(inputRow.entrySet().toArray());
            String message;
            // The wording depends on the request. A job names the job, a record number above 1
            // reads as a microbatch, and otherwise the request reads as a single record. For
            // example, a failure on record 1 of a microbatch is reported as a single-record
            // request.
            if (option.isJobRequest()) {
                message = "Exception  \"" + t.getMessage() + "\" processing record "
                        + recordNumber + " of job "
                        + jobName + ": " + recordContents;
            }
            else if (recordNumber > 1) {
                message = "Exception \"" + t.getMessage() + "\" processing record "
                        +  recordNumber + " of real-time microbatch: " + recordContents;
            }
            else {
                message = "Exception \"" + t.getMessage() + "\" processing single-record request: "
                        + recordContents;
            }
            throw new StageException(message, t);
        }
        
        // Tally up the records for reporting on the appropriate tables
        if (isVASummaryReportActive | isMatchAnalysisReportActive)
        {
            // One report row is built per accumulator key, with COUNTRY set to that key. The same
            // row goes to each active table.
            for (Map.Entry<String, SummaryAccumulator> thisAccumulator : AccumulatorTotals.getAccumulatorMap().entrySet()) {
                reportMap = thisAccumulator.getValue().generateReportMap();
                reportMap.put("COUNTRY", thisAccumulator.getKey());

                if (isVASummaryReportActive)
                    rptClass.storeData(ReportValidateAddressSummaryTable, reportMap);

                if(isMatchAnalysisReportActive) {
                    if (isPrecisionActive) {
                        reportMap.put("PRECISION", 1);
                    }
                    else
                        reportMap.put("PRECISION", 0);

                    rptClass.storeData(ReportMatchAnalysisTable, reportMap);
                }
            }
        }
        initializedCounters = false;    // Reset so that the next microbatch re-initializes the counters
    }

    // US is chosen when the country is in the US list, compared case-insensitively, and EnableUS
    // is "Y" with Database.GAVUS set. Otherwise the international engine is chosen when EnableIntl
    // is "Y" with Database.GAV set. A US-listed country with US disabled therefore falls through
    // to the international engine. Each call borrows a new component from the pool.
    private AddressWorker getAddressWorker(String inputCountry,HashMap<String,String> optionsMap ) throws ConfigurationException, StageException, GAVException{
        if (containsIgnoreCase(StringCountryUtils.uscountrylist, inputCountry) && optionsMap.get("EnableUS").equals("Y") && optionsMap.get("Database.GAVUS")!= null){
            return new AddressWorkerUS((GamUSAddress)mgrus.borrowComponent("GlobalAddressValidationUS", optionsMap.get("Database.GAVUS")));
        }else if(optionsMap.get("EnableIntl").equals("Y") && optionsMap.get("Database.GAV")!= null){
        
        	return new AddressWorkerIntl((GamInternationalAddress)mgrintl.borrowComponent("GlobalAddressing", optionsMap.get("Database.GAV")));
        }else{
        	throw new GAVException("Input Country not configured");
        }
    }
    // A linear case-insensitive scan. A null inputcountry matches nothing, because
    // equalsIgnoreCase(null) returns false.
    private boolean containsIgnoreCase(List<String> uslist, String inputcountry) {
        
        
        for(String current : uslist){
            if(current.equalsIgnoreCase(inputcountry)){
                return true;
            }
        }
        return false; 
    }
}
