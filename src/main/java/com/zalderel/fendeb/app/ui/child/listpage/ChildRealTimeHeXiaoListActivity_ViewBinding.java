/*
 * Binds the views of a ChildRealTimeHeXiaoListActivity by looking up each id in a source view and
 * assigning it to the matching field of the target, and clears those fields again in unbind. The
 * constructor fills all nine fields at once. unbind may run only once: it nulls its own target
 * reference, and a second call throws.
 */
package com.zalderel.fendeb.app.ui.child.listpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalderel.fendeb.R;

public class ChildRealTimeHeXiaoListActivity_ViewBinding<T extends ChildRealTimeHeXiaoListActivity> implements Unbinder {

  /**
   * Holds the activity whose fields were filled; unbind sets it to null, which marks the bindings
   * as cleared.
   */
  public T target;

  @UiThread
  public ChildRealTimeHeXiaoListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType throws if the id is absent from source
    // or the view is not of the given class. The quoted field name goes into that error, so a
    // layout missing any id fails here rather than later with a null field.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack,
      "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle,
      "field 'tvTitle'", TextView.class);
    target.tvCurrentDate = Utils.findRequiredViewAsType(source, R.id.tvCurrentDate,
      "field 'tvCurrentDate'", TextView.class);
    target.btnLeftDay = Utils.findRequiredViewAsType(source, R.id.btnLeftDay,
      "field 'btnLeftDay'", Button.class);
    target.btnRightDay = Utils.findRequiredViewAsType(source, R.id.btnRightDay,
      "field 'btnRightDay'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView,
      "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout,
      "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout,
      "field 'rlEmptyLayout'", RelativeLayout.class);
    // viewTopLine is bound as a plain View, so only its presence is checked, not its class.
    target.viewTopLine = Utils.findRequiredView(source, R.id.viewTopLine,
      "field 'viewTopLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, since the first call already released the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.tvCurrentDate = null;
    target.btnLeftDay = null;
    target.btnRightDay = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;
    target.viewTopLine = null;

    this.target = null;
  }
}
