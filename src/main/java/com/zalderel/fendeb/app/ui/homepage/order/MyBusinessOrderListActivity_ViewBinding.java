/*
 * Binds the list activity's pager, tab row, back button and title views from its layout, and
 * clears them on unbind. Each lookup fails fast if its id is missing or has the wrong type, so the
 * layout must declare viewPager as a NoScrollViewPager.
 */
package com.zalderel.fendeb.app.ui.homepage.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.widget.NoScrollViewPager;

public class MyBusinessOrderListActivity_ViewBinding<T extends MyBusinessOrderListActivity> implements Unbinder {
    public T target;

    @UiThread
    public MyBusinessOrderListActivity_ViewBinding(T t, View view) {
        this.target = t;
        t.viewPager = (NoScrollViewPager) Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
        t.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        t.btnBack = (Button) Utils.findRequiredViewAsType(view, R.id.btnBack, "field 'btnBack'", Button.class);
        t.tvTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.viewPager = null;
        t.recyclerView = null;
        t.btnBack = null;
        t.tvTitle = null;
        // This is cleared last, so a second unbind throws from the null check above.
        this.target = null;
    }
}
