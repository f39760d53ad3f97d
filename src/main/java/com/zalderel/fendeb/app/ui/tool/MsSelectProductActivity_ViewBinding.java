/*
 * Binds MsSelectProductActivity's seven view fields by id from the given root view and clears them
 * again on unbind; ButterKnife.bind(this) in the activity uses this class.
 */
package com.zalderel.fendeb.app.ui.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class MsSelectProductActivity_ViewBinding<T extends MsSelectProductActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null afterwards marks the bindings as released.
   */
  public T target;

  @UiThread
  public MsSelectProductActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing from the layout or the view has another type.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btnCustom, "field 'btnCustom'", Button.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tvCustom, "field 'tvCustom'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.llJumpLayout = Utils.findRequiredViewAsType(source, R.id.llJumpLayout, "field 'llJumpLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after clearing, fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.btnCustom = null;
    target.tvCustom = null;
    target.recyclerView = null;
    target.rlEmptyLayout = null;
    target.llJumpLayout = null;

    // Cleared last, so the null check above still sees the target during the field resets.
    this.target = null;
  }
}
