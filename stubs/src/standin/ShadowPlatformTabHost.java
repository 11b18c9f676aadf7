/*
 * Takes the place of Robolectric's own stand-in for TabHost (and its TabSpec), which keeps the tabs
 * in a list and makes no tab views: with this one the platform's TabHost runs as on a phone, so the
 * tab strip shows its tabs. Nothing is overridden.
 */
package standin;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import android.widget.TabHost;

@Implements(TabHost.class)
public class ShadowPlatformTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class ShadowPlatformTabSpec {
    }
}
