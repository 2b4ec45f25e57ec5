/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.g1.dcg.server.perfmon;

/** Times the spans between start and stop. */
public class Monitor {
	private long started;
	private long elapsedNanos;

	public void start() {
		started = System.nanoTime();
	}

	public void stop() {
		elapsedNanos += System.nanoTime() - started;
	}
}
