package com.galbenex.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part for tab hosts: Robolectric's own TabHost shadow puts the tab indicators into the
 * TabHost instead of its TabWidget, so TabWidget.getChildTabViewAt(i) is null and tab clicks reach
 * nothing. This shadow (with RealTabSpec) lets the platform's TabHost run as on a device.
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {

    /** Lets TabSpec keep its indicator and content the platform's way. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
