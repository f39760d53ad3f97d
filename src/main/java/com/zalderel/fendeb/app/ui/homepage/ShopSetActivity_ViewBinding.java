/*
 * Connects ShopSetActivity's annotated view fields to the views in a given source view, and
 * releases them again. The constructor looks up each required id and assigns it to the matching
 * field on the target. unbind clears those fields and forgets the target, so it can be called only
 * once per binding.
 */
package com.zalderel.fendeb.app.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class ShopSetActivity_ViewBinding<T extends ShopSetActivity> implements Unbinder {
  public T target;

  @UiThread
  public ShopSetActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rlShopZiLiao = Utils.findRequiredViewAsType(source, R.id.rlShopZiLiao, "field 'rlShopZiLiao'", RelativeLayout.class);
    target.rlShopRenZheng = Utils.findRequiredViewAsType(source, R.id.rlShopRenZheng, "field 'rlShopRenZheng'", RelativeLayout.class);
    target.rlZhangHuSheZhi = Utils.findRequiredViewAsType(source, R.id.rlZhangHuSheZhi, "field 'rlZhangHuSheZhi'", RelativeLayout.class);
    target.tvShopZiLiaoStatus = Utils.findRequiredViewAsType(source, R.id.tvShopZiLiaoStatus, "field 'tvShopZiLiaoStatus'", TextView.class);
    target.tvShopRenZhengStatus = Utils.findRequiredViewAsType(source, R.id.tvShopRenZhengStatus, "field 'tvShopRenZhengStatus'", TextView.class);
    target.tvShopZhangHuStatus = Utils.findRequiredViewAsType(source, R.id.tvShopZhangHuStatus, "field 'tvShopZhangHuStatus'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.rlShopZiLiao = null;
    target.rlShopRenZheng = null;
    target.rlZhangHuSheZhi = null;
    target.tvShopZiLiaoStatus = null;
    target.tvShopRenZhengStatus = null;
    target.tvShopZhangHuStatus = null;
    target.btnBack = null;
    target.tvTitle = null;

    this.target = null;
  }
}
