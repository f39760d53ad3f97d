/*
 * Connects MessageLoginInputCodeActivity's six view fields to views under a given root, including
 * the VerifyCodeView. The constructor finds each by ID and checks its class, and unbind nulls them
 * and the target. The type parameter lets the same binding serve any subclass of the activity.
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

public class MessageLoginInputCodeActivity_ViewBinding<T extends MessageLoginInputCodeActivity> implements Unbinder {
  public T target;

  @UiThread
  public MessageLoginInputCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the ID or holds another class there, e.g. a
    // plain TextView where verifyEditText expects VerifyCodeView.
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
    // Guards against unbinding twice; the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvPhoneNumber = null;
    target.verifyEditText = null;
    target.tvCountDownTime = null;
    target.llCountDownTimeLayout = null;
    target.tvReSend = null;

    // Clearing target last means any later unbind reaches the exception above.
    this.target = null;
  }
}
