/*
 * Holds one parsed source entry: a widget type string plus titles, URLs, images, voice, selection
 * and edit fields, and for table entries a grid of Column cells. getItemType maps the type string
 * to a widget code through a shared static table. getViewTypeCount, getViewCount and isHeadPresent
 * read the grid to size a table view. equivalent compares two entries by type and voice, and for
 * tables also by select value, head row, grid dimensions and first-row column widths. The grid
 * stays null until set_table supplies one, and its cells are built through giveMe.
 */
package com.samsung.tigger.entities;

import com.samsung.smartview.util.Logger;
import com.samsung.tigger.util.StringComparator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/*
 <set>
 <identifier>key0</identifier>
 <type>edit</type>
 <title>title0</title>
 <name>name0</name>
 <onclick>http://host0.example</onclick>
 <description>description0</description>
 <image>http://images.example/0.png</image>
 </set>
 */
public class SourceItem extends MetaDataItem {
	
	/**
	 * One table cell: title text, link URL, a head flag marking a header cell, and a width kept as
	 * raw text until get_size parses it.
	 */
	public class Column {
		private String columnTitle; // <title_url>
		private String columnUrl; // <title_url url>
		private boolean isHead;
		private String _size;
		
		/**
		 * Package-private, and the class is an inner one, so code outside this package gets cells
		 * through giveMe on an owning item.
		 */
		Column() {
			columnTitle = null;
			columnUrl = null;
			isHead = false;
			_size = null;
		}

		public boolean isHead() {
			return isHead;
		}
		
		public void setHead(boolean isHead) {
			this.isHead = isHead;
		}

		public void setColumnTitle(String _title) {
			columnTitle = _title;
		}

		public void setColumnUrl(String _url) {
			columnUrl = _url;
		}

		public String getColumnTitle() {
			return columnTitle;
		}

		public String getColumnUrl() {
			return columnUrl;
		}
		
		/**
		 * Parses the stored width, dropping anything from the first percent sign on and trimming
		 * spaces: "30 %" gives 30, "40" gives 40, and no width at all gives 1. Text that is not a
		 * whole number throws NumberFormatException.
		 */
		public Integer get_size() {
			String sizeUnparsed;
			Integer sizeParsed = 1;

			if (_size != null) {
				int index = _size.indexOf("%");
				sizeUnparsed = (index < 0 ? _size : _size.substring(0, index)).trim();
				sizeParsed = Integer.parseInt(sizeUnparsed);
			}

			return sizeParsed;
		}

		public void set_size(String _size) {
			this._size = _size;
		}
	
	}

	private String _identifier;
	private String _type;
	private String _title;
	private String _name;
	private String _onClick;
	private String _description;
	private String _image; // URL image
	private String _onTrue;
	private String _onFalse;
	private String _mode;
	private String _voice;
	private String _select;
	private String _voice_select;
	private int _items;
	private String _linebreakDescription;
	private String _linebreakTitle;
	private String _title_icon; // path for an icon bitmap
	private int _voiceSearchCount;
	private boolean _isDarkPictureSet = false;

	private ArrayList<String> _multiTitles;
	private ArrayList<String> _multiUrls;
	private ArrayList<MultiIconItem> _multiIcons;
	/**
	 * Held as an int while setDefault takes an Integer, so passing null throws on unboxing.
	 */
	private int _default;
	private String _editString;

	/**
	 * Rows of cells, null until set_table; row 0 is the one read for the head flag and the column
	 * widths.
	 */
	private ArrayList<ArrayList<Column>> _table;

	private boolean _selected;
	/**
	 * Grows by one entry for each accepted set_row_selected call; it is never cleared here.
	 */
	private ArrayList<Boolean> _row_selected;
	private String _table_select;

	/**
	 * Shared by every instance and filled once when the class loads. Keys are lowercase, and
	 * "table" has no entry, so getItemType gives -1 for table items.
	 */
	private static HashMap<String, Integer> typeHashMap = new HashMap<String, Integer>();

	static {
		typeHashMap.put("radiobutton", 1);
		typeHashMap.put("edit", 2);
		typeHashMap.put("button", 3);
		typeHashMap.put("twobutton", 4);
		typeHashMap.put("threebutton", 5);
		typeHashMap.put("imagedesc", 6);
		typeHashMap.put("icondesc", 7);
		typeHashMap.put("morebutton", 8);
		typeHashMap.put("combobox", 9);
		typeHashMap.put("normal", 10);
		typeHashMap.put("desc", 11);
		typeHashMap.put("image", 12);
		typeHashMap.put("group", 13);
		typeHashMap.put("text", 14);
		typeHashMap.put("password", 15);
		typeHashMap.put("picture", 16);
		typeHashMap.put("checkbox", 17);
		typeHashMap.put("score", 18);
		typeHashMap.put("4digit", 19);
		typeHashMap.put("codebox", 20);
		typeHashMap.put("album", 21);
	}

	/**
	 * Starts the title, URL, icon and row-selection lists empty; the table grid is not created
	 * here.
	 */
	public SourceItem() {
		_multiTitles = new ArrayList<String>();
		_multiUrls = new ArrayList<String>();
		_multiIcons = new ArrayList<MultiIconItem>();
		_row_selected = new ArrayList<Boolean>();
	}

	
	public String get_select() {
		return _select;
	}

	public void set_select(String _select) {
		this._select = _select;
	}

	public void setIdentifier(String identifier) {
		_identifier = identifier;
	}

	public String getIdentifier() {
		return _identifier;
	}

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

	public void setName(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}

	public void setOnClick(String onClick) {
		_onClick = onClick;
	}

	public String getOnClick() {
		return _onClick;
	}

	public void setOnTrue(String onTrue) {
		_onTrue = onTrue;
	}

	public String getOnTrue() {
		return _onTrue;
	}

	public void setDescription(String description) {
		_description = description;
	}

	public String getDescription() {
		return _description;
	}

	public void setImage(String image) {
		_image = image;
	}

	public String getImage() {
		return _image;
	}

	public void set_multiTitles(ArrayList<String> _multiTitles) {
		this._multiTitles = _multiTitles;
	}

	public ArrayList<String> get_multiTitles() {
		return _multiTitles;
	}

	public void set_multiUrls(ArrayList<String> _multiUrls) {
		this._multiUrls = _multiUrls;
	}

	public ArrayList<String> get_multiUrls() {
		return _multiUrls;
	}

	public int getDefault() {
		return _default;
	}

	public void setDefault(Integer _default) {
		this._default = _default;
	}

	public void setOnFalse(String onFalse) {
		_onFalse = onFalse;
	}

	public String getOnFalse() {
		return _onFalse;
	}

	public String getMode() {
		return _mode;
	}

	public void setMode(String mode) {
		this._mode = mode;
	}

	public String getVoice() {
		return _voice;
	}

	public void setVoice(String voice) {
		this._voice = voice;
	}

	public String getVoice_select() {
		return _voice_select;
	}

	public void setVoice_select(String voice_select) {
		this._voice_select = voice_select;
	}

	public int getItems() {
		return _items;
	}

	public void setItems(int items) {
		this._items = items;
	}

	public String get_linebreakDescription() {
		return _linebreakDescription;
	}

	public void set_linebreakDescription(String _linebreakDescription) {
		this._linebreakDescription = _linebreakDescription;
	}

	public String get_linebreakTitle() {
		return _linebreakTitle;
	}

	public void set_linebreakTitle(String _linebreakTitle) {
		this._linebreakTitle = _linebreakTitle;
	}

	public String get_title_icon() {
		return _title_icon;
	}

	public void set_title_icon(String _title_icon) {
		this._title_icon = _title_icon;
	}

	public ArrayList<MultiIconItem> get_multiIcons() {
		return _multiIcons;
	}

	public void set_multiIcons(ArrayList<MultiIconItem> _multiIcons) {
		this._multiIcons = _multiIcons;
	}

	// creates an empty Column bound to this item
	public Column giveMe() {
		return new Column();
	}

	public ArrayList<ArrayList<Column>> get_table() {
		return _table;
	}

	public void set_table(ArrayList<ArrayList<Column>> _table) {
		this._table = _table;
	}

	public boolean get_selected() {
		return _selected;
	}

	public void set_selected(String _selected) {
		// Only "true" or "false", in any case, changes the flag; any other text leaves it as it
		// was, and null throws.
		if (_selected.equalsIgnoreCase("true")) {
			this._selected = true;
		}
		if (_selected.equalsIgnoreCase("false")) {
			this._selected = false;
		}
	}

	public ArrayList<Boolean> get_row_selected() {
		return _row_selected;
	}

	public void set_row_selected(String _row_selected) {

		// Appends instead of replacing: calls with "TRUE" then "false" leave the list as true,
		// false. Other text adds nothing.
		if (_row_selected.equalsIgnoreCase("true")) {
			this._row_selected.add(Boolean.valueOf(true));
		}
		if (_row_selected.equalsIgnoreCase("false")) {
			this._row_selected.add(Boolean.valueOf(false));
		}
	}

	public String get_table_select() {
		return _table_select;
	}

	public void set_table_select(String _table_select) {
		this._table_select = _table_select;
	}

	/**
	 * returns Integer value according to its type. Null or unknown type will return -1
	 */
	public int getItemType() {
		int result = -1;
		if (getType() == null) {
			Logger.d("tableadapter", "item type is null");
		} else if (!typeHashMap.containsKey(getType().toLowerCase(Locale.ROOT))) {
			Logger.d("tableadapter", "there is no such widget type: "
					+ getType());
		} else {
			result = typeHashMap.get(getType().toLowerCase(Locale.ROOT));
		}
		return result;
	}

	public boolean isHeadPresent() {

		// Looks only at the first cell of the first row; the grid must be set with at least one
		// row holding at least one cell, or this throws.
		return (get_table().get(0)).get(0).isHead();

	}

	public int getViewTypeCount() {
		int result = 0;
		// Gives 2 for a table whose first cell is a head, 1 for a table without one, and 0 for any
		// other type; the type must be non-null.
		if (getType().equalsIgnoreCase("table")) {
			result = ((get_table().get(0)).get(0).isHead()) ? 2 : 1;
		}
		return result;
	}

	public int getViewCount() {
		int result = 1;
		// A table yields one view per row, so a five-row grid gives 5; every other type counts as
		// a single view.
		if (getType().equalsIgnoreCase("table")) {
			result = get_table().size();
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.samsung.tigger.entities.MetaDataItem#equivalent(com.samsung.tigger.entities.MetaDataItem)
	 */
	@Override
	public boolean equivalent(MetaDataItem metadata) {
		boolean result = true;
		if (!(metadata instanceof SourceItem)) {
			result = false;
		} else {
			SourceItem that = (SourceItem) metadata;

			// Type is checked first, ignoring case, and a mismatch returns at once; this item's
			// type must be non-null.
			if (!this._type.equalsIgnoreCase(that.getType())) {
				return false;
			}

			if (!StringComparator.stringsNullEqual(this._voice, that._voice)) {
				result = false;
			} else if (!this._type.equalsIgnoreCase("table")) {
				result = true;
			} else if (!StringComparator.stringsNullEqual(this._select,
					that._select)) {
				result = false;
			} else if (this.isHeadPresent() != that.isHeadPresent()) {
				result = false;
			} else if ((this.get_table()).size() != (that.get_table()).size()) {
				result = false;
			} else if ((this.get_table()).get(0).size() != (that.get_table())
					.get(0).size()) {
				result = false;
			} else {
				// The values compared are the parsed widths from get_size, so "30%" and "30" both
				// arrive as 30. Only row 0 is checked, and cell titles and URLs are never
				// compared.
				ArrayList<Column> row0This = (this.get_table()).get(0);
				ArrayList<Column> row0That = (that.get_table()).get(0);
				for (int i = 0; i < row0This.size(); i++) {
					if (!StringComparator.objectsEqual(row0This.get(i).get_size(),row0That.get(i).get_size())) {
						result = false;
						break;
					}
				}
			}
		}

		return result;
	}
	
	public void setDarkPicture(boolean setDark){
		_isDarkPictureSet = setDark;
	}
	
	public boolean getDarkPicture(){
		return _isDarkPictureSet;
	}


	public int getVoiceSearchCount() {
		return _voiceSearchCount;
	}


	public void setVoiceSearchCount(int voiceSearchCount) {
		this._voiceSearchCount = voiceSearchCount;
	}


	public void setEditString(String defaultText) {
		_editString = defaultText;
	}
	
	public String getEditString() {
		return _editString;
	}

}
