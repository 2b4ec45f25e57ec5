/*
 * Example host: stands in for the host platform, which is served by no registry. It does the
 * host's part and no more: it creates the module's classes, injects them through their setters,
 * feeds them records and publishes the web services.
 */
package host;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import com.g1.dcg.component.ExpirationInfo;
import com.g1.dcg.component.Expirable;
import com.g1.dcg.component.VersionInfo;
import com.g1.dcg.component.Versionable;
import com.g1.dcg.component.remote.MultiInstanceRemoteComponentManager;
import com.g1.dcg.component.remote.RemoteComponent;
import com.g1.dcg.license.LicenseFactory;
import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.g1.dcg.stage.Report;
import com.g1.dcg.stage.Stage;
import com.g1.dcg.stage.StageContext;
import com.g1.dcg.stage.StageException;
import com.g1.dcg.stage.annotations.DataflowStage;
import com.pb.spectrum.gav.managers.config.impl.ConfiguredCountriesManagerImpl;
import com.pb.spectrum.gav.managers.ws.ConfiguredCountriesService;
import com.pb.spectrum.gav.managers.ws.TypeAheadDictionaryManagerService;
import com.pb.spectrum.gav.managers.ws.rest.ConfiguredCountriesRestService;
import com.pb.spectrum.gav.remote.RemoteGamInternational;
import com.pb.spectrum.gav.remote.RemoteGamUS;
import com.pb.spectrum.gav.rules.AddressingRuleFactory;
import com.pb.spectrum.gav.stage.GAVAddressValidation;
import com.pb.spectrum.gav.stage.GlobalTypeAhead;
import com.pb.spectrum.productsdk.profiling.ProfilingRuleProcessingException;
import com.pb.spectrum.productsdk.profiling.rule.ProfilingRule;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleAvailability;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleContext;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOption;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOutputField;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.ws.Endpoint;

import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;

/**
 * Reads a command word, builds the international and US component managers from properties files,
 * and wires them into a validation stage, a type-ahead stage, a profiling rule or web services.
 * For the stage and profile commands it runs the code over CSV records, with NAME=VALUE arguments
 * overlaid on the defaults, and prints the output rows, report tables or rule outputs.
 */
public final class Host {
	private static final String USAGE = "usage: validate FILE [NAME=VALUE ...] | typeahead FILE [NAME=VALUE ...]"
			+ " | profile FILE [NAME=VALUE ...] | info | serve [PORT]";

	private Host() {
	}

	public static void main(String[] args) throws Exception {
		MultiInstanceRemoteComponentManager[] managers = managers();
		MultiInstanceRemoteComponentManager intl = managers[0];
		String command = args.length > 0 ? args[0] : "";
		int status = 0;
		if (command.equals("validate") && args.length > 1) {
			GAVAddressValidation stage = new GAVAddressValidation();
			stage.setRemoteComponentManagerIntl(intl);
			stage.setRemoteComponentManagerUS(managers[1]);
			status = runStage(stage, args);
		} else if (command.equals("typeahead") && args.length > 1) {
			GlobalTypeAhead stage = new GlobalTypeAhead();
			stage.setRemoteComponentManagerIntl(intl);
			status = runStage(stage, args);
		} else if (command.equals("profile") && args.length > 1) {
			AddressingRuleFactory factory = new AddressingRuleFactory();
			factory.setRcm(intl);
			factory.setLicenseFactory(new LicenseFactory());
			status = profile(factory.newInstance(), args);
		} else if (command.equals("info")) {
			info(managers);
		} else if (command.equals("serve")) {
			serve(intl, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		} else {
			System.out.println(USAGE);
			status = 2;
		}
		if (status != 0) {
			System.exit(status);
		}
	}

	/**
	 * The international and the US component managers, filled from the database resource files
	 * (*.properties) in config.location; each file names its component and its dictionaries.
	 * config.location and g1.server.modules.dir default to folders under stubs/.
	 */
	public static MultiInstanceRemoteComponentManager[] managers() throws IOException {
		System.setProperty("config.location", System.getProperty("config.location", "stubs/resources"));
		System.setProperty("g1.server.modules.dir", System.getProperty("g1.server.modules.dir", "stubs"));
		MultiInstanceRemoteComponentManager[] managers = { new MultiInstanceRemoteComponentManager(RemoteGamInternational.class),
				new MultiInstanceRemoteComponentManager(RemoteGamUS.class) };
		// listFiles gives null when config.location is not a readable directory, and the loop
		// below then throws NullPointerException.
		File[] files = new File(System.getProperty("config.location")).listFiles((dir, name) -> name.endsWith(".properties"));
		for (File file : files) {
			Properties resource = new Properties();
			try (Reader reader = new FileReader(file)) {
				resource.load(reader);
			}
			for (MultiInstanceRemoteComponentManager manager : managers) {
				// A file registers only with the manager whose component class's @RemoteComponent
				// name equals its component property; the instance name is the file name without
				// .properties, so usa.properties becomes usa.
				if (manager.getComponentClass().getAnnotation(RemoteComponent.class).name().equals(resource.getProperty("component"))) {
					manager.register(file.getName().replace(".properties", ""), resource);
				}
			}
		}
		return managers;
	}

	private static int runStage(Stage stage, String[] args) throws IOException {
		DataflowStage dataflowStage = stage.getClass().getAnnotation(DataflowStage.class);
		Properties defaults = new Properties();
		try (InputStream in = Host.class.getClassLoader().getResourceAsStream(dataflowStage.stageInterface())) {
			defaults.loadFromXML(in);
		}
		Map<String, String> options = new HashMap<String, String>();
		for (String name : defaults.stringPropertyNames()) {
			options.put(name, defaults.getProperty(name));
		}
		// Command-line values replace the defaults from the stage's interface XML, because putAll
		// runs after the defaults are copied.
		options.putAll(overlay(args));
		List<String> fields = new ArrayList<String>();
		List<DataMap> records = readCsv(args[1], fields);
		Map<String, String> values = new HashMap<String, String>();
		values.put("DataflowName", dataflowStage.name());
		values.put("JobID", "");
		values.put("StageLabel", dataflowStage.name());
		Report report = new Report(dataflowStage.tables());
		StageContext context = new StageContext(options, values, fields, records, report);
		try {
			stage.execute(context);
		} catch (StageException e) {
			System.out.println(dataflowStage.name() + " failed: " + e.getMessage());
			return 1;
		}
		for (DataMap row : context.getOutputPort(0).getRows()) {
			System.out.println(row);
		}
		for (Map.Entry<String, List<Map<String, Object>>> table : report.getTables().entrySet()) {
			for (Map<String, Object> row : table.getValue()) {
				System.out.println(table.getKey() + " " + row);
			}
		}
		return 0;
	}

	private static int profile(ProfilingRule rule, String[] args) throws IOException {
		System.out.println("Rule: " + rule.getDisplayName());
		Map<String, Object> options = new HashMap<String, Object>();
		for (RuleOption option : rule.getOptions()) {
			System.out.println("Option \"" + option.getName() + "\" legal values " + option.getLegalValues() + " default "
					+ option.getDefaultValue());
			if (option.getDefaultValue() != null) {
				options.put(option.getName(), option.getDefaultValue());
			}
		}
		for (RuleOutputField field : rule.getRuleOutputFields()) {
			System.out.println("Output field: " + field.getName());
		}
		RuleAvailability availability = rule.configuredToRun();
		System.out.println("Configured to run: " + availability.isConfigured() + " (" + availability.getMessage() + ")");
		options.putAll(overlay(args));
		List<String> fields = new ArrayList<String>();
		List<DataMap> records = readCsv(args[1], fields);
		Map<String, String> schema = new LinkedHashMap<String, String>();
		for (String field : fields) {
			schema.put(field, "java.lang.String");
		}
		try {
			rule.init(new RuleContext(options, schema));
			for (DataMap record : records) {
				System.out.println(record + " -> " + rule.processValue(record).getOutputs());
			}
		} catch (ProfilingRuleProcessingException e) {
			System.out.println("init failed: " + e.getMessage());
			return 1;
		}
		return 0;
	}

	private static void info(MultiInstanceRemoteComponentManager[] managers) throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		for (MultiInstanceRemoteComponentManager manager : managers) {
			for (String name : manager.getRegisteredNames()) {
				Object component = manager.borrowComponent(name, name);
				VersionInfo version = ((Versionable) component).getVersionInfo();
				System.out.println(name + " (" + component.getClass().getSimpleName() + "): version " + version.getVersion()
						+ ", data " + version.getAttributes());
				for (ExpirationInfo expiration : ((Expirable) component).getExpirationInfo().getEntries()) {
					System.out.println("  " + expiration.getName() + " expires "
							+ (expiration.getDate() == null ? null : day.format(expiration.getDate())));
				}
			}
		}
	}

	private static void serve(MultiInstanceRemoteComponentManager intl, int port) throws InterruptedException {
		String base = "http://127.0.0.1:" + port;
		ConfiguredCountriesManagerImpl countries = new ConfiguredCountriesManagerImpl();
		countries.setRemoteComponentManager(intl);
		ConfiguredCountriesService countriesService = new ConfiguredCountriesService();
		countriesService.setConfiguredCountries(countries);
		TypeAheadDictionaryManagerService dictionaryService = new TypeAheadDictionaryManagerService();
		dictionaryService.setRemoteComponentManager(intl);
		ConfiguredCountriesRestService restService = new ConfiguredCountriesRestService();
		restService.setConfiguredCountries(countries);
		Endpoint.publish(base + "/services/ConfiguredCountriesService", countriesService);
		Endpoint.publish(base + "/services/TypeAheadDictionaryManagerService", dictionaryService);
		JAXRSServerFactoryBean rest = new JAXRSServerFactoryBean();
		rest.setAddress(base + "/rest");
		rest.setServiceBean(restService);
		rest.setProvider(new JacksonJsonProvider());
		rest.create();
		System.out.println("SOAP " + base + "/services/ConfiguredCountriesService?wsdl");
		System.out.println("SOAP " + base + "/services/TypeAheadDictionaryManagerService?wsdl");
		System.out.println("REST " + base + "/rest/configuration/configuredCountries");
		// Joining the current thread blocks forever, so the published endpoints keep serving until
		// the process is killed.
		Thread.currentThread().join();
	}

	/** NAME=VALUE arguments after the file. */
	private static Map<String, String> overlay(String[] args) {
		Map<String, String> options = new HashMap<String, String>();
		// Arguments start at index 2, after the command and the file; an argument without '='
		// makes indexOf return -1, and substring then throws.
		for (String arg : Arrays.asList(args).subList(2, args.length)) {
			options.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		}
		return options;
	}

	/** A CSV file whose header names the fields; no quoting. */
	private static List<DataMap> readCsv(String file, List<String> fields) throws IOException {
		List<String> lines = Files.readAllLines(Paths.get(file));
		fields.addAll(Arrays.asList(lines.get(0).split(",")));
		List<DataMap> records = new ArrayList<DataMap>();
		for (String line : lines.subList(1, lines.size())) {
			if (!line.trim().isEmpty()) {
				// The -1 limit keeps trailing empty values, and missing columns become empty
				// strings, so every record has all header fields; extra columns are dropped.
				String[] values = line.split(",", -1);
				Map<String, String> record = new LinkedHashMap<String, String>();
				for (int i = 0; i < fields.size(); i++) {
					record.put(fields.get(i), i < values.length ? values[i] : "");
				}
				records.add(new DataMapFactory().create(record));
			}
		}
		return records;
	}
}
