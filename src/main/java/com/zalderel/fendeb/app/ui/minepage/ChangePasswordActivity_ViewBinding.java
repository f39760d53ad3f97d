/*
 * Binds the twelve view fields of ChangePasswordActivity. The constructor finds each id in the
 * source view, casts the view to the field's declared type and assigns it. unbind nulls every
 * field and then drops the target, which makes unbind single-use. The field list here must match
 * the @BindView fields in the activity.
 */
package com.zalderel.fendeb.app.ui.minepage;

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

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  public T target;

  /**
   * Runs on the UI thread, because it reads the view hierarchy of the source view.
   */
  @UiThread
  public ChangePasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has the wrong type, and it
    // names the quoted field in the message.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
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
    // target is cleared at the end of unbind, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the views, so the activity no longer holds them after unbind.
    target.btnBack = null;
    target.tvTitle = null;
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

    // Dropping the target last means the guard above catches every later call to unbind.
    this.target = null;
  }
}
