/*
 * Generated binding that looks up each bound view of SignContractActivity by id in the source view
 * and assigns it to the matching field. The lookup fails if a view is missing or has the wrong
 * type, and the quoted field name is used in that error. unbind clears the fields and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package com.zalderel.fendeb.app.ui.homepage.signcontract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class SignContractActivity_ViewBinding<T extends SignContractActivity> implements Unbinder {
  public T target;

  @UiThread
  public SignContractActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.ivSaveQrCode = Utils.findRequiredViewAsType(source, R.id.ivSaveQrCode, "field 'ivSaveQrCode'", ImageView.class);
    target.llSaveLayout = Utils.findRequiredViewAsType(source, R.id.llSaveLayout, "field 'llSaveLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against double unbinding: the first call nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.ivQrCode = null;
    target.btnSave = null;
    target.ivSaveQrCode = null;
    target.llSaveLayout = null;
  }
}
