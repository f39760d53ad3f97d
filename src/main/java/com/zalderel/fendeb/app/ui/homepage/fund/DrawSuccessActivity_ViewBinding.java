/*
 * Binds views for DrawSuccessActivity. The constructor finds the back button, title and custom
 * text view by id in the root view and assigns them to the activity. unbind nulls them and clears
 * the target.
 */
package com.zalderel.fendeb.app.ui.homepage.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class DrawSuccessActivity_ViewBinding<T extends DrawSuccessActivity> implements Unbinder {
  /**
   * Null once unbind has run.
   */
  public T target;

  @UiThread
  public DrawSuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tvCustom, "field 'tvCustom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.tvCustom = null;

    // Marks this binder as spent so a repeat call is rejected.
    this.target = null;
  }
}
