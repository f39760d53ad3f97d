/*
 * Binds the login screen's views into the public fields of an AccountLoginActivity and later
 * releases them. The constructor looks up each view by resource id inside the given root view. It
 * casts each one to the expected widget class and assigns it to the matching field. unbind sets
 * the same fields back to null and drops the target reference. The constructor must run before the
 * activity reads those fields, and unbind can succeed only once per binding.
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

public class AccountLoginActivity_ViewBinding<T extends AccountLoginActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value marks a binding that has already been
   * cleared, which unbind checks before doing anything else.
   */
  public T target;

  @UiThread
  public AccountLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException, using the quoted field
    // name in its message, when the id is missing from source or the view is not of the given
    // class, so a layout lacking any of these fourteen ids fails here at construction time.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.btnClearPhoneNumber = Utils.findRequiredViewAsType(source, R.id.btnClearPhoneNumber, "field 'btnClearPhoneNumber'", Button.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.btnClearPassword = Utils.findRequiredViewAsType(source, R.id.btnClearPassword, "field 'btnClearPassword'", Button.class);
    target.btnEye = Utils.findRequiredViewAsType(source, R.id.btnEye, "field 'btnEye'", Button.class);
    target.tvErrorTip = Utils.findRequiredViewAsType(source, R.id.tvErrorTip, "field 'tvErrorTip'", TextView.class);
    target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tvForgetPassword, "field 'tvForgetPassword'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.tvPhoneNumberLogin = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumberLogin, "field 'tvPhoneNumberLogin'", TextView.class);
    target.btnWechatLogin = Utils.findRequiredViewAsType(source, R.id.btnWechatLogin, "field 'btnWechatLogin'", Button.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cbAgree, "field 'cbAgree'", CheckBox.class);
    target.tvXieYi = Utils.findRequiredViewAsType(source, R.id.tvXieYi, "field 'tvXieYi'", TextView.class);
    target.llAgreementLayout = Utils.findRequiredViewAsType(source, R.id.llAgreementLayout, "field 'llAgreementLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.etPhoneNumber = null;
    target.btnClearPhoneNumber = null;
    target.etPassword = null;
    target.btnClearPassword = null;
    target.btnEye = null;
    target.tvErrorTip = null;
    target.tvForgetPassword = null;
    target.btnLogin = null;
    target.tvPhoneNumberLogin = null;
    target.btnWechatLogin = null;
    target.cbAgree = null;
    target.tvXieYi = null;
    target.llAgreementLayout = null;

    // Dropping the reference stops this binding from keeping the activity reachable and makes any
    // later unbind throw above.
    this.target = null;
  }
}
