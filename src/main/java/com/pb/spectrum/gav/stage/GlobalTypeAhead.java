/*
 * Runs a dataflow stage that reads address records from input port 0 and writes address
 * suggestions, or one failure record, to output port 0 for each input. It borrows a TypeAhead
 * engine from the injected remote component manager for the chosen database. For each record it
 * resolves the country, checks and caches that country's data license, calls
 * TypeAheadWorker.suggest and counts one feature use. If the engine cannot be borrowed, every
 * record gets the default error output instead. Any other throwable is wrapped in a StageException
 * that names the record being processed.
 */
package com.pb.spectrum.gav.stage;

import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.component.remote.ComponentFailureException;
import com.g1.dcg.component.remote.MultiInstanceRemoteComponentManager;
import com.g1.dcg.component.remote.RemoteComponentException;
import com.g1.dcg.server.perfmon.Monitor;
import com.g1.dcg.server.perfmon.MonitorFactory;
import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.g1.dcg.stage.InputPort;
import com.g1.dcg.stage.License;
import com.g1.dcg.stage.LicenseException;
import com.g1.dcg.stage.OutputPort;
import com.g1.dcg.stage.Stage;
import com.g1.dcg.stage.StageContext;
import com.g1.dcg.stage.StageException;
import com.g1.dcg.stage.annotations.DataflowStage;
import com.pb.spectrum.gav.address.TypeAhead;
import com.pb.spectrum.gav.data.AddressConfigurationOptions;
import com.pb.spectrum.gav.data.TypeAheadConstants;
import com.pb.spectrum.gav.data.TypeAheadException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** 
 * Exposed dataflow stage for performing global address suggestion
 */
@DataflowStage(   name = "GlobalTypeAhead"
				, serviceExposureSettings = "ServiceExposureSettings.xml"
				, licenseModule = "GAM"
				, isPalette = true
				, isService = true
				, isPassthrough = true
				, allowDynamicInputPorts = false
				, allowDynamicOutputPorts = false
				, remotable = false
				, stageInterface = "GlobalTypeAhead.xml"
	)

public class GlobalTypeAhead implements Stage
{
	/**
	 * Option key that names the database; when it is absent, getDataBaseInformation falls back to
	 * the only registered component name.
	 */
	private static final String DATABASE = "Database";
	private static final Log log = LogFactory.getLog(GlobalTypeAhead.class);
	/**
	 * Used as the performance monitor name and as the label when the context gives no StageLabel.
	 */
	private final String stageName = "GlobalTypeAhead";


	/**
	 * Set the intl remote component manager
	 */
	public void setRemoteComponentManagerIntl(MultiInstanceRemoteComponentManager rcm)
	{
		// Must be set before execute runs, because both the database lookup and borrowComponent go
		// through this manager.
		this.rcm = rcm;
	}

	private LicenseValidator licenseValidator = new LicenseValidator();

	public void execute(StageContext context) throws StageException
	{
		final License license = (License) context.getInterface(License.class);
		// This runs before the try below, so a feature-license failure leaves execute directly and
		// is not rewrapped with record details.
		licenseValidator.checkFeatureLicense(license, LicenseConstants.FEATURE_CODE_VALIDATION);

		final InputPort inputPort = context.getInputPort(0);
		final OutputPort outputPort = context.getOutputPort(0);
		final DataMapFactory dataMapFactory = (DataMapFactory) context.getInterface(DataMapFactory.class);

		final String jobName = context.get("DataflowName");
		int recordNumber = 0;
		DataMap inputRow = null;
		// Reused for every record; each input field name is overwritten per row, but a key that is
		// not an input field keeps its earlier value, including the Country code stored below.
		final HashMap<String, String> inputMap = new HashMap<String, String>();
		final AddressConfigurationOptions option = new AddressConfigurationOptions();
		// Caches that last for one execute call, so each country's license is checked at most once
		// per batch rather than once per record.
		final ArrayList<String> licensedCountryList = new ArrayList<String>();
        final ArrayList<String> nonlicensedCountryList = new ArrayList<String>();

        try
        {
            // Pass all options, including the database name if it was provided, to the searcher.
			 
        final Map<String, Object> options = context.getOptions();
        final HashMap<String, Object> optionsMap = new HashMap<String, Object>(options);
			String stageLabel = context.get("StageLabel");
	
			 
		// Null when no Database option is set and the manager does not hold exactly one registered
		// name.
		final String database = getDataBaseInformation(optionsMap);
		// A null or empty StageLabel falls back to "GlobalTypeAhead", so log lines always carry a
		// label.
		final String label = (stageLabel==null || stageLabel.length()<=0) ? stageName : stageLabel;

		
			boolean shouldContinue = true;
			 
			TypeAhead typeAhead = null;
			 
			final Monitor typeAheadMonitor = MonitorFactory.createMonitor(this.stageName);
			
				try {
					typeAheadMonitor.start();
					// Only ConfigurationException is caught here; any other failure reaches the
					// Throwable handler at the end.
					typeAhead = (TypeAhead)rcm.borrowComponent("GlobalAddressValidation", database );
				} catch (ConfigurationException e) {
					log.error("("+label+""+database+") call....\n"+e.getLocalizedMessage());
					shouldContinue = false;
				
				} 
				
			 
			 
			final String jobId = context.get("JobID");

			// A non-empty JobID marks the run as a job, which only changes the wording of the
			// final error message.
			if (jobId != null && jobId.length() > 0)
				option.setJobRequest(true);
			


			final List<String> inputPortFieldNames = context.getInputPortFieldNames(0);
			final TypeAheadWorker worker= new TypeAheadWorker(typeAhead);

			// Without an engine every record gets the default error output
			if(!shouldContinue){
				returnDefaultOutput(dataMapFactory, inputPort, outputPort);
				return;
			}

			while((inputRow = inputPort.read())!=null)
			{
				  try
				  {	recordNumber++;

					for(String str:inputPortFieldNames)
					{
						 inputMap.put(str, (String) inputRow.get(str));
					}

	//check for country license Code
					String inputCountry = StringUtils.isBlank(inputMap.get("Country")) ? (String)optionsMap.get("DefaultCountry") : inputMap.get("Country");

	/*
	getValidCountry(country, false) returns the country ISO code
	getValidCountry(country, true ) returns the full country name
	*/
					String abbr =typeAhead.getValidCountry(inputCountry, false);
					// When the country cannot be resolved, the raw input value stays in the map
					// and is used for the license-code lookup below.
					if(abbr != null)
					 	inputMap.put("Country", abbr); 


	//Get full country name i.e. outputCountry
					String outputCountry = typeAhead.getValidCountry(inputCountry, true);

	//get all the possible list of license code for the given countries
					HashMap<String,List<String>> licenseCodes = typeAhead.getDataLicenseCodes();

					/*****************************************
					 * CHECK THAT THE COUNTRY HAS LICENSE CODES CONFIGURED
					 ****************************************/
					if(licenseCodes.get(abbr)!=null)
					{

						// A country that failed earlier throws at once, so its later records get
						// LicenseCodeNotFound without asking the license again; a country that
						// passed skips the check.
						try{
							
							/*****************************************
							 * COUNTRY ALREADY FOUND UNLICENSED
							 ****************************************/
							if(nonlicensedCountryList.contains(abbr))
								throw new LicenseException("");
							
							/*****************************************
							 * IF LICENSE NOT CHECKED AND VALIDATED THEN..
							 ****************************************/
							if(!licensedCountryList.contains(abbr) && licenseCodes.get(abbr)!=null){
			
								 // The check works on a copy, so the engine's license-code map is
								 // never handed to the validator.
								 final List<String> licenseCodeList = new ArrayList<String>(licenseCodes.get(abbr));
								/********* US LICENSES ***********/
								if(abbr.equalsIgnoreCase("USA"))
								{
									// The US uses the paired domestic, non-domestic and multi-line
									// rules, while every other country passes on any one of its
									// listed codes or the worldwide code.
									licenseValidator.checkUSLicense(license, licenseCodeList);
									licensedCountryList.add(abbr);
								}
			
								else/******** International LICENSES *********/
								{
									licenseValidator.checkCountryLicense(license, licenseCodeList);
									licensedCountryList.add(abbr);
								}
							}  
	/*****************************************
	* Call the address suggestion method
	****************************************/
							typeAheadMonitor.start();
							ArrayList<HashMap<String,Object>> outputAddresses = worker.suggest(optionsMap, inputMap);
							
							typeAheadMonitor.stop();
							// Counted once per record after suggest returns, even when it finds
							// nothing; records that fail the license or throw are not counted.
							licenseValidator.incrementLicense(license, LicenseConstants.FEATURE_CODE_VALIDATION);
							// Each suggestion becomes its own output record, so one input can
							// yield several outputs, while zero suggestions yield one record with
							// status F.
							if(outputAddresses.size() >0)
							{
								for(Map<String,Object> outputmap : outputAddresses)
								{
									final  DataMap resultDataMap = dataMapFactory.create(outputmap);
									outputPort.write(resultDataMap);
								}
							}
							else
							{
								HashMap<String, String> resultMap = new HashMap<String, String>();
			
								resultMap.put("Status", "F");
								resultMap.put("Status.Code", "No match found");
								resultMap.put("Status.Description", "No match found for recordNumber :"+recordNumber + "  AddressLine1: "+ inputMap.get("AddressLine1") +" Country: "+ outputCountry);
								final DataMap resultDataMap = dataMapFactory.create(resultMap);
								outputPort.write(resultDataMap);
							}
	
						}catch(LicenseException le)
						{
	
							// Record sent when the country's data license is missing.
							HashMap<String, String> resultMap = new HashMap<String, String>();
							resultMap.put("Status", "F");
							resultMap.put("Status.Code", "LicenseCodeNotFound");
							resultMap.put("Status.Description","License Code not valid for country : "+outputCountry);
		
							final DataMap resultDataMap = dataMapFactory.create(resultMap);
							outputPort.write(resultDataMap);
							if(log.isDebugEnabled())
								log.error(le.getLocalizedMessage());
							
							// Remembers the failed country so that the check at the top of this
							// try rejects it for the rest of the batch.
							if(!nonlicensedCountryList.contains(abbr))
								nonlicensedCountryList.add(abbr);
						 
				 
						} catch(TypeAheadException e)
						{	
							HashMap<String, String> resultMap = new HashMap<String, String>();
	
							resultMap.put("Status", "F");
							// The status code comes from the engine's fault info.
							resultMap.put("Status.Code", e.getFaultInfo());
							resultMap.put("Status.Description", "Input Country not configured for recordNumber :"+recordNumber +"  AddressLine1: "+ inputMap.get("AddressLine1") +" Country: "+ outputCountry);
	
							final  DataMap resultDataMap = dataMapFactory.create(resultMap);
							outputPort.write(resultDataMap);
	
							if(log.isDebugEnabled())
								log.error(e.getLocalizedMessage());
	
							e.printStackTrace();
	
						}
	
	
					}else
					{
						// No license codes exist for this country code, which includes an
						// unresolved country, so the engine is not called.
						HashMap<String, String> resultMap = new HashMap<String, String>();
	
						resultMap.put("Status", "F");
						resultMap.put("Status.Code", "CountryNotConfigured ");
						resultMap.put("Status.Description", "Input Country not configured for recordNumber :"+recordNumber + "  AddressLine1: "+ inputMap.get("AddressLine1") +" Country: "+ outputCountry);
	
						final  DataMap resultDataMap = dataMapFactory.create(resultMap);
						outputPort.write(resultDataMap);
					}
				   }catch	(ComponentFailureException e){
							// Covers the whole record, so a remote engine failure yields one
							// failure record and processing moves on to the next input.
							HashMap<String, String> resultMap = new HashMap<String, String>();
	
							resultMap.put("Status", "F");
							resultMap.put("Status.Code", e.getCode());
							resultMap.put("Status.Description", e.getMessage());
	
							final DataMap resultDataMap = dataMapFactory.create(resultMap);
							outputPort.write(resultDataMap);
						  
							if(log.isDebugEnabled())
								log.error(e.getLocalizedMessage());
						 
							e.printStackTrace();
							 
						}
			}


		}
		catch (final Throwable e)
		{
			// inputRow is null when the failure happens before the first read; otherwise it is the
			// record being processed.
			final String recordContents = (inputRow == null) ? "null record" : Arrays.deepToString(inputRow.entrySet().toArray());
			final String message;
			// For example, with no JobID and a failure on the third record, recordNumber is 3, so
			// the message names a real-time microbatch; on the first record it names a
			// single-record request.
			if (option.isJobRequest())
			{
				message = "Exception  \"" + e.getMessage() + "\" processing record " + recordNumber + " of job " + jobName + ": " + recordContents;
			} else if (recordNumber > 1) {
				message = "Exception \"" + e.getMessage() + "\" processing record " + recordNumber + " of real-time microbatch: " + recordContents;
			} else {
				message = "Exception \"" + e.getMessage() + "\" processing single-record request: " + recordContents;
			}

			throw new StageException(message, e);
		}

	}

    /**
     * Drains every remaining input record and writes one default error record for each, so callers
     * still get exactly one output per input.
     */
    private void returnDefaultOutput(final DataMapFactory dataMapFactory, final InputPort inputPort, final OutputPort outputPort) {
        // no engine, handle as an error condition and write default output for each remaining record.
        while (inputPort.read() != null) {
            final HashMap<String, Object> resultMap = TypeAheadConstants.getdefaultOutputMap("Unable to Initialize TypeAhead Engine", "Unable to Initialize Database");

            outputPort.write(dataMapFactory.create(resultMap));
        }
    }

    // Use the configured database, or the only registered one if none is given.
    private String getDataBaseInformation(final Map<String, Object> options) throws RemoteComponentException {
        String database = (String)options.get(DATABASE);
        // An explicit Database option always wins; otherwise, with names {"A"} the result is "A",
        // but with none or with {"A","B"} it stays null.
        if (database == null) {
            final Collection<String> names = rcm.getRegisteredNames();
            if (names.size() == 1) {
                database = names.toArray(new String[names.size()])[0];
            }
        }
        
        return database;
    }

	
	private MultiInstanceRemoteComponentManager rcm;
}
