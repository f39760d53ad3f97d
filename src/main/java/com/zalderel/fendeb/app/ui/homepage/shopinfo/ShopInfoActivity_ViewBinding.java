/*
 * Connects the view fields of a ShopInfoActivity to views in a layout: each field is looked up by
 * id in the constructor, and unbind clears them all. The constructor must run once the source view
 * holds the layout, because Butter Knife's Utils.findRequiredViewAsType throws when an id is
 * missing or the view has another type. unbind works once. It nulls every field and then
 * this.target, so a second call throws IllegalStateException.
 */
package com.zalderel.fendeb.app.ui.homepage.shopinfo;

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

public class ShopInfoActivity_ViewBinding<T extends ShopInfoActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  public T target;

  @UiThread
  public ShopInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a field description for the error message and the class to cast to. A
    // view of the wrong type fails here instead of at its first later use.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tvTopTip, "field 'tvTopTip'", TextView.class);
    target.ivShopHeadImage = Utils.findRequiredViewAsType(source, R.id.ivShopHeadImage, "field 'ivShopHeadImage'", ImageView.class);
    target.tvShopNameTitle = Utils.findRequiredViewAsType(source, R.id.tvShopNameTitle, "field 'tvShopNameTitle'", TextView.class);
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.etShopName, "field 'etShopName'", EditText.class);
    target.tvPhoneText = Utils.findRequiredViewAsType(source, R.id.tvPhoneText, "field 'tvPhoneText'", TextView.class);
    target.etShopNumber = Utils.findRequiredViewAsType(source, R.id.etShopNumber, "field 'etShopNumber'", EditText.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tvAddressTitle, "field 'tvAddressTitle'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and the clearing act on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views, so they are not held after
    // unbinding.
    target.btnBack = null;
    target.tvTitle = null;
    target.tvTopTip = null;
    target.ivShopHeadImage = null;
    target.tvShopNameTitle = null;
    target.etShopName = null;
    target.tvPhoneText = null;
    target.etShopNumber = null;
    target.tvCity = null;
    target.tvAddressTitle = null;
    target.etAddress = null;
    target.tvLocation = null;
    target.btnSave = null;
    target.llBaseLayout = null;

    this.target = null;
  }
}
