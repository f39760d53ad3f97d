/*
 * Links ShenQingHuoDongSuccessActivity's five view fields, namely the back button, title, custom
 * text, custom button and phone cell, to widgets found by id under the source view and cast to
 * each field's type. findRequiredViewAsType throws when a view is missing or of another type.
 * unbind nulls all five fields and the target, so calling it twice throws IllegalStateException.
 */
package com.zalderel.fendeb.app.ui.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class ShenQingHuoDongSuccessActivity_ViewBinding<T extends ShenQingHuoDongSuccessActivity> implements Unbinder {
  public T target;

  @UiThread
  public ShenQingHuoDongSuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tvCustom, "field 'tvCustom'", TextView.class);
    target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btnCustom, "field 'btnCustom'", Button.class);
    target.tvCell = Utils.findRequiredViewAsType(source, R.id.tvCell, "field 'tvCell'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target signals an earlier unbind, and repeating it is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.tvCustom = null;
    target.btnCustom = null;
    target.tvCell = null;

    this.target = null;
  }
}
