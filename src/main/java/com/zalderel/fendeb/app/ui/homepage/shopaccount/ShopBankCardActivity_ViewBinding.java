/*
 * Attaches ShopBankCardActivity's public view fields to the views in source and later detaches
 * them. The constructor resolves each id with findRequiredViewAsType, which throws when a view is
 * absent or has a different class, and assigns the result to the same-named field. unbind nulls
 * every field it set and then the target, after which another unbind throws. Any view added to or
 * removed from the bindings has to be changed in both methods, or unbind leaves a stale reference.
 */
package com.zalderel.fendeb.app.ui.homepage.shopaccount;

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

/**
 * T is bounded by ShopBankCardActivity so subclasses can reuse this binding through the inherited
 * fields.
 */
public class ShopBankCardActivity_ViewBinding<T extends ShopBankCardActivity> implements Unbinder {
  public T target;

  @UiThread
  public ShopBankCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The first four ids are the same header views bound for ShopBankAuditingActivity: btnBack,
    // tvTitle, tvCustom and btnCustom.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tvCustom, "field 'tvCustom'", TextView.class);
    target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btnCustom, "field 'btnCustom'", Button.class);
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tvTopTip, "field 'tvTopTip'", TextView.class);
    target.tvBindTitle1 = Utils.findRequiredViewAsType(source, R.id.tvBindTitle1, "field 'tvBindTitle1'", TextView.class);
    target.tvBindTitle2 = Utils.findRequiredViewAsType(source, R.id.tvBindTitle2, "field 'tvBindTitle2'", TextView.class);
    // Three groups follow tvBankType, each made of a text view, an ImageView icon and a
    // LinearLayout: KaiHuHang, BianMa and ZhiHang.
    target.tvBankType = Utils.findRequiredViewAsType(source, R.id.tvBankType, "field 'tvBankType'", TextView.class);
    target.tvKaiHuHang = Utils.findRequiredViewAsType(source, R.id.tvKaiHuHang, "field 'tvKaiHuHang'", TextView.class);
    target.ivRightIcon1 = Utils.findRequiredViewAsType(source, R.id.ivRightIcon1, "field 'ivRightIcon1'", ImageView.class);
    target.llKaiHuHangLayout = Utils.findRequiredViewAsType(source, R.id.llKaiHuHangLayout, "field 'llKaiHuHangLayout'", LinearLayout.class);
    target.tvBianMa = Utils.findRequiredViewAsType(source, R.id.tvBianMa, "field 'tvBianMa'", TextView.class);
    target.ivRightIcon2 = Utils.findRequiredViewAsType(source, R.id.ivRightIcon2, "field 'ivRightIcon2'", ImageView.class);
    target.llBianMaLayout = Utils.findRequiredViewAsType(source, R.id.llBianMaLayout, "field 'llBianMaLayout'", LinearLayout.class);
    target.tvZhiHang = Utils.findRequiredViewAsType(source, R.id.tvZhiHang, "field 'tvZhiHang'", TextView.class);
    target.ivRightIcon3 = Utils.findRequiredViewAsType(source, R.id.ivRightIcon3, "field 'ivRightIcon3'", ImageView.class);
    target.llZhiHangLayout = Utils.findRequiredViewAsType(source, R.id.llZhiHangLayout, "field 'llZhiHangLayout'", LinearLayout.class);
    // etBankCardNumber is the only EditText bound here, and btnSet and llInputLayout are bound
    // right after it.
    target.etBankCardNumber = Utils.findRequiredViewAsType(source, R.id.etBankCardNumber, "field 'etBankCardNumber'", EditText.class);
    target.btnSet = Utils.findRequiredViewAsType(source, R.id.btnSet, "field 'btnSet'", Button.class);
    target.llInputLayout = Utils.findRequiredViewAsType(source, R.id.llInputLayout, "field 'llInputLayout'", LinearLayout.class);
    // Each Copy text view has its own id, separate from the view it is named after, so the two are
    // distinct objects that can hold different text.
    target.tvBankTypeCopy = Utils.findRequiredViewAsType(source, R.id.tvBankTypeCopy, "field 'tvBankTypeCopy'", TextView.class);
    target.tvKaiHuHangCopy = Utils.findRequiredViewAsType(source, R.id.tvKaiHuHangCopy, "field 'tvKaiHuHangCopy'", TextView.class);
    target.tvBianMaCopy = Utils.findRequiredViewAsType(source, R.id.tvBianMaCopy, "field 'tvBianMaCopy'", TextView.class);
    target.tvZhiHangCopy = Utils.findRequiredViewAsType(source, R.id.tvZhiHangCopy, "field 'tvZhiHangCopy'", TextView.class);
    target.tvBankCardNumber = Utils.findRequiredViewAsType(source, R.id.tvBankCardNumber, "field 'tvBankCardNumber'", TextView.class);
    target.btnChange = Utils.findRequiredViewAsType(source, R.id.btnChange, "field 'btnChange'", Button.class);
    target.llShowInfoLayout = Utils.findRequiredViewAsType(source, R.id.llShowInfoLayout, "field 'llShowInfoLayout'", LinearLayout.class);
    // llBaseLayout is bound last; the order does not matter because each lookup stands alone.
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind refuses a second call, because target is null once it has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be released even while the activity object lives on.
    target.btnBack = null;
    target.tvTitle = null;
    target.tvCustom = null;
    target.btnCustom = null;
    target.tvTopTip = null;
    target.tvBindTitle1 = null;
    target.tvBindTitle2 = null;
    target.tvBankType = null;
    target.tvKaiHuHang = null;
    target.ivRightIcon1 = null;
    target.llKaiHuHangLayout = null;
    target.tvBianMa = null;
    target.ivRightIcon2 = null;
    target.llBianMaLayout = null;
    target.tvZhiHang = null;
    target.ivRightIcon3 = null;
    target.llZhiHangLayout = null;
    target.etBankCardNumber = null;
    target.btnSet = null;
    target.llInputLayout = null;
    target.tvBankTypeCopy = null;
    target.tvKaiHuHangCopy = null;
    target.tvBianMaCopy = null;
    target.tvZhiHangCopy = null;
    target.tvBankCardNumber = null;
    target.btnChange = null;
    target.llShowInfoLayout = null;
    target.llBaseLayout = null;

    // Clearing target last is what makes the guard above fire on any later call.
    this.target = null;
  }
}
