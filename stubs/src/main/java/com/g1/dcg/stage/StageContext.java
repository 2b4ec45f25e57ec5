/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.g1.dcg.stage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the host hands a stage for one run: options, context values, one input and one output port. */
public class StageContext {
	private final Map<String, String> options;
	private final Map<String, String> values;
	private final List<String> inputFieldNames;
	private final InputPort inputPort;
	private final OutputPort outputPort = new OutputPort();
	private final Map<Class<?>, Object> interfaces = new HashMap<Class<?>, Object>();

	public StageContext(Map<String, String> options, Map<String, String> values, List<String> inputFieldNames,
			List<DataMap> records, Report report) {
		this.options = options;
		this.values = values;
		this.inputFieldNames = inputFieldNames;
		this.inputPort = new InputPort(records);
		interfaces.put(License.class, new License());
		interfaces.put(Report.class, report);
		interfaces.put(DataMapFactory.class, new DataMapFactory());
	}

	public Object getInterface(Class<?> type) {
		return interfaces.get(type);
	}

	public InputPort getInputPort(int index) {
		return inputPort;
	}

	public OutputPort getOutputPort(int index) {
		return outputPort;
	}

	public String get(String name) {
		return values.get(name);
	}

	@SuppressWarnings("unchecked")
	public <V> Map<String, V> getOptions() {
		return (Map<String, V>) options;
	}

	public List<String> getInputPortFieldNames(int index) {
		return inputFieldNames;
	}
}
