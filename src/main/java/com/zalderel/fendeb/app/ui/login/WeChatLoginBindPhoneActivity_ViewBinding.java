/*
 * Wires the phone-entry screen's views to its fields. The constructor looks up seven views by id
 * in the root view and assigns each one to the target activity's public fields. unbind later sets
 * those same fields to null and drops the stored target. The activity's listeners read these
 * fields, so they only work between the two calls.
 */
package com.zalderel.fendeb.app.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class WeChatLoginBindPhoneActivity_ViewBinding<T extends WeChatLoginBindPhoneActivity> implements Unbinder {
  public T target;

  @UiThread
  public WeChatLoginBindPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and of the stated type. The quoted field name
    // appears in the error raised when the view is missing.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.btnClearPhoneNumber = Utils.findRequiredViewAsType(source, R.id.btnClearPhoneNumber, "field 'btnClearPhoneNumber'", Button.class);
    target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btnSendCode, "field 'btnSendCode'", Button.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cbAgree, "field 'cbAgree'", CheckBox.class);
    target.tvXieYi = Utils.findRequiredViewAsType(source, R.id.tvXieYi, "field 'tvXieYi'", TextView.class);
    target.llAgreementLayout = Utils.findRequiredViewAsType(source, R.id.llAgreementLayout, "field 'llAgreementLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.etPhoneNumber = null;
    target.btnClearPhoneNumber = null;
    target.btnSendCode = null;
    target.cbAgree = null;
    target.tvXieYi = null;
    target.llAgreementLayout = null;

    this.target = null;
  }
}
