package com.pb.spectrum.gav.data;

/**
 * Location of a type-ahead dictionary to update.
 */
public class DictionaryPath {
}
