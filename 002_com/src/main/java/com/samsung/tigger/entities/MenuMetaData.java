/*
 * Holds a list of menu items and a user identifier, with getMenuItem looking one item up by
 * identifier. The item list starts empty for callers to fill or replace, and getUserIdentifier
 * falls back to "public" when none was set.
 */
package com.samsung.tigger.entities;

import java.util.ArrayList;

/*****************************************************
 <tigger>  
   <menulist flagmenu="No">
     <menu>...</menu>
     <menu>...</menu>
     <menu>...</menu>
   </menulist>
 </tigger>
 *
 */

public class MenuMetaData extends MetaDataItem {

	private ArrayList<MenuItem>		_menuItems = new ArrayList<MenuItem>();
	private String _userIdentifier;

	public ArrayList<MenuItem> getMenuItems(){
		return _menuItems;
	}
	
	/**
	 * Linear scan with a case-sensitive match; items with a null identifier are skipped, the first
	 * match wins, and null means none matched.
	 */
	public MenuItem getMenuItem(String flagMenuID){
		for(MenuItem  m: _menuItems){
			if(m.getIdentifier() != null){
				if(m.getIdentifier().equals(flagMenuID)){
					return m;
				}
			}
		}
		
		return null;
	}
	
	public void set_menuItems(ArrayList<MenuItem> _menuItems) {
		this._menuItems = _menuItems;
	}
	
	public void set_userIdentifier(String userIdentifier) {
		this._userIdentifier = userIdentifier;
		
	}

	public String getUserIdentifier(){
		return (_userIdentifier == null ? "public": _userIdentifier);
	}

	@Override
	public boolean equivalent(MetaDataItem metadata) {
		return false;
	}
	
}
