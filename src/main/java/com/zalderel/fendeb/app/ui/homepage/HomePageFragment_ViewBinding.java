/*
 * Butter Knife binding for HomePageFragment. The constructor looks up each annotated view by id
 * inside the fragment's inflated layout and writes it into the fragment's public field. The
 * lookups throw if an id is missing or has the wrong type, so the layout must contain every id
 * listed here. unbind sets all of those fields back to null and then forgets the target, so
 * unbinding a second time throws. This is why HomePageFragment's network callback checks tvMoney
 * for null before using it.
 */
package com.zalderel.fendeb.app.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  public T target;

  @UiThread
  public HomePageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Uses the untyped lookup because statusBarView is declared as a plain View, so no cast check
    // is needed.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // The description string passed here appears in the exception message if the view with this id
    // is missing or has another type.
    target.llDaiHeXiaoLayout = Utils.findRequiredViewAsType(source, R.id.llDaiHeXiaoLayout, "field 'llDaiHeXiaoLayout'", LinearLayout.class);
    target.llYiWanChengLayout = Utils.findRequiredViewAsType(source, R.id.llYiWanChengLayout, "field 'llYiWanChengLayout'", LinearLayout.class);
    target.llTuiKuanDanLayout = Utils.findRequiredViewAsType(source, R.id.llTuiKuanDanLayout, "field 'llTuiKuanDanLayout'", LinearLayout.class);
    target.llDingDanGuanLiLayout = Utils.findRequiredViewAsType(source, R.id.llDingDanGuanLiLayout, "field 'llDingDanGuanLiLayout'", LinearLayout.class);
    target.llHuoDongGuanLiLayout = Utils.findRequiredViewAsType(source, R.id.llHuoDongGuanLiLayout, "field 'llHuoDongGuanLiLayout'", LinearLayout.class);
    target.llZiJinZhongXinLayout = Utils.findRequiredViewAsType(source, R.id.llZiJinZhongXinLayout, "field 'llZiJinZhongXinLayout'", LinearLayout.class);
    target.llHongBaoYingXiaoLayout = Utils.findRequiredViewAsType(source, R.id.llHongBaoYingXiaoLayout, "field 'llHongBaoYingXiaoLayout'", LinearLayout.class);
    target.btnSaoMaHeXiao = Utils.findRequiredViewAsType(source, R.id.btnSaoMaHeXiao, "field 'btnSaoMaHeXiao'", Button.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btnPublish, "field 'btnPublish'", Button.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise clear fields on a fragment that may
    // already have new views bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so code that runs after onDestroyView
    // sees null instead of a detached view.
    target.statusBarView = null;
    target.llDaiHeXiaoLayout = null;
    target.llYiWanChengLayout = null;
    target.llTuiKuanDanLayout = null;
    target.llDingDanGuanLiLayout = null;
    target.llHuoDongGuanLiLayout = null;
    target.llZiJinZhongXinLayout = null;
    target.llHongBaoYingXiaoLayout = null;
    target.btnSaoMaHeXiao = null;
    target.btnPublish = null;
    target.tvMoney = null;

    // Clearing target marks the binding as used up and drops this binding's reference to the
    // fragment.
    this.target = null;
  }
}
