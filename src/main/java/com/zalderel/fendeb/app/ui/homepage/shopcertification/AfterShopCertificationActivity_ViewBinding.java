/*
 * Fills AfterShopCertificationActivity's three public view fields from the inflated layout and
 * clears them again. The constructor looks up each ID under the source view.
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind nulls the same
 * fields and drops the target.
 */
package com.zalderel.fendeb.app.ui.homepage.shopcertification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class AfterShopCertificationActivity_ViewBinding<T extends AfterShopCertificationActivity> implements Unbinder {
  public T target;

  @UiThread
  public AfterShopCertificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivShopCertificationSuccess = Utils.findRequiredViewAsType(source, R.id.ivShopCertificationSuccess, "field 'ivShopCertificationSuccess'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.ivShopCertificationSuccess = null;

    this.target = null;
  }
}
