/*
 * Connects a PublishProductActivity instance to the views of its inflated layout. The constructor
 * looks up each view by resource id inside the given root view and stores it in the matching
 * public field of the target, and unbind sets every one of those fields back to null. The only
 * state held here is the target reference: the constructor sets it and the first unbind clears it,
 * so a second unbind fails. Construction must run on the UI thread after the layout is in place,
 * because every lookup is required and throws if its view is absent.
 */
package com.zalderel.fendeb.app.ui.homepage.product.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class PublishProductActivity_ViewBinding<T extends PublishProductActivity> implements Unbinder {
  /**
   * The activity whose fields receive the views; it becomes null after unbind, and that null is
   * how unbind detects a repeat call.
   */
  public T target;

  /**
   * Fills the target's fields from source, normally the activity's root view. Each
   * Utils.findRequiredViewAsType call finds the id in source and casts the view to the given
   * class. If the id is missing or the view has another type, it throws an exception naming the
   * field through the quoted description. A layout change that drops or retypes one of these ids
   * therefore fails here, at binding time, rather than later through a null field.
   */
  @UiThread
  public PublishProductActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups run in a fixed order and none depends on another. Adding a field means adding a
    // lookup here and a matching null assignment in unbind, or the new view stays referenced after
    // unbinding.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.tvInfoLength = Utils.findRequiredViewAsType(source, R.id.tvInfoLength, "field 'tvInfoLength'", TextView.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.etInfo, "field 'etInfo'", EditText.class);
    // The third argument of each call only feeds the error message. It should name the field it
    // belongs to, so that a failure points at the right one.
    target.rbDanPin = Utils.findRequiredViewAsType(source, R.id.rbDanPin, "field 'rbDanPin'", RadioButton.class);
    target.rbTaoCan = Utils.findRequiredViewAsType(source, R.id.rbTaoCan, "field 'rbTaoCan'", RadioButton.class);
    // RecyclerView fields are bound without an adapter or layout manager; a RecyclerView shows
    // nothing until the activity supplies both.
    target.danPinRecyclerView = Utils.findRequiredViewAsType(source, R.id.danPinRecyclerView, "field 'danPinRecyclerView'", RecyclerView.class);
    target.llTianJiaDanPinGuiGeLayout = Utils.findRequiredViewAsType(source, R.id.llTianJiaDanPinGuiGeLayout, "field 'llTianJiaDanPinGuiGeLayout'", LinearLayout.class);
    target.llDanPinGuiGeLayout = Utils.findRequiredViewAsType(source, R.id.llDanPinGuiGeLayout, "field 'llDanPinGuiGeLayout'", LinearLayout.class);
    target.llTaoCanGuiGeLeftText = Utils.findRequiredViewAsType(source, R.id.llTaoCanGuiGeLeftText, "field 'llTaoCanGuiGeLeftText'", LinearLayout.class);
    target.tvTaoCanGuiGeStatus = Utils.findRequiredViewAsType(source, R.id.tvTaoCanGuiGeStatus, "field 'tvTaoCanGuiGeStatus'", TextView.class);
    target.rlTaoCanGuiGeLayout = Utils.findRequiredViewAsType(source, R.id.rlTaoCanGuiGeLayout, "field 'rlTaoCanGuiGeLayout'", RelativeLayout.class);
    target.llTaoCanGuiGeLayout = Utils.findRequiredViewAsType(source, R.id.llTaoCanGuiGeLayout, "field 'llTaoCanGuiGeLayout'", LinearLayout.class);
    target.llQiGouShuLiangLeftText = Utils.findRequiredViewAsType(source, R.id.llQiGouShuLiangLeftText, "field 'llQiGouShuLiangLeftText'", LinearLayout.class);
    target.tvQiGouShuLiangRightText = Utils.findRequiredViewAsType(source, R.id.tvQiGouShuLiangRightText, "field 'tvQiGouShuLiangRightText'", TextView.class);
    target.etQiGouShuLiang = Utils.findRequiredViewAsType(source, R.id.etQiGouShuLiang, "field 'etQiGouShuLiang'", EditText.class);
    target.llXianGouGuiZeLeftText = Utils.findRequiredViewAsType(source, R.id.llXianGouGuiZeLeftText, "field 'llXianGouGuiZeLeftText'", LinearLayout.class);
    target.tvXianGouShuLiangRightText = Utils.findRequiredViewAsType(source, R.id.tvXianGouShuLiangRightText, "field 'tvXianGouShuLiangRightText'", TextView.class);
    target.etXianGouShuLiang = Utils.findRequiredViewAsType(source, R.id.etXianGouShuLiang, "field 'etXianGouShuLiang'", EditText.class);
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.imageRecyclerView, "field 'imageRecyclerView'", RecyclerView.class);
    target.tvTuWenStatus = Utils.findRequiredViewAsType(source, R.id.tvTuWenStatus, "field 'tvTuWenStatus'", TextView.class);
    target.rlTuWenBianJiLayout = Utils.findRequiredViewAsType(source, R.id.rlTuWenBianJiLayout, "field 'rlTuWenBianJiLayout'", RelativeLayout.class);
    target.llGouMaiXuZhiLeftText = Utils.findRequiredViewAsType(source, R.id.llGouMaiXuZhiLeftText, "field 'llGouMaiXuZhiLeftText'", LinearLayout.class);
    target.tvGouMaiXuZhiStatus = Utils.findRequiredViewAsType(source, R.id.tvGouMaiXuZhiStatus, "field 'tvGouMaiXuZhiStatus'", TextView.class);
    target.rlGouMaiXuZhiLayout = Utils.findRequiredViewAsType(source, R.id.rlGouMaiXuZhiLayout, "field 'rlGouMaiXuZhiLayout'", RelativeLayout.class);
    target.llFenXiangXiaoGuoLeftText = Utils.findRequiredViewAsType(source, R.id.llFenXiangXiaoGuoLeftText, "field 'llFenXiangXiaoGuoLeftText'", LinearLayout.class);
    target.tvFenXiangXiaoGuoStatus = Utils.findRequiredViewAsType(source, R.id.tvFenXiangXiaoGuoStatus, "field 'tvFenXiangXiaoGuoStatus'", TextView.class);
    target.rlFenXiangXiaoGuoLayout = Utils.findRequiredViewAsType(source, R.id.rlFenXiangXiaoGuoLayout, "field 'rlFenXiangXiaoGuoLayout'", RelativeLayout.class);
    // The cast check requires the view under R.id.scrollView to be a support-library
    // NestedScrollView or a subclass of it. A plain ScrollView in the layout would make binding
    // throw.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btnPublish, "field 'btnPublish'", Button.class);
    target.rbBuXianGou = Utils.findRequiredViewAsType(source, R.id.rbBuXianGou, "field 'rbBuXianGou'", RadioButton.class);
    target.rbXianGou = Utils.findRequiredViewAsType(source, R.id.rbXianGou, "field 'rbXianGou'", RadioButton.class);
    target.rlXianGouEditLayout = Utils.findRequiredViewAsType(source, R.id.rlXianGouEditLayout, "field 'rlXianGouEditLayout'", RelativeLayout.class);
    target.llShangPinLeiMuLeftText = Utils.findRequiredViewAsType(source, R.id.llShangPinLeiMuLeftText, "field 'llShangPinLeiMuLeftText'", LinearLayout.class);
    target.tvShangPinLeiMuStatus = Utils.findRequiredViewAsType(source, R.id.tvShangPinLeiMuStatus, "field 'tvShangPinLeiMuStatus'", TextView.class);
    target.rlShangPinLeiMuLayout = Utils.findRequiredViewAsType(source, R.id.rlShangPinLeiMuLayout, "field 'rlShangPinLeiMuLayout'", RelativeLayout.class);
    target.llXianGouContentLayout = Utils.findRequiredViewAsType(source, R.id.llXianGouContentLayout, "field 'llXianGouContentLayout'", LinearLayout.class);
    target.llTuWenLeftTextLayout = Utils.findRequiredViewAsType(source, R.id.llTuWenLeftTextLayout, "field 'llTuWenLeftTextLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so the views and their
    // layout can be collected even while the activity object lives on. Afterwards any activity
    // code reading these fields gets null. This list has to cover the same fields the constructor
    // sets.
    target.btnBack = null;
    target.tvTitle = null;
    target.etTitle = null;
    target.tvInfoLength = null;
    target.etInfo = null;
    target.rbDanPin = null;
    target.rbTaoCan = null;
    target.danPinRecyclerView = null;
    target.llTianJiaDanPinGuiGeLayout = null;
    target.llDanPinGuiGeLayout = null;
    target.llTaoCanGuiGeLeftText = null;
    target.tvTaoCanGuiGeStatus = null;
    target.rlTaoCanGuiGeLayout = null;
    target.llTaoCanGuiGeLayout = null;
    target.llQiGouShuLiangLeftText = null;
    target.tvQiGouShuLiangRightText = null;
    target.etQiGouShuLiang = null;
    target.llXianGouGuiZeLeftText = null;
    target.tvXianGouShuLiangRightText = null;
    target.etXianGouShuLiang = null;
    target.imageRecyclerView = null;
    target.tvTuWenStatus = null;
    target.rlTuWenBianJiLayout = null;
    target.llGouMaiXuZhiLeftText = null;
    target.tvGouMaiXuZhiStatus = null;
    target.rlGouMaiXuZhiLayout = null;
    target.llFenXiangXiaoGuoLeftText = null;
    target.tvFenXiangXiaoGuoStatus = null;
    target.rlFenXiangXiaoGuoLayout = null;
    target.scrollView = null;
    target.btnSave = null;
    target.btnPublish = null;
    target.rbBuXianGou = null;
    target.rbXianGou = null;
    target.rlXianGouEditLayout = null;
    target.llShangPinLeiMuLeftText = null;
    target.tvShangPinLeiMuStatus = null;
    target.rlShangPinLeiMuLayout = null;
    target.llXianGouContentLayout = null;
    target.llTuWenLeftTextLayout = null;
  }
}
