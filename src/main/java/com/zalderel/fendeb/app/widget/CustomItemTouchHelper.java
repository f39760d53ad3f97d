/*
 * Builds an ItemTouchHelper around a new CustomItemTouchHelperCallback, so callers need to supply
 * only the listener.
 */
package com.zalderel.fendeb.app.widget;

import android.support.v7.widget.helper.ItemTouchHelper;

public class CustomItemTouchHelper extends ItemTouchHelper {

    public CustomItemTouchHelper(CustomItemTouchHelperCallback.TouchActionListener listener) {
        super(new CustomItemTouchHelperCallback(listener));
    }

}
