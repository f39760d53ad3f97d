/*
 * Assigns ShenQingHuoDongActivity's five view fields, namely the back button, title, submit button
 * and the two inputs, by looking up each id under the source view and casting it to the field
 * type. findRequiredViewAsType throws when an id is absent or the widget type differs. unbind
 * clears every field and then the target reference, so a second unbind throws
 * IllegalStateException.
 */
package com.zalderel.fendeb.app.ui.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class ShenQingHuoDongActivity_ViewBinding<T extends ShenQingHuoDongActivity> implements Unbinder {
  public T target;

  @UiThread
  public ShenQingHuoDongActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btnSure, "field 'btnSure'", Button.class);
    target.etContentInput = Utils.findRequiredViewAsType(source, R.id.etContentInput, "field 'etContentInput'", EditText.class);
    target.etPhoneInput = Utils.findRequiredViewAsType(source, R.id.etPhoneInput, "field 'etPhoneInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.btnSure = null;
    target.etContentInput = null;
    target.etPhoneInput = null;

    this.target = null;
  }
}
