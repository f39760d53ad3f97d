/*
 * Copies each view found by id in the inflated layout into the matching field of ListPageFragment,
 * and nulls those fields again on unbind. The constructor runs from ButterKnife.bind in
 * onCreateView, and unbind runs when the fragment calls its Unbinder in onDestroyView.
 */
package com.zalderel.fendeb.app.ui.child.listpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalderel.fendeb.R;

public class ListPageFragment_ViewBinding<T extends ListPageFragment> implements Unbinder {
  /**
   * The fragment being bound; it is null once unbind has run, which marks the binding as cleared.
   */
  public T target;

  @UiThread
  public ListPageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the given field description if the id is missing from the layout.
    // statusBarView is taken as a plain View; the others are cast to their declared class.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tvCustom, "field 'tvCustom'", TextView.class);
    target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btnCustom, "field 'btnCustom'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarView = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.tvCustom = null;
    target.btnCustom = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;

    // Dropping the target is what makes a repeated unbind detectable.
    this.target = null;
  }
}
