package com.zalderel.fendeb.app.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager for lists that show all their rows inside a scrolling page. The support
 * library's LinearLayoutManager auto-measures: under the open height a ScrollView gives, the list
 * lays out and takes the height of every row, which is all this needs.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
