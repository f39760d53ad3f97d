/*
 * Fills BusinessCashListActivity's four view fields from a root view and clears them again;
 * ButterKnife.bind(this) in the activity finds this class by its name and runs it.
 */
package com.zalderel.fendeb.app.ui.homepage.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.widget.NoScrollViewPager;

public class BusinessCashListActivity_ViewBinding<T extends BusinessCashListActivity> implements Unbinder {
  public T target;

  @UiThread
  public BusinessCashListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given type. If a view is absent, it
    // throws an exception naming the field, so a layout missing any of these ids stops onCreate
    // here.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;
    target.btnBack = null;
    target.tvTitle = null;

    this.target = null;
  }
}
