package com.zalderel.fendeb.app.ui.homepage.shopinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

public class ResultItemClickListener implements AdapterView.OnItemClickListener {
    public final PoiResultUpdater updater;

    public ResultItemClickListener(PoiResultUpdater updater) {
        this.updater = updater;
    }

    /**
     * The position indexes searchResults directly, which holds only while the adapter shows that
     * same list. RESULT_OK is sent with the same extras as a nearby pick.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("locationName", updater.callback.activity.searchResults.get(position).getAoiName());
        intent.putExtra("longitude", updater.callback.activity.searchResults.get(position).getLongitude());
        intent.putExtra("latitude", updater.callback.activity.searchResults.get(position).getLatitude());
        updater.callback.activity.setResult(Activity.RESULT_OK, intent);
        updater.callback.activity.finish();
    }
}
