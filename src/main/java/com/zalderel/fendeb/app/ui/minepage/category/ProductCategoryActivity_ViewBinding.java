/*
 * Connects the five view fields of ProductCategoryActivity to the views with matching ids under
 * the given root, and clears them again on unbind. findRequiredViewAsType fails during
 * construction if an id is missing or has the wrong view type, and its message names the field.
 */
package com.zalderel.fendeb.app.ui.minepage.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class ProductCategoryActivity_ViewBinding<T extends ProductCategoryActivity> implements Unbinder {
  public T target;

  @UiThread
  public ProductCategoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btnCustom, "field 'btnCustom'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlAddLeiMu = Utils.findRequiredViewAsType(source, R.id.rlAddLeiMu, "field 'rlAddLeiMu'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.btnCustom = null;
    target.recyclerView = null;
    target.rlAddLeiMu = null;

    this.target = null;
  }
}
