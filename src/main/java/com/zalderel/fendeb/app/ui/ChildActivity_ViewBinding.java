/*
 * Connects ChildActivity's ten view fields to the views found by id under the given source view,
 * and clears them again on unbind. The constructor fills every field at once; unbind nulls each
 * one and then drops its own target, so it can succeed only once.
 */
package com.zalderel.fendeb.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class ChildActivity_ViewBinding<T extends ChildActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public T target;

  @UiThread
  public ChildActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.flFragmentLayout = Utils.findRequiredViewAsType(source, R.id.flFragmentLayout, "field 'flFragmentLayout'", FrameLayout.class);
    target.ivMineIcon = Utils.findRequiredViewAsType(source, R.id.ivMineIcon, "field 'ivMineIcon'", ImageView.class);
    target.tvMineTitle = Utils.findRequiredViewAsType(source, R.id.tvMineTitle, "field 'tvMineTitle'", TextView.class);
    target.llMinePageTab = Utils.findRequiredViewAsType(source, R.id.llMinePageTab, "field 'llMinePageTab'", LinearLayout.class);
    target.ivHeXiaoPageIcon = Utils.findRequiredViewAsType(source, R.id.ivHeXiaoPageIcon, "field 'ivHeXiaoPageIcon'", ImageView.class);
    target.tvHeXiaoPageTitle = Utils.findRequiredViewAsType(source, R.id.tvHeXiaoPageTitle, "field 'tvHeXiaoPageTitle'", TextView.class);
    target.llHeXiaoPageTab = Utils.findRequiredViewAsType(source, R.id.llHeXiaoPageTab, "field 'llHeXiaoPageTab'", LinearLayout.class);
    target.ivListPageIcon = Utils.findRequiredViewAsType(source, R.id.ivListPageIcon, "field 'ivListPageIcon'", ImageView.class);
    target.tvListPageTitle = Utils.findRequiredViewAsType(source, R.id.tvListPageTitle, "field 'tvListPageTitle'", TextView.class);
    target.llListPageTab = Utils.findRequiredViewAsType(source, R.id.llListPageTab, "field 'llListPageTab'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call stops here with an exception instead of nulling fields on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flFragmentLayout = null;
    target.ivMineIcon = null;
    target.tvMineTitle = null;
    target.llMinePageTab = null;
    target.ivHeXiaoPageIcon = null;
    target.tvHeXiaoPageTitle = null;
    target.llHeXiaoPageTab = null;
    target.ivListPageIcon = null;
    target.tvListPageTitle = null;
    target.llListPageTab = null;

    this.target = null;
  }
}
