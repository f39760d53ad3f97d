/*
 * Binds views for BusinessTiXianDetailActivity. The constructor looks up each of the sixteen views
 * by id in the given root view and writes it into the activity's public field. unbind nulls those
 * same fields. findRequiredViewAsType throws, naming the field, when an id is missing or the view
 * has another type. A layout change therefore fails at bind time instead of leaving a null field.
 */
package com.zalderel.fendeb.app.ui.homepage.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class BusinessTiXianDetailActivity_ViewBinding<T extends BusinessTiXianDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity. It is null after unbind, which is how a second call is detected.
   */
  public T target;

  /**
   * Must run on the UI thread because it reads the view hierarchy. The target fields are public so
   * this class can assign them directly.
   */
  @UiThread
  public BusinessTiXianDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvLeftText1 = Utils.findRequiredViewAsType(source, R.id.tvLeftText1, "field 'tvLeftText1'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvLeftText2 = Utils.findRequiredViewAsType(source, R.id.tvLeftText2, "field 'tvLeftText2'", TextView.class);
    target.tvDaoZhangTime = Utils.findRequiredViewAsType(source, R.id.tvDaoZhangTime, "field 'tvDaoZhangTime'", TextView.class);
    target.rlDaoZhangLayout = Utils.findRequiredViewAsType(source, R.id.rlDaoZhangLayout, "field 'rlDaoZhangLayout'", RelativeLayout.class);
    target.tvLeftText3 = Utils.findRequiredViewAsType(source, R.id.tvLeftText3, "field 'tvLeftText3'", TextView.class);
    target.tvFaQiTime = Utils.findRequiredViewAsType(source, R.id.tvFaQiTime, "field 'tvFaQiTime'", TextView.class);
    target.tvLeftText4 = Utils.findRequiredViewAsType(source, R.id.tvLeftText4, "field 'tvLeftText4'", TextView.class);
    target.tvTiXianZhangHao = Utils.findRequiredViewAsType(source, R.id.tvTiXianZhangHao, "field 'tvTiXianZhangHao'", TextView.class);
    target.tvLeftText5 = Utils.findRequiredViewAsType(source, R.id.tvLeftText5, "field 'tvLeftText5'", TextView.class);
    target.tvTiXianDanHao = Utils.findRequiredViewAsType(source, R.id.tvTiXianDanHao, "field 'tvTiXianDanHao'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.ivPayIcon = Utils.findRequiredViewAsType(source, R.id.ivPayIcon, "field 'ivPayIcon'", ImageView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view field drops the activity's references to its views, so they are not held
    // past unbind.
    target.tvMoney = null;
    target.tvLeftText1 = null;
    target.tvStatus = null;
    target.tvLeftText2 = null;
    target.tvDaoZhangTime = null;
    target.rlDaoZhangLayout = null;
    target.tvLeftText3 = null;
    target.tvFaQiTime = null;
    target.tvLeftText4 = null;
    target.tvTiXianZhangHao = null;
    target.tvLeftText5 = null;
    target.tvTiXianDanHao = null;
    target.tvPhone = null;
    target.ivPayIcon = null;
    target.btnBack = null;
    target.tvTitle = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
