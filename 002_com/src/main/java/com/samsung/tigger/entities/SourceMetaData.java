/*
 * Holds the list of source items for one screen, with its menu ID, select value, back key and user
 * identifier. Two instances are equivalent when the menu ID, the presence of a select value, the
 * item count and every item pair agree.
 */
package com.samsung.tigger.entities;

import java.util.ArrayList;

/*****************************************************
 <tigger version="1.0">
 <source>
 <set>
 </set>
 <set>
 </set>
 <set>
 </set>
 </source>
 </tigger>
 *
 */
public class SourceMetaData extends MetaDataItem {

  private String _select;
  private ArrayList<SourceItem> _sourceItems = new ArrayList<SourceItem>();
  private String _menuId;

  private String _backKey;
  private String _userIdentifier;

  public ArrayList<SourceItem> getSourceItems(){
    return _sourceItems;
  }
  
  public void setMenuId(String menuId) {
    _menuId = menuId;
  }
  
  public String getMenuId() {
    return _menuId;
  }

  public String getSelect() {
    return _select;
  }
  
  public void setSelect(String selectedIem) {
    _select = selectedIem;
  }
  
  public void set_backKey(String backKey) {
	    this._backKey = backKey;
	  }
  
  public String get_backKey() {
	  // When unset, this gives the four-letter text "null", not a null reference;
	  // getUserIdentifier likewise falls back to "public".
	  return (_backKey == null ? "null": _backKey);
  }

  public void set_userIdentifier(String userIdentifier) {
    this._userIdentifier = userIdentifier;
    
  }

  public String getUserIdentifier(){
    return (_userIdentifier == null ? "public": _userIdentifier);
  }

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.samsung.tigger.entities.MetaDataItem#equivalent(com.samsung.tigger.entities.MetaDataItem)
	 */
	@Override
	public boolean equivalent(MetaDataItem metadata) {
		boolean result = true;
		if (!(metadata instanceof SourceMetaData)) {
			result = false;
		} else {
			SourceMetaData that = (SourceMetaData) metadata;
			// A null menu ID matches only another null one; otherwise "Main" and "main" count as
			// equal.
			if (this._menuId == null ? that.getMenuId() != null : !this._menuId.equalsIgnoreCase(that.getMenuId())) {
				result = false;
			} else if (this.selectAttributeDifferent(that)) {
				result = false;
			} else if ((this._sourceItems).size() != (that.getSourceItems())
					.size()) {
				result = false;
			} else {
			  int size = (this._sourceItems).size();
			  // Items are compared by position, so the same items in a different order do not
			  // match; the first mismatch returns false at once.
			  for (int i = 0; i < size; i++) {
			    SourceItem thisItem = (this._sourceItems).get(i);
          SourceItem thatItem = (that.getSourceItems()).get(i);
				    if (!thisItem.equivalent(thatItem)) {
				      return false;
				    }
				  }

			}
		}

		return result;
	}
	/**
	 * Checks only whether one side has a select value and the other lacks it; two different
	 * non-null values still pass.
	 */
	private boolean selectAttributeDifferent(SourceMetaData that) {
	  return ((this._select != null && that._select == null) || (this._select == null && that._select != null)); 
	}
}
