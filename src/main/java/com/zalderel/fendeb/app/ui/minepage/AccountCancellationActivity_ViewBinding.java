/*
 * Connects AccountCancellationActivity's four view fields to their widgets and releases them
 * again. The constructor looks up each id under the source view and casts it to the field's type.
 * findRequiredViewAsType throws when a view is missing or has the wrong type. unbind nulls every
 * field and the target, so a second unbind throws IllegalStateException.
 */
package com.zalderel.fendeb.app.ui.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class AccountCancellationActivity_ViewBinding<T extends AccountCancellationActivity> implements Unbinder {
  public T target;

  @UiThread
  public AccountCancellationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etFeedInput = Utils.findRequiredViewAsType(source, R.id.etFeedInput, "field 'etFeedInput'", EditText.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btnSure, "field 'btnSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once; calling it again is treated as a usage error,
    // not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.etFeedInput = null;
    target.btnSure = null;

    this.target = null;
  }
}
