/*
 * Connects MainActivity's seven view fields to the views found by id under the source view, and
 * clears them on unbind. The constructor sets every field; unbind nulls each one and then its own
 * target, so a second unbind throws.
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

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set to null by unbind; the check there relies on it.
   */
  public T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type, naming the quoted field in the
    // message.
    target.flFragmentLayout = Utils.findRequiredViewAsType(source, R.id.flFragmentLayout, "field 'flFragmentLayout'", FrameLayout.class);
    target.ivHomePageIcon = Utils.findRequiredViewAsType(source, R.id.ivHomePageIcon, "field 'ivHomePageIcon'", ImageView.class);
    target.tvHomePageTitle = Utils.findRequiredViewAsType(source, R.id.tvHomePageTitle, "field 'tvHomePageTitle'", TextView.class);
    target.llHomePageTab = Utils.findRequiredViewAsType(source, R.id.llHomePageTab, "field 'llHomePageTab'", LinearLayout.class);
    target.ivMineIcon = Utils.findRequiredViewAsType(source, R.id.ivMineIcon, "field 'ivMineIcon'", ImageView.class);
    target.tvMineTitle = Utils.findRequiredViewAsType(source, R.id.tvMineTitle, "field 'tvMineTitle'", TextView.class);
    target.llMinePageTab = Utils.findRequiredViewAsType(source, R.id.llMinePageTab, "field 'llMinePageTab'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind once the target reference is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flFragmentLayout = null;
    target.ivHomePageIcon = null;
    target.tvHomePageTitle = null;
    target.llHomePageTab = null;
    target.ivMineIcon = null;
    target.tvMineTitle = null;
    target.llMinePageTab = null;

    this.target = null;
  }
}
