/*
 * Fills the activity's five @BindView fields from a root view and clears them again on unbind.
 * Between those two calls the activity's button and label fields are usable; after unbind they are
 * null.
 */
package com.zalderel.fendeb.app.ui.minepage.changebind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class ChangeBindPhoneFirstActivity_ViewBinding<T extends ChangeBindPhoneFirstActivity> implements Unbinder {
  public T target;

  @UiThread
  public ChangeBindPhoneFirstActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or has another widget
    // type, so the layout must keep all five ids with these types.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.btnChange = Utils.findRequiredViewAsType(source, R.id.btnChange, "field 'btnChange'", Button.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btnFinish, "field 'btnFinish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.tvPhoneNumber = null;
    target.btnChange = null;
    target.btnFinish = null;

    this.target = null;
  }
}
