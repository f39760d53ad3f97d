/*
 * Binds the three views of TKMyBusinessOrderFragment from its inflated layout and clears them
 * again. The constructor looks up each id in the source view and casts it to the field's type,
 * failing when a view is missing; unbind sets those fields and the stored target to null, so a
 * second unbind throws IllegalStateException.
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

public class TKMyBusinessOrderFragment_ViewBinding<T extends TKMyBusinessOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TKMyBusinessOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;

    this.target = null;
  }
}
