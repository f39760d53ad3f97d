/*
 * Connects the six view fields of FenXiangYuLanActivity to views in the source layout by id. The
 * constructor fills the fields; unbind sets them to null and drops the target. Because of that, a
 * second call to unbind throws IllegalStateException.
 */
package com.zalderel.fendeb.app.ui.homepage.product.publish;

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

public class FenXiangYuLanActivity_ViewBinding<T extends FenXiangYuLanActivity> implements Unbinder {
  public T target;

  @UiThread
  public FenXiangYuLanActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is not found or the view is
    // not of the given class.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btnCustom, "field 'btnCustom'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.llTianJiaFenXiangMoBan = Utils.findRequiredViewAsType(source, R.id.llTianJiaFenXiangMoBan, "field 'llTianJiaFenXiangMoBan'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.btnCustom = null;
    target.recyclerView = null;
    target.rlEmptyLayout = null;
    target.llTianJiaFenXiangMoBan = null;

    // Clearing target is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
