/*
 * Assigns BeforeShopCertificationActivity's four public view fields by looking up their IDs under
 * the source view. Each lookup throws if the view is absent or not of the requested class. unbind
 * clears the same four fields and the stored target.
 */
package com.zalderel.fendeb.app.ui.homepage.shopcertification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class BeforeShopCertificationActivity_ViewBinding<T extends BeforeShopCertificationActivity> implements Unbinder {
  public T target;

  @UiThread
  public BeforeShopCertificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'btnStart'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is set to null at the end of unbind, so a repeated call throws here instead of
    // silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.tvPhoneNumber = null;
    target.btnStart = null;

    // Dropping the reference lets the activity be collected even if this binding object stays
    // reachable.
    this.target = null;
  }
}
