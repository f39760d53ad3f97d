/*
 * Copies each view found by id in the activity's layout into the matching field of
 * ChildManagerActivity, and nulls them again on unbind. The constructor runs when ButterKnife.bind
 * is called in onCreate.
 */
package com.zalderel.fendeb.app.ui.child.minepage;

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

public class ChildManagerActivity_ViewBinding<T extends ChildManagerActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  public T target;

  @UiThread
  public ChildManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the given field description if the id is missing or the view is not
    // of the stated class.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btnCustom, "field 'btnCustom'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.btnAddChild = Utils.findRequiredViewAsType(source, R.id.btnAddChild, "field 'btnAddChild'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.btnCustom = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;
    target.btnAddChild = null;

    this.target = null;
  }
}
