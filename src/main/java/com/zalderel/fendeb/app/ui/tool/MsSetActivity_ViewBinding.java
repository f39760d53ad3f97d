/*
 * Binds every view field of MsSetActivity from the given root view, looking each up by id and
 * casting it to the field's type, and clears those fields again on unbind. The fields are assigned
 * directly from the same package, so none of them may be private in MsSetActivity. The constructor
 * must run after the activity's layout is inflated, because each lookup is required and fails at
 * once when an id is absent. unbind is the counterpart and may be called only once per binding.
 */
package com.zalderel.fendeb.app.ui.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

/**
 * The type parameter lets the same binder serve MsSetActivity or a subclass of it, because target
 * is typed as T.
 */
public class MsSetActivity_ViewBinding<T extends MsSetActivity> implements Unbinder {
  /**
   * Holds the activity between binding and unbind; null after unbind.
   */
  public T target;

  /**
   * Must be called on the UI thread, since it reads the view tree.
   */
  @UiThread
  public MsSetActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a description that appears in the IllegalStateException thrown when the
    // id is missing or the view has another type, so a layout change shows which field broke.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btnCustom, "field 'btnCustom'", Button.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tvCustom, "field 'tvCustom'", TextView.class);
    // Container views are bound with the layout type they are declared as, so changing the
    // layout's view class for one of these ids requires changing the matching field type.
    target.llSetMs = Utils.findRequiredViewAsType(source, R.id.llSetMs, "field 'llSetMs'", LinearLayout.class);
    // ivImage, tvTag and tvProductTitle are all looked up under the same root view, so each id
    // must be unique within the activity's layout.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tvProductTitle, "field 'tvProductTitle'", TextView.class);
    target.llTitleLayout = Utils.findRequiredViewAsType(source, R.id.llTitleLayout, "field 'llTitleLayout'", LinearLayout.class);
    target.tvHuoDongJia = Utils.findRequiredViewAsType(source, R.id.tvHuoDongJia, "field 'tvHuoDongJia'", TextView.class);
    target.llPriceLayout = Utils.findRequiredViewAsType(source, R.id.llPriceLayout, "field 'llPriceLayout'", LinearLayout.class);
    target.llLeftLayout1 = Utils.findRequiredViewAsType(source, R.id.llLeftLayout1, "field 'llLeftLayout1'", LinearLayout.class);
    target.tvYuan = Utils.findRequiredViewAsType(source, R.id.tvYuan, "field 'tvYuan'", TextView.class);
    // etMsJia, etXianGouShuLiang and etXianGouZongShu are bound as EditText, so the layout must
    // use EditText or a subclass under those ids.
    target.etMsJia = Utils.findRequiredViewAsType(source, R.id.etMsJia, "field 'etMsJia'", EditText.class);
    target.rlDanPinMsJiaLayout = Utils.findRequiredViewAsType(source, R.id.rlDanPinMsJiaLayout, "field 'rlDanPinMsJiaLayout'", RelativeLayout.class);
    target.llLeftLayout2 = Utils.findRequiredViewAsType(source, R.id.llLeftLayout2, "field 'llLeftLayout2'", LinearLayout.class);
    target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.ivIcon1, "field 'ivIcon1'", ImageView.class);
    target.tvDuoGuiGeMsJiaStatus = Utils.findRequiredViewAsType(source, R.id.tvDuoGuiGeMsJiaStatus, "field 'tvDuoGuiGeMsJiaStatus'", TextView.class);
    target.rlDuoGuiGeMsJiaLayout = Utils.findRequiredViewAsType(source, R.id.rlDuoGuiGeMsJiaLayout, "field 'rlDuoGuiGeMsJiaLayout'", RelativeLayout.class);
    // rbBuXianGou and rbXianGou are bound as separate RadioButton fields; any grouping between
    // them comes from the layout, not from this binder.
    target.rbBuXianGou = Utils.findRequiredViewAsType(source, R.id.rbBuXianGou, "field 'rbBuXianGou'", RadioButton.class);
    target.rbXianGou = Utils.findRequiredViewAsType(source, R.id.rbXianGou, "field 'rbXianGou'", RadioButton.class);
    target.tvXianGouShuLiangRightText = Utils.findRequiredViewAsType(source, R.id.tvXianGouShuLiangRightText, "field 'tvXianGouShuLiangRightText'", TextView.class);
    target.etXianGouShuLiang = Utils.findRequiredViewAsType(source, R.id.etXianGouShuLiang, "field 'etXianGouShuLiang'", EditText.class);
    target.rlXianGouEditLayout = Utils.findRequiredViewAsType(source, R.id.rlXianGouEditLayout, "field 'rlXianGouEditLayout'", RelativeLayout.class);
    target.llXianGouZongShuLeftText = Utils.findRequiredViewAsType(source, R.id.llXianGouZongShuLeftText, "field 'llXianGouZongShuLeftText'", LinearLayout.class);
    // The four RadioButton fields bound here and below are cast the same way; a plain CheckBox
    // under these ids would fail the type check.
    target.rbXianGouShuLiangXiaJia = Utils.findRequiredViewAsType(source, R.id.rbXianGouShuLiangXiaJia, "field 'rbXianGouShuLiangXiaJia'", RadioButton.class);
    target.rbXianGouShuLiangXiaHuoDongJia = Utils.findRequiredViewAsType(source, R.id.rbXianGouShuLiangXiaHuoDongJia, "field 'rbXianGouShuLiangXiaHuoDongJia'", RadioButton.class);
    target.tvXianGouZongShuRightText = Utils.findRequiredViewAsType(source, R.id.tvXianGouZongShuRightText, "field 'tvXianGouZongShuRightText'", TextView.class);
    target.etXianGouZongShu = Utils.findRequiredViewAsType(source, R.id.etXianGouZongShu, "field 'etXianGouZongShu'", EditText.class);
    target.rlXianGouZongShuEditLayout = Utils.findRequiredViewAsType(source, R.id.rlXianGouZongShuEditLayout, "field 'rlXianGouZongShuEditLayout'", RelativeLayout.class);
    target.llXianGouShiJianLeftText = Utils.findRequiredViewAsType(source, R.id.llXianGouShiJianLeftText, "field 'llXianGouShiJianLeftText'", LinearLayout.class);
    target.rbXianGouShiJianXiaJia = Utils.findRequiredViewAsType(source, R.id.rbXianGouShiJianXiaJia, "field 'rbXianGouShiJianXiaJia'", RadioButton.class);
    target.rbXianGouShiJianXiaHuoDongJia = Utils.findRequiredViewAsType(source, R.id.rbXianGouShiJianXiaHuoDongJia, "field 'rbXianGouShiJianXiaHuoDongJia'", RadioButton.class);
    target.tvXianGOuShiJianLeftText = Utils.findRequiredViewAsType(source, R.id.tvXianGOuShiJianLeftText, "field 'tvXianGOuShiJianLeftText'", TextView.class);
    // tvStartXianGouShiJian is bound last, below tvCaiGouJia; the order of lookups has no effect
    // on the result.
    target.tvEndXianGouShiJian = Utils.findRequiredViewAsType(source, R.id.tvEndXianGouShiJian, "field 'tvEndXianGouShiJian'", TextView.class);
    target.rlXianGouShiJianLayout = Utils.findRequiredViewAsType(source, R.id.rlXianGouShiJianLayout, "field 'rlXianGouShiJianLayout'", RelativeLayout.class);
    target.tvShengYuKuCun = Utils.findRequiredViewAsType(source, R.id.tvShengYuKuCun, "field 'tvShengYuKuCun'", TextView.class);
    target.tvCaiGouJia = Utils.findRequiredViewAsType(source, R.id.tvCaiGouJia, "field 'tvCaiGouJia'", TextView.class);
    target.tvStartXianGouShiJian = Utils.findRequiredViewAsType(source, R.id.tvStartXianGouShiJian, "field 'tvStartXianGouShiJian'", TextView.class);
  }

  /**
   * Subclass binders that override this must call super so these fields are cleared as well.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here with IllegalStateException instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null releases the activity's references to the old view tree; using
    // any of these fields after unbind meets null.
    target.btnBack = null;
    target.tvTitle = null;
    target.btnCustom = null;
    target.tvCustom = null;
    target.llSetMs = null;
    target.ivImage = null;
    target.tvTag = null;
    target.tvProductTitle = null;
    target.llTitleLayout = null;
    target.tvHuoDongJia = null;
    target.llPriceLayout = null;
    target.llLeftLayout1 = null;
    target.tvYuan = null;
    target.etMsJia = null;
    target.rlDanPinMsJiaLayout = null;
    target.llLeftLayout2 = null;
    target.ivIcon1 = null;
    target.tvDuoGuiGeMsJiaStatus = null;
    target.rlDuoGuiGeMsJiaLayout = null;
    target.rbBuXianGou = null;
    target.rbXianGou = null;
    target.tvXianGouShuLiangRightText = null;
    target.etXianGouShuLiang = null;
    target.rlXianGouEditLayout = null;
    target.llXianGouZongShuLeftText = null;
    target.rbXianGouShuLiangXiaJia = null;
    target.rbXianGouShuLiangXiaHuoDongJia = null;
    target.tvXianGouZongShuRightText = null;
    target.etXianGouZongShu = null;
    target.rlXianGouZongShuEditLayout = null;
    target.llXianGouShiJianLeftText = null;
    target.rbXianGouShiJianXiaJia = null;
    target.rbXianGouShiJianXiaHuoDongJia = null;
    target.tvXianGOuShiJianLeftText = null;
    target.tvEndXianGouShiJian = null;
    target.rlXianGouShiJianLayout = null;
    target.tvShengYuKuCun = null;
    target.tvCaiGouJia = null;
    target.tvStartXianGouShiJian = null;

    // Cleared last, so the null check above still sees the target while the fields are reset.
    this.target = null;
  }
}
