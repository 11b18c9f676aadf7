/*
 * Holds one database element parsed from the TV's metadata. Its four strings stay null until their
 * setters run, and equivalent never reports a match.
 */
package com.samsung.tigger.entities;

/*****************************************************
 <database>
  <method>save</method>
  <id>name</id>
  <type>txt</type>
  <data>BASE64</data>
 </database>
 *
 */

public class DataBaseMetaData extends MetaDataItem {

	private String _id;
	private String _method;
	private String _type;
	private String _data;

	public void setId(String id) {
		_id = id;
	}

	/**
	 * Returns the id element, for example "name" in the sample above.
	 */
	public String getID() {
		return _id;
	}

	public void setMethod(String method) {
		_method = method;
	}

	public String getMethod() {
		return _method;
	}

	public void setType(String type) {
		_type = type;
	}

	public String getType() {
		return _type;
	}

	/**
	 * The Base64 payload.
	 */
	public void setData(String data) {
		// The data is stored exactly as given, so any Base64 decoding must happen elsewhere.
		_data = data;
	}

	public String getData() {
		return _data;
	}

	/**
	 * Always false, so every database item is handled.
	 */
	@Override
	public boolean equivalent(MetaDataItem metadata) {
		return false;
	}
}
