package com.galbenex.cp_common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Desc:底部标签栏，每个标签对应一个Fragment。androidx's FragmentTabHost does the work:
 * setup(context, fragmentManager, containerId), then addTab(spec, fragmentClass, args) per tab;
 * the selected tab's fragment is shown in the container, the others are detached. When the
 * layout holds no TabWidget (android:id/tabs), setup adds one.
 */
public class FragmentTabHost extends androidx.fragment.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
