/*
 * Sets BusinessCashWeiHeXiaoFragment's five bound view fields from the fragment's inflated view,
 * and unbind sets them back to null. The Unbinder that ButterKnife.bind returns in onCreateView is
 * an instance of this class.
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

public class BusinessCashWeiHeXiaoFragment_ViewBinding<T extends BusinessCashWeiHeXiaoFragment> implements Unbinder {
  public T target;

  @UiThread
  public BusinessCashWeiHeXiaoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // If any id is missing from the fragment's layout, this throws with the field name, so
    // onCreateView fails before any setup runs.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.tvWhxMoney = Utils.findRequiredViewAsType(source, R.id.tvWhxMoney, "field 'tvWhxMoney'", TextView.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, such as onDestroyView running twice for one binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    // Nulling refreshLayout is what the fragment's network callbacks test to tell that the view is
    // gone.
    target.refreshLayout = null;
    target.rlEmptyLayout = null;
    target.tvWhxMoney = null;
    target.llBaseLayout = null;

    this.target = null;
  }
}
