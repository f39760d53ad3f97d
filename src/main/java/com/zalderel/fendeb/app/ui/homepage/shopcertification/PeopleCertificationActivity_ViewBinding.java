/*
 * Butter Knife view binding for PeopleCertificationActivity: the constructor finds each of 21
 * views by id under the source view and assigns it, cast to its widget type, to the matching field
 * on the target. unbind() sets those same 21 fields to null and then drops the target reference.
 * The two member lists must stay in step: a field bound in the constructor but not cleared in
 * unbind() would keep pointing at its view after unbinding.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class PeopleCertificationActivity_ViewBinding<T extends PeopleCertificationActivity> implements Unbinder {
    /**
     * Set to null by unbind(). That null is how a second unbind() call is detected.
     */
    public T target;

    /**
     * Must run on the main thread. source is the root view that every id is looked up under.
     */
    @UiThread
    public PeopleCertificationActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType looks up the id under source and casts the view to the given
        // class. The quoted field text is used in the error it raises when the view cannot be
        // found.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tvCustom, "field 'tvCustom'", TextView.class);
        target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btnCustom, "field 'btnCustom'", Button.class);
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btnCommit, "field 'btnCommit'", Button.class);
        target.flBottomLayout = Utils.findRequiredViewAsType(source, R.id.flBottomLayout, "field 'flBottomLayout'", FrameLayout.class);
        target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tvTopTip, "field 'tvTopTip'", TextView.class);
        target.ivAddIdCardFrontPic = Utils.findRequiredViewAsType(source, R.id.ivAddIdCardFrontPic, "field 'ivAddIdCardFrontPic'", ImageView.class);
        target.ivIdCardFrontPic = Utils.findRequiredViewAsType(source, R.id.ivIdCardFrontPic, "field 'ivIdCardFrontPic'", ImageView.class);
        target.ivAddIdCardBackPic = Utils.findRequiredViewAsType(source, R.id.ivAddIdCardBackPic, "field 'ivAddIdCardBackPic'", ImageView.class);
        target.ivIdCardBackPic = Utils.findRequiredViewAsType(source, R.id.ivIdCardBackPic, "field 'ivIdCardBackPic'", ImageView.class);
        // The two EditText fields are bound as EditText so the activity can read their text
        // without a cast.
        target.etFaRenName = Utils.findRequiredViewAsType(source, R.id.etFaRenName, "field 'etFaRenName'", EditText.class);
        target.etIdCardNumber = Utils.findRequiredViewAsType(source, R.id.etIdCardNumber, "field 'etIdCardNumber'", EditText.class);
        // Each pair of views whose names end in Layout is bound separately from its TextView, so a
        // row and its label can be handled apart.
        target.tvSFZYouXiaoQiLeiXing = Utils.findRequiredViewAsType(source, R.id.tvSFZYouXiaoQiLeiXing, "field 'tvSFZYouXiaoQiLeiXing'", TextView.class);
        target.ivRightIcon3 = Utils.findRequiredViewAsType(source, R.id.ivRightIcon3, "field 'ivRightIcon3'", ImageView.class);
        target.llSFZYouXiaoQiLayout = Utils.findRequiredViewAsType(source, R.id.llSFZYouXiaoQiLayout, "field 'llSFZYouXiaoQiLayout'", LinearLayout.class);
        target.tvSFZStartTime = Utils.findRequiredViewAsType(source, R.id.tvSFZStartTime, "field 'tvSFZStartTime'", TextView.class);
        target.llSFZStartTimeLayout = Utils.findRequiredViewAsType(source, R.id.llSFZStartTimeLayout, "field 'llSFZStartTimeLayout'", LinearLayout.class);
        target.tvSFZEndTime = Utils.findRequiredViewAsType(source, R.id.tvSFZEndTime, "field 'tvSFZEndTime'", TextView.class);
        target.llSFZEndTimeLayout = Utils.findRequiredViewAsType(source, R.id.llSFZEndTimeLayout, "field 'llSFZEndTimeLayout'", LinearLayout.class);
        // llBaseLayout is the last lookup. A missing id anywhere above stops the constructor
        // before the later fields are assigned.
        target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    }

    /**
     * Subclasses that override unbind() are required to call super.unbind(), so these fields still
     * get cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The check reads the local copy, so a second call finds the null written at the end of
        // the first call and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Each field is cleared so the activity no longer holds its views once the binding is
        // released.
        target.btnBack = null;
        target.tvTitle = null;
        target.tvCustom = null;
        target.btnCustom = null;
        target.btnCommit = null;
        target.flBottomLayout = null;
        target.tvTopTip = null;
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
        target.llBaseLayout = null;
        // Cleared last, after every field, so the already-cleared check holds only once all views
        // are released.
        this.target = null;
    }
}
