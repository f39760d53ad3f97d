/*
 * Runs on the UI thread to turn one keyword POI search result into LocationBean rows in the
 * activity's searchResults. It then either refreshes the existing PoiAdapter or, on the first
 * result, creates the adapter and wires the list's click handler. searchResults is shared state:
 * it is cleared and refilled here and read by row position in ResultItemClickListener, so the
 * adapter and the click handler see the same list.
 */
package com.zalderel.fendeb.app.ui.homepage.shopinfo;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.zalderel.fendeb.app.model.LocationBean;

import app.poi.adapter.PoiAdapter;

public class PoiResultUpdater implements Runnable {
    public final PoiResult result;
    public final PoiSearchCallback callback;

    public PoiResultUpdater(PoiSearchCallback callback, PoiResult result) {
        this.callback = callback;
        this.result = result;
    }

    public void run() {
        callback.activity.searchResults.clear();
        for (PoiItem poi : result.getPois()) {
            LocationBean location = new LocationBean();
            location.setCity(poi.getCityName());
            location.setDistrict(poi.getAdName());
            location.setAoiName(poi.getTitle());
            location.setLatitude(poi.getLatLonPoint().getLatitude());
            location.setLongitude(poi.getLatLonPoint().getLongitude());
            // The address joins city, district, business area and snippet with no separators.
            location.setAddress(poi.getCityName() + poi.getAdName() + poi.getBusinessArea() + poi.getSnippet());
            callback.activity.searchResults.add(location);
        }
        // Later results reread the keyword from the search box at run time, while the first uses
        // the keyword the callback was created with.
        if (callback.activity.searchAdapter != null) {
            callback.activity.searchAdapter.setLocations(callback.activity.searchResults);
            callback.activity.searchAdapter.setKeyword(callback.activity.etSearch.getText().toString().trim());
            callback.activity.searchAdapter.notifyDataSetChanged();
            return;
        }
        callback.activity.searchAdapter = new PoiAdapter(callback.activity.searchResults, callback.keyword, callback.activity);
        callback.activity.lvSearchList.setAdapter(callback.activity.searchAdapter);
        callback.activity.lvSearchList.setOnItemClickListener(new ResultItemClickListener(this));
    }
}
