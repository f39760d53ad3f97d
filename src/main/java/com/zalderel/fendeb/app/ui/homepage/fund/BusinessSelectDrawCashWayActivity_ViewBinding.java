/*
 * Connects the activity's view fields to its layout. The constructor looks up each id in the
 * source view and assigns it to the matching field on the target, failing if a view is missing or
 * has the wrong type. unbind clears all twelve fields and the target reference. A second unbind
 * throws.
 */
package com.zalderel.fendeb.app.ui.homepage.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class BusinessSelectDrawCashWayActivity_ViewBinding<T extends BusinessSelectDrawCashWayActivity> implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  public T target;

  @UiThread
  public BusinessSelectDrawCashWayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the expected class; the quoted
    // string names the field in that error.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivDrawIcon = Utils.findRequiredViewAsType(source, R.id.ivDrawIcon, "field 'ivDrawIcon'", ImageView.class);
    target.tvDrawWay = Utils.findRequiredViewAsType(source, R.id.tvDrawWay, "field 'tvDrawWay'", TextView.class);
    target.tvDrawAccount = Utils.findRequiredViewAsType(source, R.id.tvDrawAccount, "field 'tvDrawAccount'", TextView.class);
    target.rlSelectDrawWayLayout = Utils.findRequiredViewAsType(source, R.id.rlSelectDrawWayLayout, "field 'rlSelectDrawWayLayout'", RelativeLayout.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.etDrawMoney = Utils.findRequiredViewAsType(source, R.id.etDrawMoney, "field 'etDrawMoney'", EditText.class);
    target.tvCashTip1 = Utils.findRequiredViewAsType(source, R.id.tvCashTip1, "field 'tvCashTip1'", TextView.class);
    target.tvCashTip2 = Utils.findRequiredViewAsType(source, R.id.tvCashTip2, "field 'tvCashTip2'", TextView.class);
    target.btnDrawCash = Utils.findRequiredViewAsType(source, R.id.btnDrawCash, "field 'btnDrawCash'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the references are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields releases the activity's hold on its views once it is torn down.
    target.btnBack = null;
    target.tvTitle = null;
    target.ivDrawIcon = null;
    target.tvDrawWay = null;
    target.tvDrawAccount = null;
    target.rlSelectDrawWayLayout = null;
    target.tvPoint = null;
    target.ivClear = null;
    target.etDrawMoney = null;
    target.tvCashTip1 = null;
    target.tvCashTip2 = null;
    target.btnDrawCash = null;

    this.target = null;
  }
}
