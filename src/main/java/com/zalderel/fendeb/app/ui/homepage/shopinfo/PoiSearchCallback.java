/*
 * Receives the asynchronous answer to a keyword POI search, keeping the activity and the keyword
 * that search started with. A non-null result is handed to a PoiResultUpdater posted with
 * runOnUiThread. A null result is dropped, and the result code is never checked.
 */
package com.zalderel.fendeb.app.ui.homepage.shopinfo;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

public class PoiSearchCallback implements PoiSearch.OnPoiSearchListener {

    public final ShopLocationSearchActivity activity;
    public final String keyword;

    public PoiSearchCallback(ShopLocationSearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (result == null) {
            return;
        }
        if (result != null) {
            activity.runOnUiThread(new PoiResultUpdater(this, result));
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }
}
