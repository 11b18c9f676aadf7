/*
 * Checks WidgetBuilder's lookup from widget type name to behaviour class: each of the 22 names
 * listed yields its class, "Edit" and "TABLE" in the exact case shown. The static map must hold
 * exactly that many entries, and two lookups of one type must give two distinct objects.
 */
package com.samsung.tigger.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetBuilderTest {

    @Test
    public void eachWidgetTypeGetsItsOwnBehaviour() {
        // All four constructor arguments are null; the lookup this test makes needs none of them.
        WidgetBuilder builder = new WidgetBuilder(null, null, null, null);
        Object[][] kinds = {
                {"radiobutton", RadioButtonBuilderBehavior.class}, {"Edit", VoiceSearchBuilderBehavior.class},
                {"button", ButtonBuilderBehavior.class}, {"twobutton", TwoButtonsBuilderBehavior.class},
                {"threebutton", ThreeButtonsBuilderBehavior.class}, {"imagedesc", ImageDescBuilderBehavior.class},
                {"icondesc", IconDescBuilderBehavior.class}, {"morebutton", MoreButtonBuilderBehavior.class},
                {"combobox", ComboBoxBuilderBehavior.class}, {"normal", NormalBuilderBehavior.class},
                {"desc", DescBuilderBehavior.class}, {"image", ImageBuilderBehavior.class},
                {"group", GroupBuilderBehavior.class}, {"text", TextBuilderBehavior.class},
                {"password", PasswordBuilderBehavior.class}, {"picture", PictureBuilderBehavior.class},
                {"checkbox", CheckBoxBuilderBehavior.class}, {"score", ScoreBuilderBehavior.class},
                {"4digit", FourDigitBuilderBehavior.class}, {"codebox", CodeBoxBuilderBehavior.class},
                {"album", AlbumBuilderBehavior.class}, {"TABLE", TableBuilderBehavior.class}};
        for (Object[] kind : kinds) {
            // The type name is the assertion message, so a failure shows which entry maps to the
            // wrong class.
            assertEquals((String) kind[0], kind[1], builder.getBuilderBehavior((String) kind[0], 1).getClass());
        }
        // Matching the map size to the list means no type in the map goes unchecked here.
        assertEquals(kinds.length, WidgetBuilder.getBuilderHashMapSize());
        // rows keep their own state, so each row gets a behaviour of its own
        assertNotSame(builder.getBuilderBehavior("checkbox", 0), builder.getBuilderBehavior("checkbox", 0));
    }
}
