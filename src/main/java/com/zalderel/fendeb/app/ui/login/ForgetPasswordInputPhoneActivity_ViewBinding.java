/*
 * Connects ForgetPasswordInputPhoneActivity's four view fields to views found under a given root.
 * The constructor looks each one up by ID and checks its class, and unbind later clears them. A
 * lookup throws if the view is missing or of another type, naming the quoted field in the message.
 */
package com.zalderel.fendeb.app.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class ForgetPasswordInputPhoneActivity_ViewBinding<T extends ForgetPasswordInputPhoneActivity> implements Unbinder {
  public T target;

  @UiThread
  public ForgetPasswordInputPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.btnClearPhoneNumber = Utils.findRequiredViewAsType(source, R.id.btnClearPhoneNumber, "field 'btnClearPhoneNumber'", Button.class);
    target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btnSendCode, "field 'btnSendCode'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.etPhoneNumber = null;
    target.btnClearPhoneNumber = null;
    target.btnSendCode = null;

    this.target = null;
  }
}
