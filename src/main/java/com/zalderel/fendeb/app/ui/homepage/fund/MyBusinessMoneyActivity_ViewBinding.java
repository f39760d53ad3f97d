/*
 * Binds and clears the ten view fields of a MyBusinessMoneyActivity. The constructor looks up each
 * id in the source view and assigns it with a type check. unbind nulls every field and the stored
 * target, so a second call finds target null and throws.
 */
package com.zalderel.fendeb.app.ui.homepage.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class MyBusinessMoneyActivity_ViewBinding<T extends MyBusinessMoneyActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  public T target;

  @UiThread
  public MyBusinessMoneyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, and the quoted
    // field name appears in the error.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.btnTiXian = Utils.findRequiredViewAsType(source, R.id.btnTiXian, "field 'btnTiXian'", Button.class);
    target.tvWeiHeXiaoMoney = Utils.findRequiredViewAsType(source, R.id.tvWeiHeXiaoMoney, "field 'tvWeiHeXiaoMoney'", TextView.class);
    target.rlWeiHeXiaoLayout = Utils.findRequiredViewAsType(source, R.id.rlWeiHeXiaoLayout, "field 'rlWeiHeXiaoLayout'", RelativeLayout.class);
    target.tvYiTiXianMoney = Utils.findRequiredViewAsType(source, R.id.tvYiTiXianMoney, "field 'tvYiTiXianMoney'", TextView.class);
    target.rlYiTiXianLayout = Utils.findRequiredViewAsType(source, R.id.rlYiTiXianLayout, "field 'rlYiTiXianLayout'", RelativeLayout.class);
    target.tvAccountStatus = Utils.findRequiredViewAsType(source, R.id.tvAccountStatus, "field 'tvAccountStatus'", TextView.class);
    target.rlZhangHuLayout = Utils.findRequiredViewAsType(source, R.id.rlZhangHuLayout, "field 'rlZhangHuLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views once unbinding is done.
    target.btnBack = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.btnTiXian = null;
    target.tvWeiHeXiaoMoney = null;
    target.rlWeiHeXiaoLayout = null;
    target.tvYiTiXianMoney = null;
    target.rlYiTiXianLayout = null;
    target.tvAccountStatus = null;
    target.rlZhangHuLayout = null;

    this.target = null;
  }
}
