/*
 * Connects the view fields of SelectBankNameActivity to the views in its layout for ButterKnife,
 * and disconnects them again. The constructor looks up each of the ten ids in source, checks the
 * view's type and stores it in the matching field of target; unbind sets those same fields back to
 * null and drops target.
 */
package com.zalderel.fendeb.app.ui.homepage.shopaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class SelectBankNameActivity_ViewBinding<T extends SelectBankNameActivity> implements Unbinder {
  /**
   * Set from construction until unbind; a null value marks the bindings as cleared.
   */
  public T target;

  @UiThread
  public SelectBankNameActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llTopLayout = Utils.findRequiredViewAsType(source, R.id.llTopLayout, "field 'llTopLayout'", LinearLayout.class);
    target.tvCancelSearch = Utils.findRequiredViewAsType(source, R.id.tvCancelSearch, "field 'tvCancelSearch'", TextView.class);
    target.etSearchInput = Utils.findRequiredViewAsType(source, R.id.etSearchInput, "field 'etSearchInput'", EditText.class);
    target.ivClearInputText = Utils.findRequiredViewAsType(source, R.id.ivClearInputText, "field 'ivClearInputText'", ImageView.class);
    target.rlSearchBarLayout = Utils.findRequiredViewAsType(source, R.id.rlSearchBarLayout, "field 'rlSearchBarLayout'", RelativeLayout.class);
    target.recyclerDefaultView = Utils.findRequiredViewAsType(source, R.id.recyclerDefaultView, "field 'recyclerDefaultView'", RecyclerView.class);
    target.recyclerResultView = Utils.findRequiredViewAsType(source, R.id.recyclerResultView, "field 'recyclerResultView'", RecyclerView.class);
    target.llSearchResultLayout = Utils.findRequiredViewAsType(source, R.id.llSearchResultLayout, "field 'llSearchResultLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.llTopLayout = null;
    target.tvCancelSearch = null;
    target.etSearchInput = null;
    target.ivClearInputText = null;
    target.rlSearchBarLayout = null;
    target.recyclerDefaultView = null;
    target.recyclerResultView = null;
    target.llSearchResultLayout = null;

    // Dropping the target last marks this binding as used up, so any later unbind call throws.
    this.target = null;
  }
}
