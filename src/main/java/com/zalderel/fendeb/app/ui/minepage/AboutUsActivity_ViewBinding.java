/*
 * Binds AboutUsActivity's six view fields. The constructor looks up each id in the source view,
 * casts the view to the field's declared type and stores it. unbind nulls the fields again and
 * drops the reference to the activity, so unbind can succeed only once.
 */
package com.zalderel.fendeb.app.ui.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  public T target;

  /**
   * Runs on the UI thread, because it reads the view hierarchy.
   */
  @UiThread
  public AboutUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name is used in that error message.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'tvVersionName'", TextView.class);
    target.rlVersionLayout = Utils.findRequiredViewAsType(source, R.id.rlVersionLayout, "field 'rlVersionLayout'", RelativeLayout.class);
    target.rlYongHuXieYiLayout = Utils.findRequiredViewAsType(source, R.id.rlYongHuXieYiLayout, "field 'rlYongHuXieYiLayout'", RelativeLayout.class);
    target.rlYinSiLayout = Utils.findRequiredViewAsType(source, R.id.rlYinSiLayout, "field 'rlYinSiLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.tvVersionName = null;
    target.rlVersionLayout = null;
    target.rlYongHuXieYiLayout = null;
    target.rlYinSiLayout = null;

    // Releasing the activity reference lets the activity be collected once its views are gone.
    this.target = null;
  }
}
