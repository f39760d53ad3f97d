// Stand-in for AMap's place search (com.amap.api.services.poisearch.PoiSearch), whose server can't
// be had: a small replacement searching the place list com/amap/api/services/places.txt (beside
// these classes, on the class path) by keyword (in the name or address), city and distance from a
// centre, nearest first when a bound is set, one page at a time. Results come on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PoiSearch {

    private static final int SUCCESS = 1000;
    private static final int FAILURE = 1900;
    private static final double EARTH_RADIUS_M = 6371000;

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int rCode);

        /**
         * Nothing in this stub calls this method, while in AMap's SDK it answers searchPOIIdAsyn,
         * a lookup of one place by its ID, which this stub does not offer.
         */
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword;
        final String city;
        int pageSize = 20;
        int pageNum = 1;

        /**
         * An empty city searches every city. The place list keeps no categories: category selects
         * nothing.
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private static List<PoiItem> places;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PoiSearch(Context context, Query query) throws AMapException {
        if (!ServiceSettings.isPrivacyAccepted()) {
            throw new AMapException("privacy consent was not given (ServiceSettings)");
        }
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code = SUCCESS;
                try {
                    result = search();
                } catch (IOException e) {
                    e.printStackTrace();
                    code = FAILURE;
                }
                final PoiResult found = result;
                final int rCode = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(found, rCode);
                        }
                    }
                });
            }
        }).start();
    }

    private PoiResult search() throws IOException {
        String keyword = query.keyword.toLowerCase(Locale.ROOT);
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem place : places()) {
            if (!place.getTitle().toLowerCase(Locale.ROOT).contains(keyword)
                    && !place.getSnippet().toLowerCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            if (!place.getCityName().startsWith(query.city)) {
                continue;
            }
            if (bound != null && distance(bound.center, place.getLatLonPoint()) > bound.radiusInMeters) {
                continue;
            }
            found.add(place);
        }
        // Without a bound the page keeps the place list's file order, whereas AMap's SDK returns
        // results in its server's own ranking.
        if (bound != null) {
            found.sort(Comparator.comparingDouble(place -> distance(bound.center, place.getLatLonPoint())));
        }
        int from = Math.min(found.size(), Math.max(0, (query.pageNum - 1) * query.pageSize));
        int to = Math.min(found.size(), from + query.pageSize);
        return new PoiResult(new ArrayList<>(found.subList(from, to)));
    }

    /**
     * Great-circle distance in metres (haversine).
     */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude()))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }

    private static synchronized List<PoiItem> places() throws IOException {
        if (places != null) {
            return places;
        }
        InputStream in = PoiSearch.class.getResourceAsStream("/com/amap/api/services/places.txt");
        if (in == null) {
            throw new IOException("the place list com/amap/api/services/places.txt is not on the class path");
        }
        List<PoiItem> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                list.add(new PoiItem(f[0], f[1], f[2], f[3], f[4],
                        new LatLonPoint(Double.parseDouble(f[5]), Double.parseDouble(f[6]))));
            }
        }
        places = list;
        return places;
    }
}
