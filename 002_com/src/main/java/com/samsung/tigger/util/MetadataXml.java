/*
 * Holds fixed XML text as public string constants describing menus, sources with their items, a
 * message dialog and a database request. Several are complete documents with a single root
 * element, while anotherSourceItem and tableSourceItem are bare sourceItem fragments that end in
 * CRLF so they can be joined inside a source element, which is how multitablesource is built. Most
 * strings separate lines with CRLF and indent with spaces, but sourceWithReordering has no
 * whitespace between tags at all. The class has no state or methods, and only tableSourceItem2 and
 * multitablesource are computed when the class is initialized rather than fixed at compile time.
 */
package com.samsung.tigger.util;

public class MetadataXml {
    /**
     * An empty menu element with no child entries; the CRLF between the opening and closing tags
     * is its only content.
     */
    public static final String menu = "<menu>\r\n" + "</menu>";
    
    /**
     * Three sourceItem elements with no enclosing root, so this is not a well-formed document on
     * its own and must be embedded in a source element, as multitablesource does. The first line
     * has no indent while the rest use four spaces, and the string ends in CRLF so following text
     * starts on a new line. The items are a button with an onClick action, a checkbox whose type
     * carries default='true' and which gives separate onTrue and onFalse actions, and a combobox
     * whose multiTitles and multiURLs each list five entries in matching order, so the third
     * title, Italy, lines up with action?model=italy.
     */
    public static final String anotherSourceItem =
        "<sourceItem>\r\n" +
        "        <type>button</type>\r\n" +
        "        <identifier>button1</identifier>\r\n" +
        "        <title>Button 4</title>\r\n" +
        "        <onClick>action?select=login</onClick>\r\n" +
        "    </sourceItem>\r\n" +
        "    <sourceItem>\r\n" +
        "        <type default='true'>checkbox</type>\r\n" +
        "        <identifier>checkbox1</identifier>\r\n" +
        "        <title>JavaScript</title>\r\n" +
        "        <onTrue>action?javascript=on</onTrue>\r\n" +
        "        <onFalse>action?javascript=off</onFalse>\r\n" +
        "    </sourceItem>\r\n" +
        "    <sourceItem>\r\n" +
        "        <type default='4'>combobox</type>\r\n" +
        "        <identifier>combobox1</identifier>\r\n" +
        "        <title>TV Model</title>\r\n" +
        "        <onClick>action?select=model</onClick>\r\n" +
        "        <multiTitles>\r\n" +
        "            <title>US</title>\r\n" +
        "            <title>Europe</title>\r\n" +
        "            <title>Italy</title>\r\n" +
        "            <title>Korea</title>\r\n" +
        "            <title>Asia</title>\r\n" +
        "        </multiTitles>\r\n" +
        "        <multiURLs>\r\n" +
        "            <url>action?model=us</url>\r\n" +
        "            <url>action?model=europe</url>\r\n" +
        "            <url>action?model=italy</url>\r\n" +
        "            <url>action?model=korea</url>\r\n" +
        "            <url>action?model=asia</url>\r\n" +
        "        </multiURLs>\r\n" +
        "    </sourceItem>\r\n";
    
    /**
     * A complete source for menuID1 with thirteen imagedesc items, written with no line breaks or
     * indentation between tags. Six of them carry mode='reorderSource' on their type element, in
     * two runs: the four items from 111199000250 through 111199000560, and 27_guide with
     * 29_fullbrowser; the rest have a bare type. Each onClick is action?select= followed by that
     * item's identifier, so 26_channel maps to action?select=26_channel. The first nine image
     * paths start with /normal/ plus the identifier, while the last four sit under a shared
     * /manager/10120000000/ prefix and use the identifier as the file name.
     */
    public static final String sourceWithReordering = 
        "<source>" +
        "<menuID>menuID1</menuID>" +
        "<sourceItem>" +
        "<type>imagedesc</type>" +
        "<identifier>11101241815</identifier>" +
        "<title>3D</title>" +
        "<description>video</description>" +
        "<image>/normal/11101241815/resource/icon/kor/icon_106.png</image>" +
        "<onClick>action?select=11101241815</onClick>" +
        "</sourceItem>" +
        "<sourceItem>" +
        "<type>imagedesc</type>" +
        "<identifier>111199000386</identifier>" +
        "<title>tving</title>" +
        "<description>video</description>" +
        "<image>/normal/111199000386/_T0wAIQhDUCGma1ifLHMMnB6s</image>" +
        "<onClick>action?select=111199000386</onClick>" +
        "</sourceItem>" +
        "<sourceItem>" +
        "<type>imagedesc</type>" +
        "<identifier>11111102201</identifier>" +
        "<title>MBN</title>" +
        "<description>information</description>" +
        "<image>/normal/11111102201//icon/THUM_LIST_OFF_20120604082300634.png</image>" +
        "<onClick>action?select=11111102201</onClick>" +
        "</sourceItem>" +
        "<sourceItem>" +
        "<type mode='reorderSource'>imagedesc</type>" +
        "<identifier>111199000250</identifier>" +
        "<title>Skype</title>" +
        "<description>lifestyle</description>" +
        "<image>/normal/111199000250/icon/skype_106.png</image>" +
        "<onClick>action?select=111199000250</onClick>" +
        "</sourceItem>" +
        "<sourceItem>" +
        "<type mode='reorderSource'>imagedesc</type>" +
        "<identifier>10120000099</identifier>" +
        "<title>Samsung Apps</title>" +
        "<description>other</description>" +
        "<image>/normal/10120000099/Resource/Images/720/Icon/apps_115.png</image>" +
        "<onClick>action?select=10120000099</onClick>" +
        "</sourceItem>" +
        "<sourceItem>" +
        "<type mode='reorderSource'>imagedesc</type>" +
        "<identifier>111199000455</identifier>" +
        "<title>Family Story</title>" +
        "<description>Lifestyle</description>" +
        "<image>/normal/111199000455/icon/default_115.png</image>" +
        "<onClick>action?select=111199000455</onClick>" +
        "</sourceItem>" +
        "<sourceItem>" +
        "<type mode='reorderSource'>imagedesc</type>" +
        "<identifier>111199000560</identifier>" +
        "<title>Fitness</title>" +
        "<description>sports</description>" +
        "<image>/normal/111199000560/icon/default_115.png</image>" +
        "<onClick>action?select=111199000560</onClick>" +
        "</sourceItem>" +
        "<sourceItem>" +
        "<type>imagedesc</type>" +
        "<identifier>111199000552</identifier>" +
        "<title>Kids</title>" +
        "<description>Education</description>" +
        "<image>/normal/111199000552/icon/115x95.png</image>" +
        "<onClick>action?select=111199000552</onClick>" +
        "</sourceItem>" +
        "<sourceItem>" +
        "<type>imagedesc</type>" +
        "<identifier>11111000001</identifier>" +
        "<title>Social TV</title>" +
        "<description>lifestyle</description>" +
        "<image>/normal/11111000001/icon/socialtv_115.png</image>" +
        "<onClick>action?select=11111000001</onClick>" +
        "</sourceItem>" +
        "<sourceItem>" +
        "<type>imagedesc</type>" +
        "<identifier>26_channel</identifier>" +
        "<title>Channel</title>" +
        "<description>Basic</description>" +
        "<image>/manager/10120000000/Resource/images/1080/temp/SmartHome/data/26_channel.png</image>" +
        "<onClick>action?select=26_channel</onClick>" +
        "</sourceItem>" +
        "<sourceItem>" +
        "<type mode='reorderSource'>imagedesc</type>" +
        "<identifier>27_guide</identifier>" +
        "<title>Guide</title>" +
        "<description>Basic</description>" +
        "<image>/manager/10120000000/Resource/images/1080/temp/SmartHome/data/27_guide.png</image>" +
        "<onClick>action?select=27_guide</onClick>" +
        "</sourceItem>" +
        "<sourceItem>" +
        "<type mode='reorderSource'>imagedesc</type>" +
        "<identifier>29_fullbrowser</identifier>" +
        "<title>Web Browser</title>" +
        "<description>Basic</description>" +
        "<image>/manager/10120000000/Resource/images/1080/temp/SmartHome/data/29_fullbrowser.png</image>" +
        "<onClick>action?select=29_fullbrowser</onClick>" +
        "</sourceItem>" +
        "<sourceItem>" +
        "<type>imagedesc</type>" +
        "<identifier>33_schedule</identifier>" +
        "<title>Schedule Manager</title>" +
        "<description>Basic</description>" +
        "<image>/manager/10120000000/Resource/images/1080/temp/SmartHome/data/33_schedule.png</image>" +
        "<onClick>action?select=33_schedule</onClick>" +
        "</sourceItem>" +
        "</source>";
    
    /**
     * A message element with a title, a body text and two buttons. buttonNames and buttonURLs are
     * parallel lists: the first name, Cancel, is the one marked type='cancel' and pairs with the
     * first onClick, action?message=cancel, while Ok pairs with action?message=ok. Adding a button
     * means adding an entry to both lists at the same position.
     */
    public static final String message =
        "<message>\r\n" +
        "   <title>Title</title>\r\n" +
        "   <text>Message Description</text>\r\n" +
        "   <buttonNames>\r\n" +
        "       <name type='cancel'>Cancel</name>\r\n" +
        "       <name>Ok</name>\r\n" +
        "   </buttonNames>\r\n" +
        "   <buttonURLs>\r\n" +
        "       <onClick>action?message=cancel</onClick>\r\n" +
        "       <onClick>action?message=ok</onClick>\r\n" +
        "   </buttonURLs>\r\n" +
        "</message>";
    
    /**
     * A database element asking to save under id test with type txt. The data literal is joined
     * with no CRLF or spaces on either side, so the element's text content is exactly that encoded
     * literal; adding line breaks inside the data tags would put extra whitespace into the text a
     * reader extracts from it.
     */
    public static final String databaseTest =
        "<database>\r\n" +
		"<method>save</method>\r\n" +
        "<id>test</id>\r\n" +
        "<type>txt</type>\r\n" +
        "<data>" + 
        "VGVzdCBNZXRhZGF0YQ==" +
        "</data>\r\n" +
        "</database>";
    
    /**
     * The smallest complete source: a menuID of menuID1 and no sourceItem children.
     */
    public static final String source =
        "<source>\r\n" +
        "    <menuID>menuID1</menuID>\r\n" +
        "</source>";
    
    /**
     * A single table sourceItem fragment with identifier table1, ending in CRLF so it can be
     * concatenated. The head defines two columns, No and Title, and each of the sixteen rows has
     * two col elements in that order, each with a title and a url. Row urls alternate rather than
     * being unique: odd rows use action?table=no1 and action?table=test1, even rows use no2 and
     * test2, so row 5 shows titles 5 and Test5 but carries the same urls as row 1.
     */
    public static final String tableSourceItem =
        "<sourceItem>\r\n" + 
        "   <type>table</type>\r\n" + 
        "   <identifier>table1</identifier>\r\n" + 
        "   <table>\r\n" + 
        "       <head>\r\n" + 
        "           <col>\r\n" + 
        "               <title>No</title>\r\n" + 
        "               <url>action?table=number</url>\r\n" + 
        "           </col>\r\n" + 
        "           <col>\r\n" + 
        "               <title>Title</title>\r\n" + 
        "               <url>action?table=title</url>\r\n" + 
        "           </col>\r\n" + 
        "       </head>\r\n" + 
        "       <row>\r\n" + 
        "           <col>\r\n" + 
        "               <title>1</title>\r\n" + 
        "               <url>action?table=no1</url>\r\n" + 
        "           </col>\r\n" + 
        "           <col>\r\n" + 
        "               <title>Test1</title>\r\n" + 
        "               <url>action?table=test1</url>\r\n" + 
        "           </col>\r\n" + 
        "       </row>\r\n" + 
        "       <row>\r\n" + 
        "           <col>\r\n" + 
        "               <title>2</title>\r\n" + 
        "               <url>action?table=no2</url>\r\n" + 
        "           </col>\r\n" + 
        "           <col>\r\n" + 
        "               <title>Test2</title>\r\n" + 
        "               <url>action?table=test2</url>\r\n" + 
        "           </col>\r\n" + 
        "       </row>\r\n" + 
        "       <row>\r\n" + 
        "           <col>\r\n" + 
        "               <title>3</title>\r\n" + 
        "               <url>action?table=no1</url>\r\n" + 
        "           </col>\r\n" + 
        "           <col>\r\n" + 
        "               <title>Test3</title>\r\n" + 
        "               <url>action?table=test1</url>\r\n" + 
        "           </col>\r\n" + 
        "       </row>\r\n" + 
        "       <row>\r\n" + 
        "           <col>\r\n" + 
        "               <title>4</title>\r\n" + 
        "               <url>action?table=no2</url>\r\n" + 
        "           </col>\r\n" + 
        "           <col>\r\n" + 
        "               <title>Test4</title>\r\n" + 
        "               <url>action?table=test2</url>\r\n" + 
        "           </col>\r\n" + 
        "       </row>\r\n" + 
        "       <row>\r\n" + 
        "           <col>\r\n" + 
        "               <title>5</title>\r\n" + 
        "               <url>action?table=no1</url>\r\n" + 
        "           </col>\r\n" + 
        "           <col>\r\n" + 
        "               <title>Test5</title>\r\n" + 
        "               <url>action?table=test1</url>\r\n" + 
        "           </col>\r\n" + 
        "       </row>\r\n" + 
        "       <row>\r\n" + 
        "           <col>\r\n" + 
        "               <title>6</title>\r\n" + 
        "               <url>action?table=no2</url>\r\n" + 
        "           </col>\r\n" + 
        "           <col>\r\n" + 
        "               <title>Test6</title>\r\n" + 
        "               <url>action?table=test2</url>\r\n" + 
        "           </col>\r\n" + 
        "       </row>\r\n" + 
        "       <row>\r\n" + 
        "           <col>\r\n" + 
        "               <title>7</title>\r\n" + 
        "               <url>action?table=no1</url>\r\n" + 
        "           </col>\r\n" + 
        "           <col>\r\n" + 
        "               <title>Test7</title>\r\n" + 
        "               <url>action?table=test1</url>\r\n" + 
        "           </col>\r\n" + 
        "       </row>\r\n" + 
        "       <row>\r\n" + 
        "           <col>\r\n" + 
        "               <title>8</title>\r\n" + 
        "               <url>action?table=no2</url>\r\n" + 
        "           </col>\r\n" + 
        "           <col>\r\n" + 
        "               <title>Test8</title>\r\n" + 
        "               <url>action?table=test2</url>\r\n" + 
        "           </col>\r\n" + 
        "       </row>\r\n" + 
        "       <row>\r\n" + 
        "           <col>\r\n" + 
        "               <title>9</title>\r\n" + 
        "               <url>action?table=no1</url>\r\n" + 
        "           </col>\r\n" + 
        "           <col>\r\n" + 
        "               <title>Test9</title>\r\n" + 
        "               <url>action?table=test1</url>\r\n" + 
        "           </col>\r\n" + 
        "       </row>\r\n" + 
        "       <row>\r\n" + 
        "           <col>\r\n" + 
        "               <title>10</title>\r\n" + 
        "               <url>action?table=no2</url>\r\n" + 
        "           </col>\r\n" + 
        "           <col>\r\n" + 
        "               <title>Test10</title>\r\n" + 
        "               <url>action?table=test2</url>\r\n" + 
        "           </col>\r\n" + 
        "       </row>\r\n" + 
        "       <row>\r\n" + 
        "           <col>\r\n" + 
        "               <title>11</title>\r\n" + 
        "               <url>action?table=no1</url>\r\n" + 
        "           </col>\r\n" + 
        "           <col>\r\n" + 
        "               <title>Test11</title>\r\n" + 
        "               <url>action?table=test1</url>\r\n" + 
        "           </col>\r\n" + 
        "       </row>\r\n" + 
        "       <row>\r\n" + 
        "           <col>\r\n" + 
        "               <title>12</title>\r\n" + 
        "               <url>action?table=no2</url>\r\n" + 
        "           </col>\r\n" + 
        "           <col>\r\n" + 
        "               <title>Test12</title>\r\n" + 
        "               <url>action?table=test2</url>\r\n" + 
        "           </col>\r\n" + 
        "       </row>\r\n" + 
        "       <row>\r\n" + 
        "           <col>\r\n" + 
        "               <title>13</title>\r\n" + 
        "               <url>action?table=no1</url>\r\n" + 
        "           </col>\r\n" + 
        "           <col>\r\n" + 
        "               <title>Test13</title>\r\n" + 
        "               <url>action?table=test1</url>\r\n" + 
        "           </col>\r\n" + 
        "       </row>\r\n" + 
        "       <row>\r\n" + 
        "           <col>\r\n" + 
        "               <title>14</title>\r\n" + 
        "               <url>action?table=no2</url>\r\n" + 
        "           </col>\r\n" + 
        "           <col>\r\n" + 
        "               <title>Test14</title>\r\n" + 
        "               <url>action?table=test2</url>\r\n" + 
        "           </col>\r\n" + 
        "       </row>\r\n" + 
        "       <row>\r\n" + 
        "           <col>\r\n" + 
        "               <title>15</title>\r\n" + 
        "               <url>action?table=no1</url>\r\n" + 
        "           </col>\r\n" + 
        "           <col>\r\n" + 
        "               <title>Test15</title>\r\n" + 
        "               <url>action?table=test1</url>\r\n" + 
        "           </col>\r\n" + 
        "       </row>\r\n" + 
        "       <row>\r\n" + 
        "           <col>\r\n" + 
        "               <title>16</title>\r\n" + 
        "               <url>action?table=no2</url>\r\n" + 
        "           </col>\r\n" + 
        "           <col>\r\n" + 
        "               <title>Test16</title>\r\n" + 
        "               <url>action?table=test2</url>\r\n" + 
        "           </col>\r\n" + 
        "       </row>\r\n" + 
        "   </table>\r\n" + 
        "</sourceItem>\r\n";
    
    /**
     * String.replace swaps every occurrence of table1, and in tableSourceItem that text appears
     * only in the identifier, so the copy differs only by having identifier table2; the action
     * urls contain table= rather than table1 and stay the same. Because this is a method call, the
     * value is computed at class initialization and is not a compile-time constant. Renaming the
     * identifier in tableSourceItem without updating this line would leave the copy unchanged and
     * give two items with the same identifier.
     */
    public static final String tableSourceItem2 = tableSourceItem.replace("table1", "table2");
    
    /**
     * A source for menuID1 with select set to single, holding five items in order: table1, then
     * the button, checkbox and combobox from anotherSourceItem, then table2. The trailing CRLF of
     * each fragment is what keeps the next piece on its own line, and the closing tag starts with
     * one space. This field must stay declared after tableSourceItem2, since that value is only
     * set during class initialization and Java rejects a forward reference to it by simple name in
     * an initializer.
     */
    public static final String multitablesource =
        "<source>\r\n" +
        "    <menuID>menuID1</menuID>\r\n" +
        " <select>single</select>\r\n" +
        tableSourceItem +
        anotherSourceItem +
        tableSourceItem2 +
        " </source>";
}
