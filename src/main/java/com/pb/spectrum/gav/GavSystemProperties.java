package com.pb.spectrum.gav;

/**
 * System settings handed to the address engine: where its configuration lives.
 */
public class GavSystemProperties {
	private String configLocation;

	public void setConfigLocation(String configLocation) {
		this.configLocation = configLocation;
	}
}
