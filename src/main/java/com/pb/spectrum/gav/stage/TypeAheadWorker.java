/*
 * Wraps a borrowed TypeAhead engine and passes the options and one record's field map straight to
 * its suggest method, returning the engine's suggestions and errors unchanged.
 */
package com.pb.spectrum.gav.stage;

import com.pb.spectrum.gav.address.TypeAhead;
import com.pb.spectrum.gav.data.TypeAheadException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Worker class that delegates address suggestion to the TypeAhead engine
 */
public class TypeAheadWorker {

	private TypeAhead typeAhead;

	public TypeAheadWorker(TypeAhead typeAhead){
		this.typeAhead = typeAhead;
	}


	public ArrayList<HashMap<String, Object>> suggest(HashMap<String, Object> options, HashMap<String, String> input) throws TypeAheadException
	{
		return typeAhead.suggest(options, input);
	}

}
