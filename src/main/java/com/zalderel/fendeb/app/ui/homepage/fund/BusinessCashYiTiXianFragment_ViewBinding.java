/*
 * Connects the fragment's five view fields to views looked up by id in the inflated layout, and
 * clears them again on unbind. ButterKnife.bind in onCreateView creates this binding.
 * findRequiredViewAsType fails when a view is absent or has the wrong type, so the layout must
 * contain every id. onDestroyView calls unbind, which may run only once per binding.
 */
package com.zalderel.fendeb.app.ui.homepage.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalderel.fendeb.R;

public class BusinessCashYiTiXianFragment_ViewBinding<T extends BusinessCashYiTiXianFragment> implements Unbinder {
  public T target;

  @UiThread
  public BusinessCashYiTiXianFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when the id is missing or the view
    // has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.tvYtxMoney = Utils.findRequiredViewAsType(source, R.id.tvYtxMoney, "field 'tvYtxMoney'", TextView.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws, so each bound view must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null is what lets the fragment's refreshLayout null checks skip work
    // after its view is gone.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;
    target.tvYtxMoney = null;
    target.llBaseLayout = null;
  }
}
