/*
 * Holds the content of a message popup: title, text, action, type and two separate button lists,
 * one of names and one of URLs. Both lists start empty. Their setters swap in the caller's list
 * object, and their getters return the stored list itself, so edits through a returned list change
 * this object. Nothing here ties the two list lengths together.
 */
package com.samsung.tigger.entities;

import java.util.ArrayList;

/*****************************************************
 <message>
  <title flagmenu="no">title</title>
  <text flagmenu="no"></text>
  <button>button1</button>
  <button>button2</button>
  <button>button3</button>
  <action>alertpopup</action>
  <type>OK</type>
 </message>
 *
 */

public class MessageMetaData extends MetaDataItem {
	  
	  private String                    _title;
	  private String                    _text;
	  private String                    _action;
	  private ArrayList<String>         _buttonNames = new ArrayList<String>();
	  private ArrayList<String>         _buttonUrls = new ArrayList<String>();
	  private String                    _type;
	  
	  
	  public void setTitle(String title) {
	    _title = title;
	  }
	  
	  public String getTitle() {
	    return _title;
	  }
	  
	  public void setText(String text) {
	    _text = text;
	  }
	  
	  public String getText() {
	    return _text;
	  }
	  
	  public void setAction(String action) {
	    _action = action;
	  }
	  
	  public String getAction() {
	    return _action;
	  }
	  
	
	  public void setButtonNames(ArrayList<String> buttonNames) {
	    _buttonNames = buttonNames;
	  }
	  
	  public ArrayList<String> getButtonNames() {
	    return _buttonNames;
	  }
	  
	  public void setButtonUrls(ArrayList<String> buttonUrls) {
		    _buttonUrls = buttonUrls;
		  }
		  
		  public ArrayList<String> getButtonUrls() {
		    return _buttonUrls;
		  }
	  
	  public void setType(String type) {
	    _type = type;
	  }
	  
	  public String getType() {
	    return _type;
	  }
	  

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.samsung.tigger.entities.MetaDataItem#equivalent(com.samsung.tigger.entities.MetaDataItem)
		 */
		@Override
		public boolean equivalent(MetaDataItem metadata) {
			// Returns false for any argument, so two messages are never treated as equivalent,
			// even a message compared with itself.
			return false;
		}
}
