/*
 * ButterKnife binding for ShopAccountActivity. The constructor looks up each @BindView id under
 * the given root view and assigns the view to the matching activity field. unbind nulls those
 * fields, so the activity no longer holds its views.
 */
package com.zalderel.fendeb.app.ui.homepage.shopaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class ShopAccountActivity_ViewBinding<T extends ShopAccountActivity> implements Unbinder {
  public T target;

  @UiThread
  public ShopAccountActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or its view has another type, so the
    // layout must contain all six views.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAliAccount = Utils.findRequiredViewAsType(source, R.id.tvAliAccount, "field 'tvAliAccount'", TextView.class);
    target.rlAliPayAccountLayout = Utils.findRequiredViewAsType(source, R.id.rlAliPayAccountLayout, "field 'rlAliPayAccountLayout'", RelativeLayout.class);
    target.tvWeChatAccount = Utils.findRequiredViewAsType(source, R.id.tvWeChatAccount, "field 'tvWeChatAccount'", TextView.class);
    target.rlWeChatAccountLayout = Utils.findRequiredViewAsType(source, R.id.rlWeChatAccountLayout, "field 'rlWeChatAccountLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.tvAliAccount = null;
    target.rlAliPayAccountLayout = null;
    target.tvWeChatAccount = null;
    target.rlWeChatAccountLayout = null;

    this.target = null;
  }
}
