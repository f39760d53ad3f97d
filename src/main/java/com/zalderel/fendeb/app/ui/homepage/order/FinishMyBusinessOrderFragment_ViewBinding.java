/*
 * Binds the fragment's three annotated view fields by id. The constructor looks up each view in
 * the inflated source and stores it on the target; unbind clears those fields and the target
 * reference.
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

public class FinishMyBusinessOrderFragment_ViewBinding<T extends FinishMyBusinessOrderFragment> implements Unbinder {
  public T target;

  @UiThread
  public FinishMyBusinessOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails and names the quoted field if the id is missing from the layout
    // or has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;

    this.target = null;
  }
}
