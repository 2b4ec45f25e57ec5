/*
 * Exposes type-ahead dictionary metadata. It borrows a TypeAhead engine from the injected manager
 * for a named database, or it lists the registered database names. The manager must be set before
 * any call.
 */
package com.pb.spectrum.gav.managers.ws;

import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.component.remote.MultiInstanceRemoteComponentManager;
import com.g1.dcg.component.remote.RemoteComponentException;
import com.pb.spectrum.gav.address.TypeAhead;
import com.pb.spectrum.gav.data.DictionaryDataSet;
import com.pb.spectrum.gav.data.TypeAheadException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;

public class DictionaryManagerService {
	
	private MultiInstanceRemoteComponentManager mgr;

	public void setRemoteComponentManager(MultiInstanceRemoteComponentManager mgr) {
		this.mgr = mgr;
	}



	@WebMethod 
	public List<DictionaryDataSet> getDatabaseInformation(@WebParam(name="databaseName")String name) throws ConfigurationException, TypeAheadException{
		// The same string is passed as both arguments, and a borrowed component that isn't a
		// TypeAhead fails the cast with ClassCastException.
		TypeAhead typeAhead = (TypeAhead) mgr.borrowComponent(name, name);
		// The returned array is wrapped in a new ArrayList, so callers get a modifiable list.
		return new ArrayList<DictionaryDataSet>(Arrays.asList(typeAhead.getDictionaryInformation()));

	}

	@WebMethod
	public String[] getAllDBNames() throws TypeAheadException {
		try {
			Collection<String> registeredNames = mgr.getRegisteredNames();
			return registeredNames.toArray(new String[registeredNames.size()]);
		} catch (RemoteComponentException e) {
			throw new TypeAheadException("Not able to get the names of the registered DB resources", e);
		}
	}
	
}
