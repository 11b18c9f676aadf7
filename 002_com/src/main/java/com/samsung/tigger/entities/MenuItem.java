/*
 * Holds the parsed fields of one menu entry as plain strings plus four string lists, with a getter
 * and setter for each. The multi-title and multi-URL lists start empty, while the hidden-title and
 * hidden-URL lists start null until a setter supplies one. Setters store the caller's list object
 * itself, so later changes through either reference are shared. equivalent never reports a match.
 */
package com.samsung.tigger.entities;

import java.util.ArrayList;

/*****************************************************
<menu>
	<menuid flagmenu="No">"menu_item_01"</menuid>
	<type flagmenu="No">"button"</type>
	<title flagmenu="No">"MenuTitle0" </title>
	<name flagmenu="No">"menu_name"</name>
	<icon flagmenu="No">"file://path/icon.png"</icon>
	<onclick flagmenu="No">"local://uri_param"</onclick>
</menu>
 *
 */
public class MenuItem extends MetaDataItem {

	private String							_identifier;
	private String							_type;
	private String							_title;
	private String							_name;
	private String							_icon;
	private String							_onClick;
	private String							_onEvent;
	private String							_onHistory;
	/**
	 * Start empty, so callers can add to them without a null check; setMultiTitles and
	 * setMultiUrls replace the list rather than merging into it.
	 */
	private ArrayList<String>				_multiTitles			= new ArrayList<String>();
	private ArrayList<String>				_multiUrls				= new ArrayList<String>();
	/**
	 * No initial list here: get_hiddenTitles and get_hiddenUrls return null until the matching
	 * setter runs, so callers must check for null.
	 */
	private ArrayList<String>				_hiddenTitles;
	private ArrayList<String>				_hiddenUrls;
	
	public void setIdentifier(String identifier){
		_identifier = identifier;
	}
	
	public String getIdentifier() {	
		return _identifier;
	}
	
	public void setType(String type){
		_type = type;
	}
	
	public String getType(){
		return _type;
	}
	
	public void setTitle(String title){
		_title = title;
	}
	
	public String getTitle(){
		return _title;
	}
	
	public void setName(String name){
		_name = name;
	}
	
	public String getName(){
		return _name;
	}
	
	public void setIcon(String icon){
		_icon = icon;
	}
	
	public String getIcon(){
		return _icon;
	}
	
	public void setOnClick(String onClick){
		_onClick = onClick;
	}
	
	public String getOnClick(){
		return _onClick;
	}
	
	public void setMultiTitles(ArrayList<String> multiTitles){
		_multiTitles = multiTitles;
	}
	
	public ArrayList<String> getMultiTitles(){
		return _multiTitles;
	}
	
	public void setMultiUrls(ArrayList<String> multiUrls){
		_multiUrls = multiUrls;
	}
	
	public ArrayList<String> getMultiUrls(){
		return _multiUrls;
	}

	public String getOnEvent() {
		return _onEvent;
	}

	public void setOnEvent(String onEvent) {
		this._onEvent = onEvent;
	}

	public String getOnHistory() {
		return _onHistory;
	}

	public void setOnHistory(String onHistory) {
		this._onHistory = onHistory;
	}
	public ArrayList<String> get_hiddenTitles() {
		return _hiddenTitles;
	}

	public void set_hiddenTitles(ArrayList<String> _hiddenTitles) {
		this._hiddenTitles = _hiddenTitles;
	}

	public ArrayList<String> get_hiddenUrls() {
		return _hiddenUrls;
	}

	public void set_hiddenUrls(ArrayList<String> _hiddenUrls) {
		this._hiddenUrls = _hiddenUrls;
	}

	@Override
	public boolean equivalent(MetaDataItem metadata) {
		// Returns false for any argument, the item itself included, so no comparison built on
		// equivalent treats two menu items as the same.
		return false;
	}
}
