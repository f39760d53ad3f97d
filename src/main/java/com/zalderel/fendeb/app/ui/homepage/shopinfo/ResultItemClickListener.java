package com.zalderel.fendeb.app.ui.homepage.shopinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalderel.fendeb.app.model.LocationBean;

public class ResultItemClickListener implements AdapterView.OnItemClickListener {
    public final PoiResultUpdater updater;

    public ResultItemClickListener(PoiResultUpdater updater) {
        this.updater = updater;
    }

    /**
     * Position i indexes searchResults directly, which holds only while the adapter shows that
     * same list. -1 is Activity.RESULT_OK, sent with the same extras as a nearby pick.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        intent.putExtra("locationName", ((LocationBean) updater.callback.activity.searchResults.get(i)).getAoiName());
        intent.putExtra("longitude", ((LocationBean) updater.callback.activity.searchResults.get(i)).getLongitude());
        intent.putExtra("latitude", ((LocationBean) updater.callback.activity.searchResults.get(i)).getLatitude());
        updater.callback.activity.setResult(-1, intent);
        updater.callback.activity.finish();
    }
}
