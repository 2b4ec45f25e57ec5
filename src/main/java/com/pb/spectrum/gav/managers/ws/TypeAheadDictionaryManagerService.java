/*
 * Publishes the inherited dictionary methods as a SOAP service without adding behaviour.
 */
package com.pb.spectrum.gav.managers.ws;

import com.g1.dcg.manager.Manager;

import javax.jws.WebService;

@WebService(serviceName="TypeAheadDictionaryManagerService")
@Manager
public class TypeAheadDictionaryManagerService extends DictionaryManagerService {

}
