/*
 * Binds seventeen views of ShopCertificationActivity into its public fields and clears them again.
 * For each of five pictures, two ImageViews are bound: an "ivAdd…" view and a matching picture
 * view. The text inputs, title bar and apply-button layout are bound alongside them. The
 * constructor must run on the UI thread, after the activity's layout is inflated. unbind nulls
 * exactly the same seventeen fields, then the target.
 */
package com.zalderel.fendeb.app.ui.homepage.shopcertification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class ShopCertificationActivity_ViewBinding<T extends ShopCertificationActivity> implements Unbinder {
  public T target;

  @UiThread
  public ShopCertificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the ID is missing from the layout or
    // the view is not the requested type. So the layout must contain all seventeen IDs with
    // matching widget classes.
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tvTopTip, "field 'tvTopTip'", TextView.class);
    target.ivAddYyzzPic = Utils.findRequiredViewAsType(source, R.id.ivAddYyzzPic, "field 'ivAddYyzzPic'", ImageView.class);
    target.ivYyzzPic = Utils.findRequiredViewAsType(source, R.id.ivYyzzPic, "field 'ivYyzzPic'", ImageView.class);
    target.ivAddShopOutSidePic = Utils.findRequiredViewAsType(source, R.id.ivAddShopOutSidePic, "field 'ivAddShopOutSidePic'", ImageView.class);
    target.ivShopOutSidePic = Utils.findRequiredViewAsType(source, R.id.ivShopOutSidePic, "field 'ivShopOutSidePic'", ImageView.class);
    target.ivAddShopInSidePic = Utils.findRequiredViewAsType(source, R.id.ivAddShopInSidePic, "field 'ivAddShopInSidePic'", ImageView.class);
    target.ivShopInSidePic = Utils.findRequiredViewAsType(source, R.id.ivShopInSidePic, "field 'ivShopInSidePic'", ImageView.class);
    target.ivAddCardFrontPic = Utils.findRequiredViewAsType(source, R.id.ivAddCardFrontPic, "field 'ivAddCardFrontPic'", ImageView.class);
    target.ivCardFrontPic = Utils.findRequiredViewAsType(source, R.id.ivCardFrontPic, "field 'ivCardFrontPic'", ImageView.class);
    target.ivAddCardBackPic = Utils.findRequiredViewAsType(source, R.id.ivAddCardBackPic, "field 'ivAddCardBackPic'", ImageView.class);
    target.ivCardBackPic = Utils.findRequiredViewAsType(source, R.id.ivCardBackPic, "field 'ivCardBackPic'", ImageView.class);
    // The title bar's back button and title share the IDs btnBack and tvTitle with the other
    // certification screens' layouts.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The two text inputs are bound as EditText, so the layout must declare them as EditText or a
    // subclass.
    target.etFaRenName = Utils.findRequiredViewAsType(source, R.id.etFaRenName, "field 'etFaRenName'", EditText.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.etCardNumber, "field 'etCardNumber'", EditText.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btnApply, "field 'btnApply'", Button.class);
    // The button container is bound as LinearLayout. A different layout class under this ID makes
    // binding throw.
    target.llButtonLayout = Utils.findRequiredViewAsType(source, R.id.llButtonLayout, "field 'llButtonLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target reference doubles as the "still bound" flag. After the first unbind it is null,
    // so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared in the same order as they were bound. Any view added to the constructor needs a
    // matching line here, or the activity keeps a reference to it.
    target.tvTopTip = null;
    target.ivAddYyzzPic = null;
    target.ivYyzzPic = null;
    target.ivAddShopOutSidePic = null;
    target.ivShopOutSidePic = null;
    target.ivAddShopInSidePic = null;
    target.ivShopInSidePic = null;
    target.ivAddCardFrontPic = null;
    target.ivCardFrontPic = null;
    target.ivAddCardBackPic = null;
    target.ivCardBackPic = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.etFaRenName = null;
    target.etCardNumber = null;
    target.btnApply = null;
    target.llButtonLayout = null;

    // Releasing the target last lets the activity be collected even if this binding object
    // outlives it.
    this.target = null;
  }
}
