/*
 * Wires the code-entry screen's views to its fields. The constructor looks up six views by id in
 * the given root view and stores each one in the target activity's public fields. unbind later
 * sets those same fields to null and drops the stored target. The two calls are meant to run in
 * that order, once each.
 */
package com.zalderel.fendeb.app.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.widget.VerifyCodeView;

public class WeChatLoginBindCodeActivity_ViewBinding<T extends WeChatLoginBindCodeActivity> implements Unbinder {
  public T target;

  @UiThread
  public WeChatLoginBindCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and of the given type. The quoted field name is
    // what the error reports when the view is missing.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.verifyEditText = Utils.findRequiredViewAsType(source, R.id.verifyEditText, "field 'verifyEditText'", VerifyCodeView.class);
    target.tvCountDownTime = Utils.findRequiredViewAsType(source, R.id.tvCountDownTime, "field 'tvCountDownTime'", TextView.class);
    target.llCountDownTimeLayout = Utils.findRequiredViewAsType(source, R.id.llCountDownTimeLayout, "field 'llCountDownTimeLayout'", LinearLayout.class);
    target.tvReSend = Utils.findRequiredViewAsType(source, R.id.tvReSend, "field 'tvReSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvPhoneNumber = null;
    target.verifyEditText = null;
    target.tvCountDownTime = null;
    target.llCountDownTimeLayout = null;
    target.tvReSend = null;

    this.target = null;
  }
}
