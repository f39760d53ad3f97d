/*
 * Connects MsListActivity's seven view fields to the views in its layout. The constructor finds
 * each required view by id and casts it to the field's type; ButterKnife fails the binding if any
 * of them is missing. unbind clears all seven fields and then the target reference.
 */
package com.zalderel.fendeb.app.ui.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.widget.NoScrollViewPager;

public class MsListActivity_ViewBinding<T extends MsListActivity> implements Unbinder {
  public T target;

  @UiThread
  public MsListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The pager is bound as NoScrollViewPager, matching the field's declared type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btnCustom, "field 'btnCustom'", Button.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tvCustom, "field 'tvCustom'", TextView.class);
    target.llSetMs = Utils.findRequiredViewAsType(source, R.id.llSetMs, "field 'llSetMs'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so unbind works once and a repeated call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.recyclerView = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.btnCustom = null;
    target.tvCustom = null;
    target.llSetMs = null;

    this.target = null;
  }
}
