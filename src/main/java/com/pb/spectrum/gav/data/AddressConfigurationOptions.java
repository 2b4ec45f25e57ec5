package com.pb.spectrum.gav.data;

/**
 * Request-wide settings of a stage run.
 */
public class AddressConfigurationOptions {
	private boolean jobRequest;

	public boolean isJobRequest() {
		return jobRequest;
	}

	public void setJobRequest(boolean jobRequest) {
		this.jobRequest = jobRequest;
	}
}
