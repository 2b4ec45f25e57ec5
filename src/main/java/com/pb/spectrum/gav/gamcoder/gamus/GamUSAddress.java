package com.pb.spectrum.gav.gamcoder.gamus;

import com.g1.dcg.component.ExpirationInfo;
import com.g1.dcg.component.VersionInfo;
import com.pb.spectrum.gav.address.USEngine;

/**
 * US engine counterpart, adding the same version and licence expiry accessors.
 */
public interface GamUSAddress extends USEngine{
	/**
	 * @return The version of GAM engine
	 */
	VersionInfo getVersionInfo();
	
	/**
	 * @return The engine's license
	 */
	ExpirationInfo getExpirationInfo();
}
