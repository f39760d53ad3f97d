/*
 * Fills each bound view field of MinePageFragment from the inflated layout by resource id, and
 * clears them all again. The constructor looks up every id, and the lookup fails with an error
 * naming the field if a view is missing or has the wrong type. unbind nulls each field and then
 * drops the target, so a second call throws.
 */
package com.zalderel.fendeb.app.ui.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class MinePageFragment_ViewBinding<T extends MinePageFragment> implements Unbinder {
  /**
   * The fragment being bound; null after unbind, and that null marks the binding as cleared.
   */
  public T target;

  @UiThread
  public MinePageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // statusBarView is kept as a plain View with no type check. The quoted description only names
    // the field in the error thrown when the id is absent.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.ivHeadImage, "field 'ivHeadImage'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.rlShopInfoLayout = Utils.findRequiredViewAsType(source, R.id.rlShopInfoLayout, "field 'rlShopInfoLayout'", RelativeLayout.class);
    target.rlXiTongQuanXianLayout = Utils.findRequiredViewAsType(source, R.id.rlXiTongQuanXianLayout, "field 'rlXiTongQuanXianLayout'", RelativeLayout.class);
    target.rlYiJianFanKuiLayout = Utils.findRequiredViewAsType(source, R.id.rlYiJianFanKuiLayout, "field 'rlYiJianFanKuiLayout'", RelativeLayout.class);
    target.rlLiaoJieFenDeLayout = Utils.findRequiredViewAsType(source, R.id.rlLiaoJieFenDeLayout, "field 'rlLiaoJieFenDeLayout'", RelativeLayout.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'tvVersionName'", TextView.class);
    target.rlSetLayout = Utils.findRequiredViewAsType(source, R.id.rlSetLayout, "field 'rlSetLayout'", RelativeLayout.class);
    target.rlChildManagerLayout = Utils.findRequiredViewAsType(source, R.id.rlChildManagerLayout, "field 'rlChildManagerLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time lands here, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled, so the fragment no longer holds the destroyed
    // view hierarchy.
    target.statusBarView = null;
    target.ivHeadImage = null;
    target.tvNickName = null;
    target.tvPhoneNumber = null;
    target.rlShopInfoLayout = null;
    target.rlXiTongQuanXianLayout = null;
    target.rlYiJianFanKuiLayout = null;
    target.rlLiaoJieFenDeLayout = null;
    target.tvVersionName = null;
    target.rlSetLayout = null;
    target.rlChildManagerLayout = null;

    this.target = null;
  }
}
