/*
 * Connects SelectBranchBankNameActivity's public view fields to the views of an inflated layout
 * and clears them again. The constructor looks up each id in source and stores the cast view in
 * the matching field. unbind sets every one of those fields to null and then drops the target.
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

/**
 * The type parameter lets the binding serve any subclass of the activity, since it touches only
 * inherited fields.
 */
public class SelectBranchBankNameActivity_ViewBinding<T extends SelectBranchBankNameActivity> implements Unbinder {
  public T target;

  @UiThread
  public SelectBranchBankNameActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and the quoted field name goes into that error message.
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

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of passing silently.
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

    // Dropping the target last stops the binding from holding the activity and marks it as
    // unbound.
    this.target = null;
  }
}
