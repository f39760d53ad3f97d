/*
 * Connects ProductAuditSuccessFragment to its inflated layout. The constructor finds the two tab
 * buttons and the pager by id, checking each one's type, and assigns them to the fragment's
 * fields. unbind sets them back to null and drops the target.
 */
package com.zalderel.fendeb.app.ui.homepage.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.widget.NoScrollViewPager;

public class ProductAuditSuccessFragment_ViewBinding<T extends ProductAuditSuccessFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ProductAuditSuccessFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.btnShangJiaZhong = Utils.findRequiredViewAsType(source, R.id.btnShangJiaZhong, "field 'btnShangJiaZhong'", Button.class);
        target.btnYiXiaJia = Utils.findRequiredViewAsType(source, R.id.btnYiXiaJia, "field 'btnYiXiaJia'", Button.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because the first call has already cleared the
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnShangJiaZhong = null;
        target.btnYiXiaJia = null;
        target.viewPager = null;

        this.target = null;
    }
}
