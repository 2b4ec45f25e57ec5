/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.g1.dcg.component.remote;

import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.component.Initializable;

import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Serves one component class, one instance per registered resource (a database). The instance is
 * built on the first borrow from the resource's Properties plus "resource.name", initialized, and
 * handed out again on later borrows.
 */
public class MultiInstanceRemoteComponentManager {
	private final Class<?> componentClass;
	private final Map<String, Properties> resources = new TreeMap<String, Properties>();
	private final Map<String, Object> components = new TreeMap<String, Object>();

	public MultiInstanceRemoteComponentManager(Class<?> componentClass) {
		this.componentClass = componentClass;
	}

	public Class<?> getComponentClass() {
		return componentClass;
	}

	public synchronized void register(String resourceName, Properties properties) {
		resources.put(resourceName, properties);
	}

	/** The component name is the caller's own label for the component; the resource picks the instance. */
	public synchronized Object borrowComponent(String componentName, String resourceName) throws ConfigurationException {
		Object component = components.get(resourceName);
		if (component == null) {
			Properties properties = resourceName == null ? null : resources.get(resourceName);
			if (properties == null) {
				throw new ConfigurationException("No resource named " + resourceName + " for component " + componentName);
			}
			Properties copy = new Properties();
			copy.putAll(properties);
			copy.setProperty("resource.name", resourceName);
			try {
				component = componentClass.getConstructor(Properties.class).newInstance(copy);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot build " + componentClass.getName() + " for " + resourceName, e);
			}
			if (component instanceof Initializable) {
				((Initializable) component).initialize();
			}
			components.put(resourceName, component);
		}
		return component;
	}

	public synchronized Collection<String> getRegisteredNames() throws RemoteComponentException {
		return new java.util.ArrayList<String>(resources.keySet());
	}
}
