/*
 * Feeds menu and source XML through one MetaDataParser, used as the SAX content handler of
 * android.util.Xml.parse. It then checks the MenuMetaData or SourceMetaData returned by
 * getMetaData(). The second test depends on the handler being reused: a menu is parsed first, and
 * the later source parse must still give a SourceMetaData with the source's own fields.
 */
package com.samsung.tigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.util.Xml;

import com.samsung.tigger.entities.MenuItem;
import com.samsung.tigger.entities.MenuMetaData;
import com.samsung.tigger.entities.SourceItem;
import com.samsung.tigger.entities.SourceMetaData;
import com.samsung.tigger.util.MetadataXml;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class MetaDataParserTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh parser;
     * within one test it is shared.
     */
    private final MetaDataParser parser = new MetaDataParser();

    @Test
    public void menuGivesItsItemsWithTabsHiddenItemsAndEvents() throws Exception {
        // The file bytes are decoded as UTF-8 before parsing, because Xml.parse takes the whole
        // document as a String.
        Xml.parse(new String(Files.readAllBytes(StandInTv.file("tigger/menu.xml")), StandardCharsets.UTF_8), parser);
        // The cast holds because the document parsed last is a menu.
        MenuMetaData menu = (MenuMetaData) parser.getMetaData();

        assertEquals("public", menu.getUserIdentifier());
        assertEquals(8, menu.getMenuItems().size());
        MenuItem home = menu.getMenuItems().get(0);
        assertEquals(Arrays.asList("home", "list", "Smart Hub", "Apps", "menu?select=home", "/images/apps.png"),
                Arrays.asList(home.getIdentifier(), home.getType(), home.getTitle(), home.getName(), home.getOnClick(), home.getIcon()));
        // Tab titles and tab URLs are parallel lists, so title i goes with URL i, for example
        // "Widgets" with "tab?select=widgets".
        assertEquals(Arrays.asList("Home", "Widgets", "Lists"), home.getMultiTitles());
        assertEquals(Arrays.asList("tab?select=home", "tab?select=widgets", "tab?select=lists"), home.getMultiUrls());
        // Hidden items pair the same way, so "Sort by date" goes with "sort?by=date".
        assertEquals(Arrays.asList("Sort by name", "Sort by date"), home.get_hiddenTitles());
        assertEquals(Arrays.asList("sort?by=name", "sort?by=date"), home.get_hiddenUrls());
        MenuItem search = menu.getMenuItem("search");
        // The "[keyword]" placeholder is kept as written in the event URL.
        assertEquals("search?keyword=[keyword]", search.getOnEvent());
        assertEquals("search?history=show", search.getOnHistory());
        // An item without tabs gives an empty list, not null, since isEmpty() is called on it.
        assertTrue(menu.getMenuItem("media").getMultiTitles().isEmpty());
    }

    @Test
    public void sourceAfterAMenuGivesItsItemsTablesAndChoices() throws Exception {
        // the controller parses menus and sources with one parser
        Xml.parse(MetadataXml.menu, parser);
        Xml.parse(MetadataXml.multitablesource, parser);
        // The result of the second parse is the source, even though the menu was parsed first.
        SourceMetaData source = (SourceMetaData) parser.getMetaData();

        assertEquals("menuID1", source.getMenuId());
        assertEquals(5, source.getSourceItems().size());
        SourceItem table = source.getSourceItems().get(0);
        assertEquals("table", table.getType());
        // 17 rows are expected; the table has a head row, but the first cell of row 1 is not a
        // head cell.
        assertEquals(17, table.get_table().size());
        assertTrue(table.isHeadPresent());
        assertFalse(table.get_table().get(1).get(0).isHead());
        // Rows and cells are indexed from 0, so this is the second cell of the third row.
        assertEquals("Test2", table.get_table().get(2).get(1).getColumnTitle());
        assertEquals("action?table=test2", table.get_table().get(2).get(1).getColumnUrl());
        // the source's select reaches the items that end after it
        assertEquals("single", table.get_select());

        SourceItem button = source.getSourceItems().get(1);
        assertEquals(Arrays.asList("button1", "Button 4", "action?select=login"),
                Arrays.asList(button.getIdentifier(), button.getTitle(), button.getOnClick()));
        SourceItem checkBox = source.getSourceItems().get(2);
        // The check box's default is 1, and onFalse is the URL sent when the box is unticked.
        assertEquals(1, checkBox.getDefault());
        assertEquals("action?javascript=off", checkBox.getOnFalse());
        SourceItem comboBox = source.getSourceItems().get(3);
        assertEquals(4, comboBox.getDefault());
        // The combo box default is an index into its titles: 4 gives "Asia", and index 4 of the
        // URL list gives "action?model=asia".
        assertEquals("Asia", comboBox.get_multiTitles().get(comboBox.getDefault()));
        assertEquals("action?model=asia", comboBox.get_multiUrls().get(4));
        // The fifth item is the second table, which ends after the source's select.
        assertEquals("table2", source.getSourceItems().get(4).getIdentifier());
    }
}
