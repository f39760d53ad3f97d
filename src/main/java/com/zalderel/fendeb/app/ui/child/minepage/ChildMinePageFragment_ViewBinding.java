/*
 * Links ChildMinePageFragment's public view fields to the views with matching ids in an inflated
 * layout, and clears those links again. ButterKnife.bind locates this class from the target's
 * class name plus the _ViewBinding suffix. The constructor assigns each field, and the returned
 * Unbinder is kept by the fragment until onDestroyView calls unbind.
 */
package com.zalderel.fendeb.app.ui.child.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class ChildMinePageFragment_ViewBinding<T extends ChildMinePageFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  public T target;

  @UiThread
  public ChildMinePageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source, and the typed lookups also throw if the
    // view has the wrong class. The quoted field name is used in that error message.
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
    target.rlUnBindLayout = Utils.findRequiredViewAsType(source, R.id.rlUnBindLayout, "field 'rlUnBindLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.rlUnBindLayout = null;

    // Dropping the target lets the fragment be collected and makes any later unbind throw.
    this.target = null;
  }
}
