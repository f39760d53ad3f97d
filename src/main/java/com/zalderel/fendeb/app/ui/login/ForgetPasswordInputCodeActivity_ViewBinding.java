/*
 * Binds the password-reset screen's views into the public fields of a
 * ForgetPasswordInputCodeActivity and later releases them. The constructor finds each view by
 * resource id in the given root view, casts it to the expected widget class and stores it in the
 * matching field. unbind nulls the same eleven fields and drops the target reference. It can
 * succeed only once per binding.
 */
package com.zalderel.fendeb.app.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class ForgetPasswordInputCodeActivity_ViewBinding<T extends ForgetPasswordInputCodeActivity> implements Unbinder {
  /**
   * Holds the bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  public T target;

  @UiThread
  public ForgetPasswordInputCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException, naming the quoted field,
    // when an id is absent from source or the view has another class, so all eleven ids must exist
    // in the inflated layout.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.etMessageCode = Utils.findRequiredViewAsType(source, R.id.etMessageCode, "field 'etMessageCode'", EditText.class);
    target.tvCountDownTime = Utils.findRequiredViewAsType(source, R.id.tvCountDownTime, "field 'tvCountDownTime'", TextView.class);
    target.llCountDownTimeLayout = Utils.findRequiredViewAsType(source, R.id.llCountDownTimeLayout, "field 'llCountDownTimeLayout'", LinearLayout.class);
    target.tvReSend = Utils.findRequiredViewAsType(source, R.id.tvReSend, "field 'tvReSend'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.btnClearPassword = Utils.findRequiredViewAsType(source, R.id.btnClearPassword, "field 'btnClearPassword'", Button.class);
    target.btnEye = Utils.findRequiredViewAsType(source, R.id.btnEye, "field 'btnEye'", Button.class);
    target.tvErrorTip = Utils.findRequiredViewAsType(source, R.id.tvErrorTip, "field 'tvErrorTip'", TextView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btnSure, "field 'btnSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind stops here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvPhoneNumber = null;
    target.etMessageCode = null;
    target.tvCountDownTime = null;
    target.llCountDownTimeLayout = null;
    target.tvReSend = null;
    target.etPassword = null;
    target.btnClearPassword = null;
    target.btnEye = null;
    target.tvErrorTip = null;
    target.btnSure = null;

    // Releasing the reference stops this binding from keeping the activity reachable and makes
    // later unbind calls throw above.
    this.target = null;
  }
}
