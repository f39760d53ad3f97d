/*
 * Copies the fragment's views into its bound fields and clears them again on unbind. The
 * constructor looks up each view by id in the inflated view and throws if one is missing or has
 * the wrong type, so the layout must hold all eight ids. unbind sets every field to null and drops
 * the target, so calling it twice throws IllegalStateException.
 */
package com.zalderel.fendeb.app.ui.child.hexiaopage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class HeXiaoPageFragment_ViewBinding<T extends HeXiaoPageFragment> implements Unbinder {
  public T target;

  @UiThread
  public HeXiaoPageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // statusBarView is kept as a plain View, so only its presence is checked, not its type.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tvCustom, "field 'tvCustom'", TextView.class);
    target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btnCustom, "field 'btnCustom'", Button.class);
    target.etHeXiaoMa = Utils.findRequiredViewAsType(source, R.id.etHeXiaoMa, "field 'etHeXiaoMa'", EditText.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.ivScan, "field 'ivScan'", ImageView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btnSure, "field 'btnSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarView = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.tvCustom = null;
    target.btnCustom = null;
    target.etHeXiaoMa = null;
    target.ivScan = null;
    target.btnSure = null;

    this.target = null;
  }
}
