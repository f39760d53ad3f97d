/*
 * Looks up the five views FeedBackActivity uses from the inflated layout, stores them on the
 * target's fields, and clears them on unbind. Each lookup is required and checked by type, so a
 * missing id or a view of another class fails at construction rather than later.
 */
package com.zalderel.fendeb.app.ui.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  public T target;

  @UiThread public FeedBackActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etFeedInput = Utils.findRequiredViewAsType(source, R.id.etFeedInput, "field 'etFeedInput'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btnSure, "field 'btnSure'", Button.class);
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.etFeedInput = null;
    target.recyclerView = null;
    target.btnSure = null;

    this.target = null;
  }
}
