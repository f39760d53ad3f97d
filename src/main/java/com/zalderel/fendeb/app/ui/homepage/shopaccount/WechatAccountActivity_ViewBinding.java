/*
 * ButterKnife binding for WechatAccountActivity. The constructor resolves eight view ids under the
 * source view and assigns them to the activity's @BindView fields. unbind nulls every one of those
 * fields and then drops the target, so the activity's views are no longer referenced through
 * either object.
 */
package com.zalderel.fendeb.app.ui.homepage.shopaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class WechatAccountActivity_ViewBinding<T extends WechatAccountActivity> implements Unbinder {
  public T target;

  @UiThread
  public WechatAccountActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if its id is absent from the layout or the view there has another type.
    // The layout therefore has to supply all eight views, each with the type declared on its
    // field.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tvCustom, "field 'tvCustom'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvWeChatName1 = Utils.findRequiredViewAsType(source, R.id.tvWeChatName1, "field 'tvWeChatName1'", TextView.class);
    target.llInputLayout = Utils.findRequiredViewAsType(source, R.id.llInputLayout, "field 'llInputLayout'", LinearLayout.class);
    target.btnSet = Utils.findRequiredViewAsType(source, R.id.btnSet, "field 'btnSet'", Button.class);
    target.rlWeChatAllow = Utils.findRequiredViewAsType(source, R.id.rlWeChatAllow, "field 'rlWeChatAllow'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.tvCustom = null;
    target.etName = null;
    target.tvWeChatName1 = null;
    target.llInputLayout = null;
    target.btnSet = null;
    target.rlWeChatAllow = null;

    this.target = null;
  }
}
