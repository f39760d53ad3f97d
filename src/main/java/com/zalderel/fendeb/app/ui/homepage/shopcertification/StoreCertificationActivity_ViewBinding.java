/*
 * Looks up each view of the store certification screen by resource id inside a source view and
 * stores it directly into the matching field of a StoreCertificationActivity, then clears those
 * fields again on request. The constructor does all the binding in one pass on the UI thread, and
 * unbind undoes it field by field, in the same order. The two methods share only the target
 * reference: it is set before any lookup and nulled after the last field is cleared. That null is
 * what lets unbind detect a second call and refuse it with an IllegalStateException.
 */
package com.zalderel.fendeb.app.ui.homepage.shopcertification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

/**
 * Generic over T so one binding serves StoreCertificationActivity or any subclass of it. Every
 * field it touches must be non-private in the activity, because each one is written directly from
 * this class in the same package.
 */
public class StoreCertificationActivity_ViewBinding<T extends StoreCertificationActivity> implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind. A null value means the bindings are
   * already cleared, and unbind checks for that before doing anything else.
   */
  public T target;

  /**
   * Each lookup searches source for a resource id and casts the result to the named widget class.
   * If any id is missing, the constructor throws partway through. Fields assigned before that
   * point stay set on the activity, and later ones are left untouched.
   */
  @UiThread
  public StoreCertificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text is only the description the library puts in its error when the view is
    // absent or has another type. It has no effect on a successful lookup, but it should track the
    // field name if the field is renamed.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tvTopTip, "field 'tvTopTip'", TextView.class);
    // Each step appears as three views under separate ids: an ImageView, a TextView and their
    // LinearLayout. The layout must provide all three, because every lookup here is required.
    target.ivStep1 = Utils.findRequiredViewAsType(source, R.id.ivStep1, "field 'ivStep1'", ImageView.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'tvStep1'", TextView.class);
    target.llStep1 = Utils.findRequiredViewAsType(source, R.id.llStep1, "field 'llStep1'", LinearLayout.class);
    target.ivStep2 = Utils.findRequiredViewAsType(source, R.id.ivStep2, "field 'ivStep2'", ImageView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tvStep2, "field 'tvStep2'", TextView.class);
    target.llStep2 = Utils.findRequiredViewAsType(source, R.id.llStep2, "field 'llStep2'", LinearLayout.class);
    // These two ImageViews are distinct ids and distinct fields, not one view bound twice. Both
    // must exist in the layout, or construction fails at this line.
    target.ivAddYyzzPic = Utils.findRequiredViewAsType(source, R.id.ivAddYyzzPic, "field 'ivAddYyzzPic'", ImageView.class);
    target.ivYyzzPic = Utils.findRequiredViewAsType(source, R.id.ivYyzzPic, "field 'ivYyzzPic'", ImageView.class);
    target.etXinYongDaiMa = Utils.findRequiredViewAsType(source, R.id.etXinYongDaiMa, "field 'etXinYongDaiMa'", EditText.class);
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.etShopName, "field 'etShopName'", EditText.class);
    // Rows such as this one are bound twice: the TextView inside and the enclosing LinearLayout,
    // each under its own id. The activity can therefore reach the text and the row container
    // independently.
    target.tvYouXiaoQiLeiXing = Utils.findRequiredViewAsType(source, R.id.tvYouXiaoQiLeiXing, "field 'tvYouXiaoQiLeiXing'", TextView.class);
    target.ivRightIcon1 = Utils.findRequiredViewAsType(source, R.id.ivRightIcon1, "field 'ivRightIcon1'", ImageView.class);
    target.llYouXiaoQiLayout = Utils.findRequiredViewAsType(source, R.id.llYouXiaoQiLayout, "field 'llYouXiaoQiLayout'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.llStartTimeLayout = Utils.findRequiredViewAsType(source, R.id.llStartTimeLayout, "field 'llStartTimeLayout'", LinearLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.llEndTimeLayout = Utils.findRequiredViewAsType(source, R.id.llEndTimeLayout, "field 'llEndTimeLayout'", LinearLayout.class);
    target.tvQuYu = Utils.findRequiredViewAsType(source, R.id.tvQuYu, "field 'tvQuYu'", TextView.class);
    target.ivRightIcon2 = Utils.findRequiredViewAsType(source, R.id.ivRightIcon2, "field 'ivRightIcon2'", ImageView.class);
    target.llQuYuLayout = Utils.findRequiredViewAsType(source, R.id.llQuYuLayout, "field 'llQuYuLayout'", LinearLayout.class);
    target.etXiangXiDiZhi = Utils.findRequiredViewAsType(source, R.id.etXiangXiDiZhi, "field 'etXiangXiDiZhi'", EditText.class);
    // The widget class given here must match the layout tag. Declaring btnNext as another view
    // type in XML would make this cast fail at runtime.
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.llStep1DataLayout = Utils.findRequiredViewAsType(source, R.id.llStep1DataLayout, "field 'llStep1DataLayout'", LinearLayout.class);
    target.ivAddIdCardFrontPic = Utils.findRequiredViewAsType(source, R.id.ivAddIdCardFrontPic, "field 'ivAddIdCardFrontPic'", ImageView.class);
    target.ivIdCardFrontPic = Utils.findRequiredViewAsType(source, R.id.ivIdCardFrontPic, "field 'ivIdCardFrontPic'", ImageView.class);
    target.ivAddIdCardBackPic = Utils.findRequiredViewAsType(source, R.id.ivAddIdCardBackPic, "field 'ivAddIdCardBackPic'", ImageView.class);
    target.ivIdCardBackPic = Utils.findRequiredViewAsType(source, R.id.ivIdCardBackPic, "field 'ivIdCardBackPic'", ImageView.class);
    target.etFaRenName = Utils.findRequiredViewAsType(source, R.id.etFaRenName, "field 'etFaRenName'", EditText.class);
    target.etIdCardNumber = Utils.findRequiredViewAsType(source, R.id.etIdCardNumber, "field 'etIdCardNumber'", EditText.class);
    target.tvSFZYouXiaoQiLeiXing = Utils.findRequiredViewAsType(source, R.id.tvSFZYouXiaoQiLeiXing, "field 'tvSFZYouXiaoQiLeiXing'", TextView.class);
    target.ivRightIcon3 = Utils.findRequiredViewAsType(source, R.id.ivRightIcon3, "field 'ivRightIcon3'", ImageView.class);
    target.llSFZYouXiaoQiLayout = Utils.findRequiredViewAsType(source, R.id.llSFZYouXiaoQiLayout, "field 'llSFZYouXiaoQiLayout'", LinearLayout.class);
    target.tvSFZStartTime = Utils.findRequiredViewAsType(source, R.id.tvSFZStartTime, "field 'tvSFZStartTime'", TextView.class);
    target.llSFZStartTimeLayout = Utils.findRequiredViewAsType(source, R.id.llSFZStartTimeLayout, "field 'llSFZStartTimeLayout'", LinearLayout.class);
    target.tvSFZEndTime = Utils.findRequiredViewAsType(source, R.id.tvSFZEndTime, "field 'tvSFZEndTime'", TextView.class);
    target.llSFZEndTimeLayout = Utils.findRequiredViewAsType(source, R.id.llSFZEndTimeLayout, "field 'llSFZEndTimeLayout'", LinearLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    // rbYes and rbNo are bound as two separate RadioButton fields. Any grouping between them comes
    // from the layout, not from this binding.
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rbYes, "field 'rbYes'", RadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rbNo, "field 'rbNo'", RadioButton.class);
    target.ivAddShouKuanIdCardFrontPic = Utils.findRequiredViewAsType(source, R.id.ivAddShouKuanIdCardFrontPic, "field 'ivAddShouKuanIdCardFrontPic'", ImageView.class);
    target.ivShouKuanIdCardFrontPic = Utils.findRequiredViewAsType(source, R.id.ivShouKuanIdCardFrontPic, "field 'ivShouKuanIdCardFrontPic'", ImageView.class);
    target.ivAddShouKuanIdCardBackPic = Utils.findRequiredViewAsType(source, R.id.ivAddShouKuanIdCardBackPic, "field 'ivAddShouKuanIdCardBackPic'", ImageView.class);
    target.ivShouKuanIdCardBackPic = Utils.findRequiredViewAsType(source, R.id.ivShouKuanIdCardBackPic, "field 'ivShouKuanIdCardBackPic'", ImageView.class);
    target.etShouKuanRenName = Utils.findRequiredViewAsType(source, R.id.etShouKuanRenName, "field 'etShouKuanRenName'", EditText.class);
    target.tvShouKuanSFZYouXiaoQiLeiXing = Utils.findRequiredViewAsType(source, R.id.tvShouKuanSFZYouXiaoQiLeiXing, "field 'tvShouKuanSFZYouXiaoQiLeiXing'", TextView.class);
    target.ivRightIcon4 = Utils.findRequiredViewAsType(source, R.id.ivRightIcon4, "field 'ivRightIcon4'", ImageView.class);
    target.llShouKuanSFZYouXiaoQiLayout = Utils.findRequiredViewAsType(source, R.id.llShouKuanSFZYouXiaoQiLayout, "field 'llShouKuanSFZYouXiaoQiLayout'", LinearLayout.class);
    target.tvShouKuanSFZStartTime = Utils.findRequiredViewAsType(source, R.id.tvShouKuanSFZStartTime, "field 'tvShouKuanSFZStartTime'", TextView.class);
    target.llShouKuanSFZStartTimeLayout = Utils.findRequiredViewAsType(source, R.id.llShouKuanSFZStartTimeLayout, "field 'llShouKuanSFZStartTimeLayout'", LinearLayout.class);
    target.tvShouKuanSFZEndTime = Utils.findRequiredViewAsType(source, R.id.tvShouKuanSFZEndTime, "field 'tvShouKuanSFZEndTime'", TextView.class);
    target.llShouKuanSFZEndTimeLayout = Utils.findRequiredViewAsType(source, R.id.llShouKuanSFZEndTimeLayout, "field 'llShouKuanSFZEndTimeLayout'", LinearLayout.class);
    // The last lookups bind the step-two buttons and then the container layouts around the form
    // sections.
    target.btnBackStep = Utils.findRequiredViewAsType(source, R.id.btnBackStep, "field 'btnBackStep'", Button.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btnCommit, "field 'btnCommit'", Button.class);
    target.llStep2DataLayout = Utils.findRequiredViewAsType(source, R.id.llStep2DataLayout, "field 'llStep2DataLayout'", LinearLayout.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    target.llStep2BottomLayout = Utils.findRequiredViewAsType(source, R.id.llStep2BottomLayout, "field 'llStep2BottomLayout'", LinearLayout.class);
    // flBottomLayout is the only FrameLayout bound here. Changing its tag in the layout means
    // changing the class passed in this call as well.
    target.flBottomLayout = Utils.findRequiredViewAsType(source, R.id.flBottomLayout, "field 'flBottomLayout'", FrameLayout.class);
    target.llShouKuanRenDataLayout = Utils.findRequiredViewAsType(source, R.id.llShouKuanRenDataLayout, "field 'llShouKuanRenDataLayout'", LinearLayout.class);
    target.etShouKuanRenIdCardNumber = Utils.findRequiredViewAsType(source, R.id.etShouKuanRenIdCardNumber, "field 'etShouKuanRenIdCardNumber'", EditText.class);
    // This is the last of the 63 lookups, and each has a matching null assignment in unbind.
    target.llDaiShouKuanDataLayout = Utils.findRequiredViewAsType(source, R.id.llDaiShouKuanDataLayout, "field 'llDaiShouKuanDataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local variable so the null check and all the assignments below act on a single
    // read of the field.
    T target = this.target;
    // A repeated call lands here once target has been cleared, and it fails before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the same order and number as they were assigned, 63 in each method. A
    // binding added to the constructor needs a matching line here, or the activity keeps holding
    // that view after unbind.
    target.btnBack = null;
    target.tvTitle = null;
    target.tvTopTip = null;
    target.ivStep1 = null;
    target.tvStep1 = null;
    target.llStep1 = null;
    target.ivStep2 = null;
    target.tvStep2 = null;
    target.llStep2 = null;
    target.ivAddYyzzPic = null;
    target.ivYyzzPic = null;
    target.etXinYongDaiMa = null;
    target.etShopName = null;
    target.tvYouXiaoQiLeiXing = null;
    target.ivRightIcon1 = null;
    target.llYouXiaoQiLayout = null;
    target.tvStartTime = null;
    target.llStartTimeLayout = null;
    target.tvEndTime = null;
    target.llEndTimeLayout = null;
    target.tvQuYu = null;
    target.ivRightIcon2 = null;
    target.llQuYuLayout = null;
    target.etXiangXiDiZhi = null;
    target.btnNext = null;
    target.llStep1DataLayout = null;
    target.ivAddIdCardFrontPic = null;
    target.ivIdCardFrontPic = null;
    target.ivAddIdCardBackPic = null;
    target.ivIdCardBackPic = null;
    target.etFaRenName = null;
    target.etIdCardNumber = null;
    target.tvSFZYouXiaoQiLeiXing = null;
    target.ivRightIcon3 = null;
    target.llSFZYouXiaoQiLayout = null;
    target.tvSFZStartTime = null;
    target.llSFZStartTimeLayout = null;
    target.tvSFZEndTime = null;
    target.llSFZEndTimeLayout = null;
    target.etEmail = null;
    target.rbYes = null;
    target.rbNo = null;
    target.ivAddShouKuanIdCardFrontPic = null;
    target.ivShouKuanIdCardFrontPic = null;
    target.ivAddShouKuanIdCardBackPic = null;
    target.ivShouKuanIdCardBackPic = null;
    target.etShouKuanRenName = null;
    target.tvShouKuanSFZYouXiaoQiLeiXing = null;
    target.ivRightIcon4 = null;
    target.llShouKuanSFZYouXiaoQiLayout = null;
    target.tvShouKuanSFZStartTime = null;
    target.llShouKuanSFZStartTimeLayout = null;
    target.tvShouKuanSFZEndTime = null;
    target.llShouKuanSFZEndTimeLayout = null;
    target.btnBackStep = null;
    target.btnCommit = null;
    target.llStep2DataLayout = null;
    target.llBaseLayout = null;
    target.llStep2BottomLayout = null;
    target.flBottomLayout = null;
    target.llShouKuanRenDataLayout = null;
    target.etShouKuanRenIdCardNumber = null;
    // This is the final field reset. After it, none of the activity's bound fields refers to a
    // view from source.
    target.llDaiShouKuanDataLayout = null;

    // Clearing target last is what makes the earlier check reject any later call. It also drops
    // this binding's own reference to the activity.
    this.target = null;
  }
}
