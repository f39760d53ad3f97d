/*
 * Fills the six view fields of GouMaiXuZhiActivity from a root view and clears them again on
 * unbind. The constructor looks up each id with Utils.findRequiredViewAsType and casts it to the
 * field's type. unbind nulls every field and then the stored target, so a second call throws
 * IllegalStateException.
 */
package com.zalderel.fendeb.app.ui.homepage.product.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class GouMaiXuZhiActivity_ViewBinding<T extends GouMaiXuZhiActivity> implements Unbinder {

	/**
	 * Set to null by unbind; this is what marks the bindings as cleared.
	 */
	public T target;

	/**
	 * @param target A reference to the class holding views.
	 * @param view   The current view used as the context to find the views.
	 */
	@UiThread
	public GouMaiXuZhiActivity_ViewBinding(T target, View view) {
		this.target = target;
		target.btnBack = Utils.findRequiredViewAsType(view, R.id.btnBack, "field 'btnBack'", Button.class);
		target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
		target.btnCustom = Utils.findRequiredViewAsType(view, R.id.btnCustom, "field 'btnCustom'", Button.class);
		target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.rlEmptyLayout = Utils.findRequiredViewAsType(view, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
		target.llTianJiaGouMaiXuZhi = Utils.findRequiredViewAsType(view, R.id.llTianJiaGouMaiXuZhi, "field 'llTianJiaGouMaiXuZhi'", LinearLayout.class);
	}

	/**
	 * @see Unbinder#unbind()
	 */
	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// Guards against unbinding twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.btnBack = null;
		target.tvTitle = null;
		target.btnCustom = null;
		target.recyclerView = null;
		target.rlEmptyLayout = null;
		target.llTianJiaGouMaiXuZhi = null;

		this.target = null;
	}
}
