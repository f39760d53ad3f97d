/*
 * Connects each view field of a SettingActivity to the view with the matching id inside source,
 * and unbind releases them again. The constructor looks up every id with findRequiredViewAsType,
 * which fails at bind time when a view is missing or of another type, so the layout must keep
 * these ids. unbind nulls the same fields and then the target, so a second call throws.
 */
package com.zalderel.fendeb.app.ui.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as released.
   */
  public T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvWeChatAccount = Utils.findRequiredViewAsType(source, R.id.tvWeChatAccount, "field 'tvWeChatAccount'", TextView.class);
    target.rlBindWeChatLayout = Utils.findRequiredViewAsType(source, R.id.rlBindWeChatLayout, "field 'rlBindWeChatLayout'", RelativeLayout.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.ivIconRight2 = Utils.findRequiredViewAsType(source, R.id.ivIconRight2, "field 'ivIconRight2'", ImageView.class);
    target.rlBindPhoneLayout = Utils.findRequiredViewAsType(source, R.id.rlBindPhoneLayout, "field 'rlBindPhoneLayout'", RelativeLayout.class);
    target.rlChangePasswordLayout = Utils.findRequiredViewAsType(source, R.id.rlChangePasswordLayout, "field 'rlChangePasswordLayout'", RelativeLayout.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btnLogout, "field 'btnLogout'", Button.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, because the fields have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.tvWeChatAccount = null;
    target.rlBindWeChatLayout = null;
    target.tvPhoneNumber = null;
    target.ivIconRight2 = null;
    target.rlBindPhoneLayout = null;
    target.rlChangePasswordLayout = null;
    target.btnLogout = null;
    target.scrollView = null;

    // Clearing target last makes any later unbind hit the check above.
    this.target = null;
  }
}
