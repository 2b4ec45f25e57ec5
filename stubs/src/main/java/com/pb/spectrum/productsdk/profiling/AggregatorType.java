/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.pb.spectrum.productsdk.profiling;

public enum AggregatorType {
	Frequency
}
