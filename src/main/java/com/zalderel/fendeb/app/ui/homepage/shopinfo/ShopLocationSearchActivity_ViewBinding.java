/*
 * Binds each view field of ShopLocationSearchActivity from the given root view in the constructor
 * and clears them in unbind. findRequiredViewAsType fails when an id is missing or has the wrong
 * type, and its message names the field. unbind works once: it nulls all six fields and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.zalderel.fendeb.app.ui.homepage.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class ShopLocationSearchActivity_ViewBinding<T extends ShopLocationSearchActivity> implements Unbinder {
    public T target;

    @UiThread
    public ShopLocationSearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The fields are assigned directly from this class, so they must stay accessible to it in
        // the activity.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.ivClearText = Utils.findRequiredViewAsType(source, R.id.ivClearText, "field 'ivClearText'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.lvSearchList = Utils.findRequiredViewAsType(source, R.id.lvSearchList, "field 'lvSearchList'", ListView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target marks bindings that were already cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etSearch = null;
        target.ivClearText = null;
        target.recyclerView = null;
        target.lvSearchList = null;
        target.btnBack = null;
        target.tvTitle = null;

        this.target = null;
    }
}
