/*
 * Looks up the four views of SaveSuccessActivity by id in the given root view and stores them in
 * its fields; lookups fail loudly on a missing or wrongly typed view. unbind reverses this once,
 * and calling it a second time throws.
 */
package com.zalderel.fendeb.app.ui.homepage.product.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class SaveSuccessActivity_ViewBinding<T extends SaveSuccessActivity> implements Unbinder {
  public T target;

  @UiThread
  public SaveSuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnBackHome = Utils.findRequiredViewAsType(source, R.id.btnBackHome, "field 'btnBackHome'", Button.class);
    target.btnLookOrder = Utils.findRequiredViewAsType(source, R.id.btnLookOrder, "field 'btnLookOrder'", Button.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local so the fields can be cleared after this.target is nulled; the
    // nulled reference is what rejects a repeat unbind.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBackHome = null;
    target.btnLookOrder = null;
    target.btnBack = null;
    target.tvTitle = null;
  }
}
