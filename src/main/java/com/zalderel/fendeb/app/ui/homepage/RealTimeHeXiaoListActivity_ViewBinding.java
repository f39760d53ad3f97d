/*
 * Connects a RealTimeHeXiaoListActivity to the views of its layout and later lets them go. The
 * constructor finds each view by id inside the given root and stores it in the matching field of
 * the target. unbind sets those fields to null and drops the target, so it belongs after the
 * constructor and can run only once.
 */
package com.zalderel.fendeb.app.ui.homepage;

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

public class RealTimeHeXiaoListActivity_ViewBinding<T extends RealTimeHeXiaoListActivity> implements Unbinder {
  public T target;

  @UiThread
  public RealTimeHeXiaoListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has another type, so the layout must keep all of these ids.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCurrentDate = Utils.findRequiredViewAsType(source, R.id.tvCurrentDate, "field 'tvCurrentDate'", TextView.class);
    target.btnLeftDay = Utils.findRequiredViewAsType(source, R.id.btnLeftDay, "field 'btnLeftDay'", Button.class);
    target.btnRightDay = Utils.findRequiredViewAsType(source, R.id.btnRightDay, "field 'btnRightDay'", Button.class);
    target.tvDianYuan = Utils.findRequiredViewAsType(source, R.id.tvDianYuan, "field 'tvDianYuan'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    // A plain lookup: this field is kept as a View, so no type check is made.
    target.viewTopLine = Utils.findRequiredView(source, R.id.viewTopLine, "field 'viewTopLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.tvCurrentDate = null;
    target.btnLeftDay = null;
    target.btnRightDay = null;
    target.tvDianYuan = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;
    target.viewTopLine = null;

    // Clearing the target last is what lets the check above catch a repeated call.
    this.target = null;
  }
}
