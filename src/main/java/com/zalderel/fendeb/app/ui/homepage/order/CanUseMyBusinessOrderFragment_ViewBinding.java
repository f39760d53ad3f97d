/*
 * Connects CanUseMyBusinessOrderFragment to its inflated layout. The constructor resolves the
 * RecyclerView, the SmartRefreshLayout and the empty placeholder by id into the fragment's public
 * fields, and unbind sets those fields to null and forgets the target.
 */
package com.zalderel.fendeb.app.ui.homepage.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalderel.fendeb.R;

public class CanUseMyBusinessOrderFragment_ViewBinding<T extends CanUseMyBusinessOrderFragment> implements Unbinder {
    public T target;

    @UiThread
    public CanUseMyBusinessOrderFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Each binding can be released only once: a second unbind throws because target was
        // already cleared, and the fragment makes a fresh binding each time onCreateView runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recyclerView = null;
        target.refreshLayout = null;
        target.rlEmptyLayout = null;

        this.target = null;
    }
}
