package com.pb.spectrum.gav.gamcoder.gamintl;

import com.g1.dcg.component.ExpirationInfo;
import com.g1.dcg.component.VersionInfo;
import com.pb.spectrum.gav.address.InternationalEngine;

/**
 * International engine view that also exposes engine version and licence expiry to the component
 * framework.
 */
public interface GamInternationalAddress  extends  InternationalEngine{
	/**
	 * @return The version of GAM engine
	 */
	VersionInfo getVersionInfo();
	
	/**
	 * @return The engine's license
	 */
	ExpirationInfo getExpirationInfo();
}
