/*
 * ButterKnife binder that fills the activity's seven @BindView fields from the inflated layout and
 * clears them again. ButterKnife.bind in onCreate creates it, so the fields can only be used after
 * that call.
 */
package com.zalderel.fendeb.app.ui.homepage.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.zalderel.fendeb.R;

public class ShopLocationActivity_ViewBinding<T extends ShopLocationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShopLocationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.llSelectLocationLayout = Utils.findRequiredViewAsType(source, R.id.llSelectLocationLayout, "field 'llSelectLocationLayout'", LinearLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tvCustom, "field 'tvCustom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSearch = null;
    target.tvLocation = null;
    target.llSelectLocationLayout = null;
    target.mapView = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.tvCustom = null;

    this.target = null;
  }
}
