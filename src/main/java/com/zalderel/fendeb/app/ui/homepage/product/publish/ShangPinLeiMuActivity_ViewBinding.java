/*
 * Fills the activity's annotated view fields: the constructor looks up each id in source and
 * stores the view in target, and unbind sets the same fields to null. findRequiredViewAsType fails
 * when an id is missing or has the wrong type, and its message names the quoted field. Calling
 * unbind a second time throws, because the first call clears target.
 */
package com.zalderel.fendeb.app.ui.homepage.product.publish;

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

public class ShangPinLeiMuActivity_ViewBinding<T extends ShangPinLeiMuActivity> implements Unbinder {
  public T target;

  @UiThread
  public ShangPinLeiMuActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btnCustom, "field 'btnCustom'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlAddLeiMu = Utils.findRequiredViewAsType(source, R.id.rlAddLeiMu, "field 'rlAddLeiMu'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.btnCustom = null;
    target.recyclerView = null;
    target.rlAddLeiMu = null;

    this.target = null;
  }
}
