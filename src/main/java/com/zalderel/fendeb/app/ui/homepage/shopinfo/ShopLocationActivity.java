/*
 * Lets the user pick a shop's map position and hands it back to the caller. The activity can be
 * started with optional longitude, latitude and locationName extras; when both coordinates are
 * nonzero it shows the name row and centres the map on a marker there. Tapping search opens
 * ShopLocationSearchActivity with request code 127, and its result replaces the three fields and
 * moves the camera and the marker. Save returns the current fields with RESULT_OK, and the MapView
 * is driven through the activity's lifecycle callbacks.
 */
package com.zalderel.fendeb.app.ui.homepage.shopinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.ServiceSettings;
import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;

import app.util.DialogHelper;
import app.util.StatusBarUtils;

public class ShopLocationActivity extends GlobalActivity {

    @BindView(R.id.tvSearch)
    protected TextView tvSearch;
    @BindView(R.id.tvLocation)
    protected TextView tvLocation;
    @BindView(R.id.llSelectLocationLayout)
    protected LinearLayout llSelectLocationLayout;
    @BindView(R.id.mapView)
    protected MapView mapView;
    @BindView(R.id.btnBack)
    protected Button btnBack;
    @BindView(R.id.tvTitle)
    protected TextView tvTitle;
    @BindView(R.id.tvCustom)
    protected TextView tvCustom;
    /**
     * Taken from mapView in onCreate, so it is null until then and the result handler depends on
     * onCreate having run first.
     */
    private AMap map;
    /**
     * The one marker for the chosen position: it is created on first use and moved afterwards, so
     * this code never adds a second one.
     */
    private Marker locationMarker;

    /**
     * A value of exactly 0 in either coordinate means no position is chosen. Every check below
     * tests longitude == 0 || latitude == 0, so a point on the equator or the prime meridian also
     * counts as unset.
     */
    private double longitude = 0;
    private double latitude = 0;
    private String locationName = "";

    private void setListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Tapping the shown name clears the selection; zeroing the coordinates makes Save refuse
        // until a new point is searched.
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                longitude = 0;
                latitude = 0;
                locationName = "";
                tvLocation.setText("");
                llSelectLocationLayout.setVisibility(View.GONE);
            }
        });

        // Request code 127 must match the check in onActivityResult, otherwise the returned
        // position is ignored.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ShopLocationActivity.this, ShopLocationSearchActivity.class);
                startActivityForResult(i, 127);
            }
        });

        tvCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Blocks saving while no position is set, for example after the name row was
                // tapped. The screen stays open and no result is set.
                if(longitude == 0 || latitude == 0)
                {
                    DialogHelper.showToast(ShopLocationActivity.this, "需要确定门店坐标");
                    return;
                }


                // The result extras use the same keys as the launch extras read in onCreate, so a
                // caller can start this screen again with what it got back.
                Intent i = new Intent();
                i.putExtra("locationName", locationName);
                i.putExtra("longitude", longitude);
                i.putExtra("latitude", latitude);
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        });
    }

    private void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#3D7EFF"), false);

        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_white));

        tvCustom.setText("保存");
        tvCustom.setVisibility(View.VISIBLE);
        tvTitle.setText("门店坐标");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // A cancelled search, another request code or a null intent leaves the current selection
        // untouched.
        if(resultCode == Activity.RESULT_OK && requestCode == 127 && data != null) {
            locationName = data.getStringExtra("locationName");
            longitude = data.getDoubleExtra("longitude", 0);
            latitude = data.getDoubleExtra("latitude", 0);

            // A result without both coordinates hides the row, but it has already overwritten the
            // fields, so Save will refuse.
            if(longitude == 0 || latitude == 0) {
                llSelectLocationLayout.setVisibility(View.GONE);
                return;
            }

            tvLocation.setText(locationName);
            llSelectLocationLayout.setVisibility(View.VISIBLE);

            final LatLng center = new LatLng(latitude, longitude);
            // A just-searched point is shown at zoom 19, closer than the zoom of 15 used when the
            // screen opens.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 19);
            map.moveCamera(cameraUpdate);

            // Reuses the marker placed in onCreate or in an earlier search if one exists.
            if (locationMarker == null) {
                locationMarker = map.addMarker(new MarkerOptions().position(center)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_currentposition)));
            } else {
                locationMarker.setPosition(center);
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_location);
        ButterKnife.bind(this);

        // Privacy consent for the map services SDK is set before the MapView is created.
        ServiceSettings.updatePrivacyShow(ShopLocationActivity.this, true, true);
        ServiceSettings.updatePrivacyAgree(ShopLocationActivity.this, true);

        // MapView must receive onCreate with the saved state before getMap is used. The lifecycle
        // overrides below forward the remaining events to it.
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        initViews();

        // Missing extras default to 0, so a caller without a position opens the screen with the
        // row hidden.
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        locationName = getIntent().getStringExtra("locationName");

        if (map == null) {
            map = mapView.getMap();
        }

        if(longitude == 0 || latitude == 0) {
            llSelectLocationLayout.setVisibility(View.GONE);
        }
        else {
            tvLocation.setText(locationName);
            llSelectLocationLayout.setVisibility(View.VISIBLE);

            final LatLng center = new LatLng(latitude, longitude);
            // Opens at zoom 15 with fixed tilt and bearing values, farther out than the zoom used
            // after a search.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(center, 15, 0, 30));
            map.moveCamera(cameraUpdate);

            if (locationMarker == null) {
                locationMarker = map.addMarker(new MarkerOptions().position(center)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_currentposition)));
            } else {
                locationMarker.setPosition(center);
            }
        }

        setListeners();


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map keep its own state across recreation, paired with
        // mapView.onCreate(savedInstanceState).
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page statistics end here and start in onResume under the same page name, so each visit
        // is recorded as a pair.
        StatService.onPageEnd(this, "ShopLocationActivity");
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ShopLocationActivity");
        mapView.onResume();
    }
}
