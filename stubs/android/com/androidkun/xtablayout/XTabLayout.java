// Stand-in for XTabLayout 1.x (com.androidkun.xtablayout.XTabLayout), which no registry serves:
// the support library's TabLayout, which holds the one member the app calls (setupWithViewPager).
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
