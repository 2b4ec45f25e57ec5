/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.g1.dcg.server.perfmon;

public class MonitorFactory {
	public static Monitor createMonitor(String name) {
		return new Monitor();
	}
}
