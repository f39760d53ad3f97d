/*
 * Generated binding that finds the custom-login text and the recycler view of
 * SelectShopListActivity by id and assigns them to its fields, failing if either is missing or of
 * the wrong type. unbind nulls both fields and the target, so calling it twice throws
 * IllegalStateException.
 */
package com.zalderel.fendeb.app.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class SelectShopListActivity_ViewBinding<T extends SelectShopListActivity> implements Unbinder {
  public T target;

  @UiThread
  public SelectShopListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tvCustom, "field 'tvCustom'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so a repeated call fails here instead of silently nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustom = null;
    target.recyclerView = null;
  }
}
