/*
 * Fills the three view fields of a ChangeShopActivity from a source view by id, throwing if any is
 * missing or has the wrong type, and nulls them again on unbind. A second unbind throws, because
 * the first clears the target reference it checks.
 */
package com.zalderel.fendeb.app.ui.child.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class ChangeShopActivity_ViewBinding<T extends ChangeShopActivity> implements Unbinder {

  public T target;

  @UiThread
  public ChangeShopActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack,
      "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle,
      "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView,
      "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a repeated unbind, since the target is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.recyclerView = null;

    this.target = null;
  }
}
