/*
 * Fills the view fields of a HeXiaoOrderDetailActivity from its inflated layout and later clears
 * them, following the ButterKnife Unbinder contract. The constructor does every lookup at once
 * against the given source view, so the layout must already be inflated when it runs. unbind then
 * nulls the same fields. The target field is the only state: it is set on construction, read by
 * unbind and set to null at the end of unbind, which makes a second unbind call fail.
 */
package com.zalderel.fendeb.app.ui.homepage.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HeXiaoOrderDetailActivity_ViewBinding<T extends HeXiaoOrderDetailActivity> implements Unbinder {
  /**
   * Held so unbind can reach the same activity; null here means the bindings have already been
   * released.
   */
  public T target;

  /**
   * Runs on the main thread because it touches views; each lookup below searches source by id and
   * casts the result to the field's declared type.
   */
  @UiThread
  public HeXiaoOrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // class, and the quoted field name goes into that error message, so a layout mismatch fails at
    // bind time instead of leaving a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTopStatus = Utils.findRequiredViewAsType(source, R.id.tvTopStatus, "field 'tvTopStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tvProductTitle, "field 'tvProductTitle'", TextView.class);
    target.tvProductInfo = Utils.findRequiredViewAsType(source, R.id.tvProductInfo, "field 'tvProductInfo'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tvOrderNumber, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tvPayWay, "field 'tvPayWay'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'tvPayTime'", TextView.class);
    target.tvZongE = Utils.findRequiredViewAsType(source, R.id.tvZongE, "field 'tvZongE'", TextView.class);
    // The list view is bound only here; its layout manager and adapter are left to the activity.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvShiFuKuan = Utils.findRequiredViewAsType(source, R.id.tvShiFuKuan, "field 'tvShiFuKuan'", TextView.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.llBottomLayout, "field 'llBottomLayout'", LinearLayout.class);
    target.btnHeXiao = Utils.findRequiredViewAsType(source, R.id.btnHeXiao, "field 'btnHeXiao'", Button.class);
    target.rlTuiKuanTipLayout = Utils.findRequiredViewAsType(source, R.id.rlTuiKuanTipLayout, "field 'rlTuiKuanTipLayout'", RelativeLayout.class);
    target.tvTuiKuanJinE = Utils.findRequiredViewAsType(source, R.id.tvTuiKuanJinE, "field 'tvTuiKuanJinE'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // The logo is looked up as a CircleImageView, so the layout view with this id must be that
    // class or a subclass of it.
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.ivShopLogo, "field 'ivShopLogo'", CircleImageView.class);
  }

  /**
   * Meant to be called once; the CallSuper annotation requires subclasses that override it to call
   * this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call finds target already null and throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvTopStatus = null;
    target.tvTime = null;
    target.tvPhoneNumber = null;
    target.tvNote = null;
    target.tvUserName = null;
    target.ivImage = null;
    target.tvProductTitle = null;
    target.tvProductInfo = null;
    target.tvCount = null;
    target.tvOrderNumber = null;
    target.tvOrderTime = null;
    target.tvPayWay = null;
    target.tvPayTime = null;
    target.tvZongE = null;
    target.recyclerView = null;
    target.tvShiFuKuan = null;
    target.llBottomLayout = null;
    target.btnHeXiao = null;
    target.rlTuiKuanTipLayout = null;
    target.tvTuiKuanJinE = null;
    target.btnBack = null;
    target.tvPrice = null;
    target.ivShopLogo = null;

    // Dropping the reference last keeps the guard above in force for later calls.
    this.target = null;
  }
}
