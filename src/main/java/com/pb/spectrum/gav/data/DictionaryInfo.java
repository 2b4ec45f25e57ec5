package com.pb.spectrum.gav.data;

/**
 * Details of an updated type-ahead dictionary.
 */
public class DictionaryInfo {
}
