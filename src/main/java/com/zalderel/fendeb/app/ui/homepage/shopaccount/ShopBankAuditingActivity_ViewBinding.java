/*
 * Binds ShopBankAuditingActivity's four public view fields to views found by id in source, and
 * unbind clears them again. findRequiredViewAsType throws if an id is missing or its view has
 * another class.
 */
package com.zalderel.fendeb.app.ui.homepage.shopaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class ShopBankAuditingActivity_ViewBinding<T extends ShopBankAuditingActivity> implements Unbinder {
  public T target;

  @UiThread
  public ShopBankAuditingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tvCustom, "field 'tvCustom'", TextView.class);
    target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btnCustom, "field 'btnCustom'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target makes a repeated unbind throw rather than pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.tvCustom = null;
    target.btnCustom = null;

    // target is nulled last so the binding no longer refers to the activity.
    this.target = null;
  }
}
