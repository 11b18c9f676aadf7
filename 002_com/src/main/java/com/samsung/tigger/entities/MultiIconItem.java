/*
 * Pairs an icon URL with its position in a list; only the constructor assigns either value.
 */
package com.samsung.tigger.entities;

public class MultiIconItem {
	String _iconUrl = "";
	int _positionInList = 0;
	
	public MultiIconItem(int positionInList, String iconUrl){
		_positionInList = positionInList;
		_iconUrl = iconUrl;
	}
	
	public String getIconUrl() {
		return _iconUrl;
	}

	public int getPositionInList() {
		return _positionInList;
	}
}
