/*
 * Butter Knife binding for PrePhotoActivity. The constructor finds each view by id in source and
 * stores it in the activity's matching field, and unbind clears those fields again.
 */
package com.zalderel.fendeb.app.ui.common.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.widget.PhotoViewPager;

public class PrePhotoActivity_ViewBinding<T extends PrePhotoActivity> implements Unbinder {
  public T target;

  @UiThread
  public PrePhotoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, using
    // the quoted field name in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_findphoto, "field 'mViewPager'", PhotoViewPager.class);
    target.activityFindPhoto = Utils.findRequiredViewAsType(source, R.id.activity_find_photo, "field 'activityFindPhoto'", LinearLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btnCustom, "field 'btnCustom'", Button.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tvCustom, "field 'tvCustom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.activityFindPhoto = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.btnCustom = null;
    target.tvCustom = null;

    // Dropping target lets the activity be collected and marks this binding as used up.
    this.target = null;
  }
}
