/*
 * Binds and releases the four view fields of a HeXiaoSuccessActivity: the constructor does the
 * lookups, unbind nulls the fields, and target is cleared last to guard against a second unbind.
 */
package com.zalderel.fendeb.app.ui.homepage.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class HeXiaoSuccessActivity_ViewBinding<T extends HeXiaoSuccessActivity> implements Unbinder {
  public T target;

  @UiThread
  public HeXiaoSuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is independent; a missing id or a wrong view class throws before the remaining
    // fields are set.
    target.btnBackHome = Utils.findRequiredViewAsType(source, R.id.btnBackHome, "field 'btnBackHome'", Button.class);
    target.btnLookOrder = Utils.findRequiredViewAsType(source, R.id.btnLookOrder, "field 'btnLookOrder'", Button.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here because the first one nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBackHome = null;
    target.btnLookOrder = null;
    target.btnBack = null;
    target.tvTitle = null;

    this.target = null;
  }
}
