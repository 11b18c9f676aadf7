/*
 * Turns an XML metadata document into one result object: a menu, a source (a list of items, some
 * with tables), a message, a loading screen, related-app info or a database request. The SAX
 * callbacks share state. startDocument creates the text buffer and clears the mode flags, so it
 * must run before any text arrives. startElement creates objects and reads attributes, characters
 * collects text into the buffer, and endElement routes that text to the current object according
 * to the active mode, then empties the buffer. After the parse, getMetaData picks the result of
 * the first mode flag that is set.
 */
package com.samsung.tigger;

import com.samsung.smartview.util.Logger;
import com.samsung.tigger.entities.DataBaseMetaData;
import com.samsung.tigger.entities.LoadingMetaData;
import com.samsung.tigger.entities.MenuItem;
import com.samsung.tigger.entities.MenuMetaData;
import com.samsung.tigger.entities.MessageMetaData;
import com.samsung.tigger.entities.MetaDataItem;
import com.samsung.tigger.entities.MultiIconItem;
import com.samsung.tigger.entities.SourceItem;
import com.samsung.tigger.entities.SourceItem.Column;
import com.samsung.tigger.entities.SourceMetaData;
import com.samsung.tigger.entities.ThirdPartyAppInfoMetaData;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MetaDataParser extends DefaultHandler{
    
    private static final String LOG_TAG = "MetaDataParser";
    /**
     * Rows of the table being built for the current source item; each head or row element appends
     * a new row list, and the whole structure is handed to the item when the table element closes.
     */
    private ArrayList<ArrayList<Column>> table=null;
    /**
     * Current row; a column is added to it only when that column's title element closes.
     */
    private ArrayList<Column> columns;
    /**
     * Current cell, obtained from the current source item when a col element opens.
     */
    private Column column=null;
    
    //SAX specific variables
    private StringBuilder builder;
    
    //mode toggle flags
    private boolean _menuMode;
    /**
     * Mode flags are set when their element opens and stay set until the next startDocument;
     * endElement and getMetaData test them in the fixed order menu, source, message, loading,
     * related app, database, so the first set flag in that order wins.
     */
    private boolean _sourceMode;
    private boolean _messageMode;
    private boolean _loadingMode;
    private boolean _bgInformationMode;
    private boolean _relativeAppMode;
    private boolean _databaseMode;
    
    //parsers for multi strings
    private boolean _parsingMultiUrls;
    /**
     * Set when a list element opens and cleared when it closes; while set, the matching leaf
     * elements add their text to _multiItems instead of filling a single field.
     */
    private boolean _parsingMultiTitles;
    private boolean _parsingHiddenUrls;
    private boolean _parsingHiddenTitles;

    /**
     * Both are set at each col start; the first title closing inside the column clears the title
     * flag, the first url clears the url flag, and col end clears both, so only one title and one
     * url per column reach the column.
     */
    private boolean _parsingTableTitles;
    private boolean _parsingTableUrls;
    
    private boolean _parsingButtonNames;
    private boolean _parsingButtonUrls;
    
    /**
     * Whether the current row came from a head element rather than a row element; copied onto each
     * column when its title closes.
     */
    private boolean isHead;
    
    // Global tags and attributes
    private static final String MENU = "menu";
    private static final String MENU_ID = "menuID";
    private static final String SOURCE = "source";
    private static final String MENU_ITEM= "menuItem";
    private static final String ID = "identifier";
    private static final String TYPE = "type";
    private static final String TITLE = "title";
    private static final String NAME = "name";
    private static final String ICON = "icon";
    private static final String ON_CLICK = "onclick";
    private static final String ON_EVENT = "onevent";
    private static final String MULTI_TITLES = "multiTitles";
    private static final String MULTI_URLS = "multiURLs";
    private static final String URL= "url";
    private static final String DESCRIPTION= "description";
    private static final String IMAGE= "image";
    private static final String SOURCE_ITEM= "sourceItem";
    private static final String SOURCE_BACK_KEY= "backKey";
    private static final String HIDDEN_TITLES= "hiddenTitles";
    private static final String HIDDEN_URLS= "hiddenURLs";
    private static final String USER_IDENTIFIER= "user_identifier";
    private static final String ON_HISTORY= "onHistory";

    
    //TABLE
    private static final String TABLE= "table";
    private static final String COL= "col";
    private static final String ROW= "row";
    private static final String HEAD= "head";
    
    //for row
    private static final String SELECTED= "selected";
    
    
    //attributes only source item
    private static final String ON_TRUE = "ontrue";
    private static final String ON_FALSE = "onfalse";
    
    private static final String MESSAGE = "message";
    private static final String TEXT = "text";
    
    private static final String ACTION = "action";
    private static final String BUTTON_NAMES = "buttonNames";
    private static final String BUTTON_URLS = "buttonURLs";
    
    private static final String SELECT = "select";
    private static final String LOADING = "loading";
    private static final String BG_INFORMATION = "bgInformation";
    private static final String RELATIVE_APP = "relativeApp";
    private static final String APP_INFO = "appInfo";
    private static final String TARGET = "target";
    private static final String APP_ID = "appID";
    private static final String APP_ENTRY_POINT = "entryPoint";
    private static final String APP_ENTRY_POINT_FULL = "fullEntryPoint";
    private static final String APP_VERSION = "version";
    
    //database node
    private static final String DATABASE = "database";
    /**
     * Database fields use the short tag "id", while menu and source items use "identifier"; the
     * database "type" tag shares its name with the item type tag.
     */
    private static final String DATABASE_ID = "id";
    private static final String DATABASE_METHOD = "method";
    private static final String DATABASE_TYPE = "type";
    private static final String DATABASE_DATA = "data";
    
    
    //attributes
    private static final String TYPE_ATTRIBUTE = "type";
    private static final String DEFAULT_ATTRIBUTE = "default";
    private static final String MODE_ATTRIBUTE = "mode";
    private static final String ITEMS_ATTRIBUTE = "items";
    private static final String VOICE_MAXLIST_ATTRIBUTE = "voice_maxlist";
    private static final String VOICE_DISPLAY_ATTRIBUTE = "voice_display";
    private static final String ICON_ATTRIBUTE = "icon";
    private static final String VOICE_ATTRIBUTE ="voice";
    private static final String VOICE_SELECT_ATTRIBUTE ="voice_select";
    private static final String LINEBREAK_ATTRIBUTE = "linebreak";
    private static final String SIZE_ATTRIBUTE = "size";
    
    //returning items
    private MenuMetaData _menu;
    /**
     * Result objects, each created fresh when its element opens, so a second element of the same
     * name discards what the first one gathered.
     */
    private SourceMetaData _source;
    private MessageMetaData _currentMessageItem;
    private LoadingMetaData _loading;
    private DataBaseMetaData _daDataBaseMetaData;
    
    //for relative App
    private ThirdPartyAppInfoMetaData _relativeAppInfo;
    
    //current items
    private MenuItem _currentMenuItem;
    /**
     * The item being filled: startElement writes attribute values into it and endElement writes
     * element text into it.
     */
    private SourceItem _currentSourceItem;
    
    //Multi meta data
    private ArrayList<String> _multiItems;
    /**
     * One buffer serves every list kind (multi and hidden titles and URLs, button names and URLs):
     * each list element replaces it at start, then hands it over and nulls it at end, so list
     * elements cannot be nested. The icon list is used only with multi titles.
     */
    private ArrayList<MultiIconItem> _multiItemsTitleIcons;
    
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // SAX may deliver one text node in several chunks, so text is appended rather than
        // assigned; builder is created in startDocument and is null before it.
        builder.append(ch, start, length);
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // Resets the buffer and all mode flags so the handler can be reused for another parse.
        builder = new StringBuilder();
        _menuMode = false;
        _sourceMode = false;
        _messageMode = false;
        _loadingMode=false;
        _bgInformationMode=false;
        _relativeAppMode=false;
        _databaseMode=false;

    }

    @Override
    public void endDocument() throws SAXException {
        // Nothing is cleared here, so the parsed objects stay available to getMetaData after the
        // parse ends.
        super.endDocument();

    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Dispatch is on localName, which SAX fills only when the parser is namespace aware; qName
        // is not used. Attribute values are read only when present, since Attributes.getValue
        // returns null for a missing attribute.
        if(localName.equalsIgnoreCase(MENU)) {
            //going into menu mode
            _menuMode = true;
            _menu = new MenuMetaData();
            
        } else if(localName.equalsIgnoreCase(MENU_ITEM)) {
            //get new menu
            _currentMenuItem = new MenuItem();
            
        } else if(localName.equalsIgnoreCase(SOURCE)) {
            //getting into source mode
            _sourceMode = true;
            _source = new SourceMetaData();
            
        } else if(localName.equalsIgnoreCase(SOURCE_ITEM)) {
            //get new source item
            _currentSourceItem = new SourceItem();
            
        } else if(localName.equalsIgnoreCase(TYPE)) {
            if (attributes.getValue(DEFAULT_ATTRIBUTE)!=null) {
                // The raw text is stored as the edit string before the numeric parse, so it
                // survives even when the parse fails. Example: default="42" gives edit string "42"
                // and default 42; default="true" gives edit string "true" and default 1;
                // default="yes" gives default 0.
                try {
                    _currentSourceItem.setEditString(attributes.getValue(DEFAULT_ATTRIBUTE));
                    _currentSourceItem.setDefault(new Integer(attributes.getValue(DEFAULT_ATTRIBUTE)));
                } catch (Exception e) {
                    Logger.e(LOG_TAG, "Could not parse DEFAULT ATTRIBUTE");
                    
                    //non-numeric default: "true" maps to 1, anything else to 0
                    if (attributes.getValue(DEFAULT_ATTRIBUTE).equals("true")) {
                        _currentSourceItem.setDefault(1);
                    } else {
                        _currentSourceItem.setDefault(0);
                    }
                }

            }
            if (attributes.getValue(SELECTED)!=null) {
                try {
                    _currentSourceItem.set_selected(attributes.getValue(SELECTED));
                } catch (Exception e) {
                    Logger.e(LOG_TAG, "Could not parse SELECTED ATTRIBUTE");
                    _currentSourceItem.set_selected("false");
                }
                
            }
            if (attributes.getValue(MODE_ATTRIBUTE)!=null) {
                try {
                    _currentSourceItem.setMode(attributes.getValue(MODE_ATTRIBUTE));
                } catch (Exception e) {
                    Logger.e(LOG_TAG, "Could not parse MODE ATTRIBUTE");
                    _currentSourceItem.setMode("");                }
            }
            if (attributes.getValue(ITEMS_ATTRIBUTE)!=null) {
                try {
                    // new Integer throws NumberFormatException on non-numeric text, so items="abc"
                    // falls back to 0.
                    _currentSourceItem.setItems(new Integer(attributes.getValue(ITEMS_ATTRIBUTE)));
                } catch (Exception e) {
                    Logger.e(LOG_TAG, "Could not parse ITEMS ATTRIBUTE");
                    _currentSourceItem.setItems(0);;
                }
                
            }
            if (attributes.getValue(VOICE_ATTRIBUTE)!=null) {
                try {
                    _currentSourceItem.setVoice(attributes.getValue(VOICE_ATTRIBUTE));
                } catch (Exception e) {
                    Logger.e(LOG_TAG, "Could not parse VOICE_ATTRIBUTE");
                    _currentSourceItem.setVoice(null);
                }
            }
            if (attributes.getValue(VOICE_SELECT_ATTRIBUTE)!=null) {
                try {
                    _currentSourceItem.setVoice_select(attributes.getValue(VOICE_SELECT_ATTRIBUTE));
                } catch (Exception e) {
                    Logger.e(LOG_TAG, "Could not parse VOICE_SELECT_ATTRIBUTE");
                    _currentSourceItem.setVoice_select(null);
                }
            }
            
        } else if(localName.equalsIgnoreCase(MULTI_TITLES)) {
            _parsingMultiTitles = true;
            // Starting a multi-title list also starts a fresh icon list, so icons always line up
            // with titles of the same list.
            _multiItems  = new ArrayList <String>();
            _multiItemsTitleIcons = new ArrayList<MultiIconItem>();
            
        } else if(localName.equalsIgnoreCase(MULTI_URLS)) {
            _parsingMultiUrls = true;
            _multiItems  = new ArrayList <String>();
            
        } else if(localName.equalsIgnoreCase(TABLE)) {
            // The select attribute is read before the table is created; the new table replaces any
            // earlier one for the next item.
            if (attributes.getValue(SELECT)!=null) {
                try {
                    _currentSourceItem.set_table_select(attributes.getValue(SELECT));
                } catch (Exception e) {
                    Logger.e(LOG_TAG, "Could not parse SELECT ATTRIBUTE");
                    _currentSourceItem.set_table_select(null);
                }
            }
            table=new ArrayList<ArrayList<Column>>();
        } else if(localName.equals(HEAD)){
            isHead=true;
            columns=new ArrayList<Column>();
            // A head or row outside a table (table still null) gets its own list that is never
            // attached, and no selection flag is registered for it.
            if (table!=null) {
                table.add(columns);
                // Each head or row registers "false" as its selected value; a selected element
                // inside the row later replaces that value.
                _currentSourceItem.set_row_selected("false");
            }
        } else if(localName.equalsIgnoreCase(ROW)) {
            isHead=false;
            columns=new ArrayList<Column>();
            if (table!=null) {
                table.add(columns);
                _currentSourceItem.set_row_selected("false");
            }
            
        } else if(localName.equalsIgnoreCase(COL)) {
            // The column comes from the current source item, so a col element must appear inside a
            // source item.
            column=_currentSourceItem.giveMe();
            if (attributes.getValue(SIZE_ATTRIBUTE)!=null) {
                try {
                    column.set_size(attributes.getValue(SIZE_ATTRIBUTE));
                } catch (Exception e) {
                    Logger.e(LOG_TAG, "Could not parse SIZE ATTRIBUTE");
                    column.set_size(null);
                }
            }
            // Arming both flags sends the next title and url to this column instead of to the
            // source item.
            _parsingTableTitles=true;
            _parsingTableUrls=true;
            
        } else if(localName.equalsIgnoreCase(TITLE)) {
            if (attributes.getValue(LINEBREAK_ATTRIBUTE)!=null) {
                try {
                    _currentSourceItem.set_linebreakTitle(attributes.getValue(LINEBREAK_ATTRIBUTE));
                } catch (Exception e) {
                    Logger.e(LOG_TAG, "Could not parse LINEBREAK_ATTRIBUTE");
                    _currentSourceItem.set_linebreakTitle(null);
                }
            }
            if (attributes.getValue(ICON_ATTRIBUTE)!=null) {
                try {
                    if (_parsingMultiTitles) {
                        // The icon's index is the number of titles already collected, which is the
                        // position this title will take when its end tag adds it. Example: with
                        // two titles already in _multiItems, an icon on the third title gets index
                        // 2.
                        MultiIconItem multiIconItem = new MultiIconItem(_multiItems.size(), attributes.getValue(ICON_ATTRIBUTE).trim());
                        _multiItemsTitleIcons.add(multiIconItem);
                    }

                } catch (Exception e) {
                    Logger.e(LOG_TAG, "Could not parse ICON_ATTRIBUTE");
                    _currentSourceItem.set_title_icon(null);
                }
            }
        } else if(localName.equalsIgnoreCase(DESCRIPTION)) {
            if (attributes.getValue(LINEBREAK_ATTRIBUTE)!=null) {
                try {
                    _currentSourceItem.set_linebreakDescription(attributes.getValue(LINEBREAK_ATTRIBUTE));
                } catch (Exception e) {
                    Logger.e(LOG_TAG, "Could not parse LINEBREAK_ATTRIBUTE");
                    _currentSourceItem.set_linebreakDescription(null);
                }
        }
        
        } else if(localName.equalsIgnoreCase(HIDDEN_TITLES)) {
            _parsingHiddenTitles = true;
            _multiItems  = new ArrayList <String>();
            
        } else if(localName.equalsIgnoreCase(HIDDEN_URLS)) {
            _parsingHiddenUrls = true;
            _multiItems  = new ArrayList <String>();
            
        } else if(localName.equalsIgnoreCase(BUTTON_NAMES)) {
            _parsingButtonNames = true;
            _multiItems  = new ArrayList <String>();
            
        } else if(localName.equalsIgnoreCase(BUTTON_URLS)) {
            _parsingButtonUrls = true;
            _multiItems  = new ArrayList <String>();
            
        } else if(localName.equalsIgnoreCase(MESSAGE)) {
        
            //getting into message mode
            _messageMode = true;
            _currentMessageItem = new MessageMetaData();
            
        } else if(localName.equalsIgnoreCase(NAME)) {

            // The type attribute of a name element goes to the current message, so a name element
            // with a type attribute must sit inside a message.
            if(attributes.getValue(TYPE_ATTRIBUTE)!=null) {
                try {
                    _currentMessageItem.setType(attributes.getValue(TYPE_ATTRIBUTE));
                } catch (Exception e) {
                    Logger.e(LOG_TAG, "Could not parse TYPE ATTRIBUTE");
                    _currentMessageItem.setType(null);
                }
                
            }
            
        } else if(localName.equalsIgnoreCase(LOADING)) {
            // Loading, related-app and database elements each start their own mode and result
            // object.
            _loadingMode = true;
            _loading=new LoadingMetaData();
        } else if(localName.equalsIgnoreCase(BG_INFORMATION)) {
            _bgInformationMode = true;
        }else if(localName.equalsIgnoreCase(RELATIVE_APP)) {
            _relativeAppMode = true;
            _relativeAppInfo = new ThirdPartyAppInfoMetaData();
        }else if(localName.equalsIgnoreCase(DATABASE)) {
            _databaseMode = true;
            _daDataBaseMetaData = new DataBaseMetaData();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        // Only the branch for the first active mode runs, so tags with the same name (title, type,
        // name, url) mean different fields depending on the mode.
        if(_menuMode) {
            
            //setting required items
            
            if(localName.equalsIgnoreCase(MENU)) {

                
            } else if(localName.equalsIgnoreCase(MENU_ITEM)) {
                //store finished menu item
                _menu.getMenuItems().add(_currentMenuItem);
                _currentMenuItem = null;
                
            } else if(localName.equalsIgnoreCase(ID)) {
                // builder holds all text since the previous closing tag, so trimming removes the
                // whitespace between tags and leaves the element's own text.
                _currentMenuItem.setIdentifier(builder.toString().trim());
                
            } else if(localName.equalsIgnoreCase(USER_IDENTIFIER)) {
                _menu.set_userIdentifier(builder.toString().trim());
                
            }
            else if(localName.equalsIgnoreCase(TYPE)) {
                _currentMenuItem.setType(builder.toString().trim());
                
            } else if(localName.equalsIgnoreCase(TITLE)) {
                // Inside a multi or hidden title list, titles go to the shared list instead of the
                // item's title.
                if (!_parsingMultiTitles && !_parsingHiddenTitles) {
                _currentMenuItem.setTitle(builder.toString().trim());
                } else{
                    _multiItems.add(builder.toString().trim());
                } 
            } else if(localName.equalsIgnoreCase(URL)) {
                if (!_parsingMultiUrls && !_parsingHiddenUrls) {
                _currentMenuItem.setTitle(builder.toString().trim());
                } else {
                    _multiItems.add(builder.toString().trim());
                }
            } else if(localName.equalsIgnoreCase(NAME)) {
                _currentMenuItem.setName(builder.toString().trim());
                
            } else if(localName.equalsIgnoreCase(ICON)) {
                _currentMenuItem.setIcon(builder.toString().trim());
                
            } else if(localName.equalsIgnoreCase(ON_CLICK)) {
                _currentMenuItem.setOnClick(builder.toString().trim());
                
            } else if(localName.equalsIgnoreCase(ON_EVENT)) {
                _currentMenuItem.setOnEvent(builder.toString().trim());
                
            } else if(localName.equalsIgnoreCase(ON_HISTORY)) {
                _currentMenuItem.setOnHistory(builder.toString().trim());
                
            } else if(localName.contains(MULTI_TITLES)) {
                _parsingMultiTitles = false;
                // The collected list is handed over by reference and the field is nulled, so the
                // next list element starts a new list.
                _currentMenuItem.setMultiTitles(_multiItems);
                
                _multiItems = null;
                
            } else if(localName.equalsIgnoreCase(MULTI_URLS)) {
                _parsingMultiUrls = false;
                _currentMenuItem.setMultiUrls(_multiItems);
                
                _multiItems = null;
            } else if(localName.contains(HIDDEN_TITLES)) {
                _parsingHiddenTitles  = false;
                _currentMenuItem.set_hiddenTitles(_multiItems);
                _multiItems = null;
            } else if(localName.equalsIgnoreCase(HIDDEN_URLS)) {
                _parsingHiddenUrls  = false;
                _currentMenuItem.set_hiddenUrls(_multiItems);
                
                _multiItems = null;
            }
            
        } else if(_sourceMode) {
            
            //setting required items
            if(localName.equalsIgnoreCase(SOURCE)) {
                
            } else if(localName.equalsIgnoreCase(SELECT)) {
                // The source-level select value is copied into each source item when that item
                // closes, so it reaches only items that close after the select element.
                _source.setSelect(builder.toString().trim());
            } else if(localName.equalsIgnoreCase(SOURCE_ITEM)) {
                //store finished source item
                _source.getSourceItems().add(_currentSourceItem);
                _currentMenuItem = null;
                if (_source.getSelect()!=null) {
                    _currentSourceItem.set_select(_source.getSelect());
                }
                
            } else if(localName.equalsIgnoreCase(MENU_ID)) {
                _source.setMenuId(builder.toString().trim());
                
            } else if(localName.equalsIgnoreCase(USER_IDENTIFIER)) {
                _source.set_userIdentifier(builder.toString().trim());
            } else if(localName.equalsIgnoreCase(SOURCE_BACK_KEY)) {
                Logger.d(LOG_TAG, "sourceBackKey has");
            _source.set_backKey(builder.toString().trim());
            
                
            } else if(localName.equalsIgnoreCase(ID)) {
                _currentSourceItem.setIdentifier(builder.toString().trim());
                
            }
            else if(localName.equalsIgnoreCase(TYPE)) {
                _currentSourceItem.setType(builder.toString().trim());
                
            } else if(localName.equalsIgnoreCase(TABLE)) {
                // The table, including every head and row collected since the table opened, is
                // handed to the current item as it closes.
                _currentSourceItem.set_table(table);
                
            } else if(localName.equalsIgnoreCase(SELECTED)) {
                // Removes the selected entry at the position indexOf finds for the current row in
                // table, then passes the element's text to set_row_selected.
                _currentSourceItem.get_row_selected().remove(table.indexOf(columns));
                _currentSourceItem.set_row_selected(builder.toString().trim());
                
            } else if(localName.equalsIgnoreCase(TITLE)) {
                if(_parsingTableTitles) {


                    // Markup-like text is turned into plain text: the literal "&nbsp;" becomes a
                    // space, and "<br>", "<b>", "<p>" and a literal backslash-n become line
                    // breaks. Example: the text "A\nB" with a real backslash yields two lines.
                    // "<br />" is not replaced for column titles.
                    column.setColumnTitle(builder.toString().replace("&nbsp;", " ").replace("<br>", "\n").replace("<b>","\n").replace("<p>","\n").replace("\\n","\n").trim());
           
                    // The head flag is copied here and the column is added to its row only at this
                    // point, so a col without a title never appears in the row.
                    column.setHead(isHead);
                    columns.add(column);
                    _parsingTableTitles=false;
             
                }  else if (!_parsingMultiTitles) {

                    
                    // Example: the text "Top&nbsp;News<br />Today" becomes "Top News" and "Today"
                    // on two lines. Unlike column titles, "<br />" is also replaced here.
                    _currentSourceItem.setTitle(builder.toString().replace("&nbsp;", " ").replace("<br>", "\n").replace("<b>","\n").replace("<p>","\n").replace("\\n","\n").replace("<br />", "\n").trim());
                } else {
                    _multiItems.add(builder.toString().trim());
                }
                
            } else if(localName.equalsIgnoreCase(COL)) {
                _parsingTableTitles=false;
                _parsingTableUrls=false;
                
            } else if(localName.equalsIgnoreCase(DESCRIPTION)) {
                Logger.d("QA_Check", "Description!!");
                // The same conversion as item titles, with "<br />" replaced before "<br>".
                // Example: "a&nbsp;b<p>c" becomes "a b" and "c" on two lines.
                _currentSourceItem.setDescription(builder.toString().replace("&nbsp;", " ").replace("<br />", "\n").replace("<br>", "\n").replace("<p>","\n").replace("<b>","\n").replace("\\n", "\n").trim());
                
            }
            else if(localName.equalsIgnoreCase(NAME)) {
                _currentSourceItem.setName(builder.toString().trim());
                
            }
            else if(localName.equalsIgnoreCase(IMAGE)) {
                _currentSourceItem.setImage(builder.toString().trim());
                
            } else if(localName.equalsIgnoreCase(URL)) {
                if (_parsingTableUrls) {
                    // When url follows title inside a col, the column is already in its row; it is
                    // the same object, so the row still sees the url.
                    column.setColumnUrl(builder.toString().trim());
                    _parsingTableUrls=false;
                } else if (!_parsingMultiUrls) {
                // Outside a table column and a multi URL list, a url's text is written through
                // setTitle.
                _currentSourceItem.setTitle(builder.toString().trim());    
                }else if (_parsingMultiUrls) {
                    _multiItems.add(builder.toString().trim());
                }
                
            } else if(localName.equalsIgnoreCase(ON_CLICK)) {
                _currentSourceItem.setOnClick(builder.toString().trim());
                
            } else if(localName.equalsIgnoreCase(ON_TRUE)) {
                _currentSourceItem.setOnTrue(builder.toString().trim());
                
            } else if(localName.equalsIgnoreCase(ON_FALSE)) {
                _currentSourceItem.setOnFalse(builder.toString().trim());
                
            } else if(localName.contains(MULTI_TITLES)) {
                _parsingMultiTitles = false;
                // Titles and icons are handed over together, and both buffers are nulled so the
                // next multi-title list starts empty.
                _currentSourceItem.set_multiTitles(_multiItems);
                _currentSourceItem.set_multiIcons(_multiItemsTitleIcons);
                
                _multiItems = null;
                _multiItemsTitleIcons = null;
                
            } else if(localName.equalsIgnoreCase(MULTI_URLS)) {
                _parsingMultiUrls = false;
                _currentSourceItem.set_multiUrls(_multiItems);
                
                _multiItems = null;
            }
            
        } else if(_messageMode) {
        
          //setting required items
            if(localName.equalsIgnoreCase(MESSAGE)) {
              
                
            } else if(localName.equalsIgnoreCase(TITLE)) {

                // Message title and text use the same markup-to-line-break conversion as source
                // descriptions.
                _currentMessageItem.setTitle(builder.toString().replace("&nbsp;", " ").replace("<br />", "\n").replace("<br>", "\n").replace("<b>","\n").replace("<p>","\n").replace("\\n","\n").trim());
            } else if(localName.equalsIgnoreCase(TEXT)) {
                Logger.d("QA_Check", "Message Text!!");
                _currentMessageItem.setText(builder.toString().replace("&nbsp;", " ").replace("<br />", "\n").replace("<br>", "\n").replace("<b>","\n").replace("<p>","\n").replace("\\n","\n").trim());
                
            } else if(localName.equalsIgnoreCase(NAME)) {
                if (_parsingButtonNames) {
                    // All spaces are removed, not only the outer ones: the name "Open App" is
                    // stored as "OpenApp". Names outside a button-names list are ignored in
                    // message mode.
                    _multiItems.add(builder.toString().replace(" ", "").trim());
                } 
            } else if(localName.equalsIgnoreCase(ACTION)) {
                _currentMessageItem.setAction(builder.toString().trim());
            } else if(localName.equalsIgnoreCase(ON_CLICK)) {
                if (_parsingButtonUrls) {
                    // Button targets are stripped of spaces the same way, and onclick elements
                    // outside a button-URLs list are ignored.
                    _multiItems.add(builder.toString().replace(" ", "").trim());
                }
                
            } else if(localName.equalsIgnoreCase(BUTTON_NAMES)) {
                _parsingButtonNames=false;
                // Names and URLs are kept as two separate lists; the code that reads them pairs
                // them by position.
                _currentMessageItem.setButtonNames(_multiItems);
                _multiItems=null;

            } else if(localName.equalsIgnoreCase(BUTTON_URLS)) {
                _parsingButtonUrls=false;
                _currentMessageItem.setButtonUrls(_multiItems);
                _multiItems=null;

            }
            
        }
        else if (_loadingMode) {
            if (localName.equalsIgnoreCase(TITLE)){
                

                // The loading title uses the same conversion as message text; the type is only
                // trimmed.
                _loading.setTitle(builder.toString().replace("&nbsp;", " ").replace("<br />", "\n").replace("<br>", "\n").replace("<b>","\n").replace("<p>","\n").replace("\\n","\n").trim());
            }else if (localName.equalsIgnoreCase(TYPE)){
                _loading.setType(builder.toString().trim());    
            }
        } else if(_relativeAppMode){
            if(localName.equalsIgnoreCase(TARGET)) {
                // Each related-app field takes the trimmed text of its element; appInfo is only a
                // container and stores nothing.
                _relativeAppInfo.setTarget(builder.toString().trim());
            }else if(localName.equalsIgnoreCase(APP_INFO)) {
                
            }else if(localName.equalsIgnoreCase(APP_ID)) {
                _relativeAppInfo.setAppID(builder.toString().trim());
            }else if(localName.equalsIgnoreCase(APP_ENTRY_POINT_FULL)) {
                _relativeAppInfo.setEntryPointFull(builder.toString().trim());
            }else if(localName.equalsIgnoreCase(APP_ENTRY_POINT)) {
                _relativeAppInfo.setEntryPoint(builder.toString().trim());
            }else if(localName.equalsIgnoreCase(APP_VERSION)) {
                _relativeAppInfo.setVersion(builder.toString().trim());
            }
        }else if(_databaseMode){
            if(localName.equalsIgnoreCase(DATABASE_ID)) {
                // Each database field takes the trimmed text of its element.
                _daDataBaseMetaData.setId(builder.toString().trim());
            }else if(localName.equalsIgnoreCase(DATABASE_METHOD)) {
                _daDataBaseMetaData.setMethod(builder.toString().trim());
            }else if(localName.equalsIgnoreCase(DATABASE_TYPE)) {
                _daDataBaseMetaData.setType(builder.toString().trim());
            }else if(localName.equalsIgnoreCase(DATABASE_DATA)) {
                _daDataBaseMetaData.setData(builder.toString().trim());
            }
        }
        
        // Runs after every closing tag in every mode, so the next element's text starts empty.
        // Text between an opening tag and a child's opening tag is not cleared, so "<a>x<b>y</b>"
        // gives b the text "xy".
        builder.setLength(0);
    }

    public MetaDataItem getMetaData() {
        
        // The order matches the routing in endElement, so the object returned is the one that
        // received the element text. It returns null when no mode element appeared, and should
        // only be called after the parse ends.
        return _menuMode ? _menu :
                _sourceMode ? _source :
                    _messageMode ? _currentMessageItem :
                        _loadingMode ? _loading:
                            _relativeAppMode ? _relativeAppInfo :
                                _databaseMode ? _daDataBaseMetaData :null;
    }
    
  
}
