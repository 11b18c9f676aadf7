package com.samsung.tigger.entities;

/*****************************************************
 <loading>
  <type>open</type>
  <title>Loading...</title>
 </loading>
 *
 */

public class LoadingMetaData extends MetaDataItem {

	/**
	 * open, openbg or close.
	 */
	private String _type;
	private String _title;

	public void setType(String type) {
		_type = type;
	}

	public String getType() {
		return _type;
	}

	public void setTitle(String title) {
		_title = title;
	}

	public String getTitle() {
		return _title;
	}

	/**
	 * Always false, so every loading item is handled.
	 */
	@Override
	public boolean equivalent(MetaDataItem metadata) {
		return false;
	}
}
