/*
 * Starts the province, city and county area chooser: a province pick stores the province, its id
 * and its name as the area text on StoreCertificationActivity. When the province has a non-empty
 * city list, it builds a city adapter whose listener is a CitySelectHandler wrapping this handler,
 * shows only the city list and sets two tab titles. Otherwise the area display becomes the
 * province name alone and the popup is dismissed. Its final fields are the shared state that
 * CitySelectHandler and CountySelectHandler read through their handler chain.
 */
package com.zalderel.fendeb.app.ui.homepage.shopcertification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.zalderel.fendeb.app.model.Provinces;
import com.zalderel.fendeb.app.ui.homepage.shopinfo.SelectCityRecyclerAdapter;
import com.zalderel.fendeb.app.ui.homepage.shopinfo.SelectProvinceRecyclerAdapter;

import java.util.ArrayList;

public class ProvinceSelectHandler implements SelectProvinceRecyclerAdapter.OnProvinceSelectListener {
   public final StoreCertificationActivity storeActivity;
   public final PopupWindow popupWindow;
   public final RecyclerView countyList;
   public final RecyclerView provinceList;
   public final RecyclerView cityList;

   /**
    * Three RecyclerView parameters of the same type come in county, province, city order. Swapping
    * them at a call site compiles but shows or hides the wrong list.
    */
   public ProvinceSelectHandler(StoreCertificationActivity storeActivity, PopupWindow popupWindow, RecyclerView countyList, RecyclerView provinceList, RecyclerView cityList) {
      this.storeActivity = storeActivity;
      this.popupWindow = popupWindow;
      this.countyList = countyList;
      this.provinceList = provinceList;
      this.cityList = cityList;
   }

   @Override
   public void onProvinceSelected(Provinces selectedProvince) {
      StoreCertificationActivity.setSelectedProvince(this.storeActivity, selectedProvince);
      StoreCertificationActivity.setSelectedProvinceId(this.storeActivity, StoreCertificationActivity.getSelectedProvince(this.storeActivity).getId());
      // The area text holds the province name. CitySelectHandler and CountySelectHandler later put
      // it in front of the city and county names.
      StoreCertificationActivity.setAreaText(this.storeActivity, StoreCertificationActivity.getSelectedProvince(this.storeActivity).getCityName());
      // A null city list and an empty one are treated alike: both take the else branch.
      if (StoreCertificationActivity.getSelectedProvince(this.storeActivity).getProvincesCityList() != null && !StoreCertificationActivity.getSelectedProvince(this.storeActivity).getProvincesCityList().isEmpty()) {
         StoreCertificationActivity.setCities(this.storeActivity, StoreCertificationActivity.getSelectedProvince(this.storeActivity).getProvincesCityList());
         // The city id stored by CitySelectHandler on an earlier pick is passed in, so reopening a
         // province can mark the city chosen before.
         StoreCertificationActivity.setCityAdapter(this.storeActivity, new SelectCityRecyclerAdapter(this.storeActivity, StoreCertificationActivity.getCities(this.storeActivity),
                 StoreCertificationActivity.getSelectedCityId(this.storeActivity), new CitySelectHandler(this)));
         this.cityList.setAdapter(StoreCertificationActivity.getCityAdapter(this.storeActivity));
         this.provinceList.setVisibility(View.GONE);
         this.cityList.setVisibility(View.VISIBLE);
         this.countyList.setVisibility(View.GONE);
         // A fresh list with two titles, the province name and a fixed city placeholder. Index 1
         // below makes the placeholder the current tab.
         StoreCertificationActivity.setAreaNames(this.storeActivity, new ArrayList());
         StoreCertificationActivity.getAreaNames(this.storeActivity).add(StoreCertificationActivity.getAreaText(this.storeActivity));
         StoreCertificationActivity.getAreaNames(this.storeActivity).add("城市");
         StoreCertificationActivity.getAreaTabAdapter(this.storeActivity).setTitles(StoreCertificationActivity.getAreaNames(this.storeActivity));
         StoreCertificationActivity.getAreaTabAdapter(this.storeActivity).setSelectedPosition(1);
         StoreCertificationActivity.getAreaTabAdapter(this.storeActivity).notifyDataSetChanged();
      } else {
         // With no cities, the display is just the province name, and the choice ends here.
         StoreCertificationActivity.setAreaDisplay(this.storeActivity, StoreCertificationActivity.getAreaText(this.storeActivity));
         StoreCertificationActivity.setPhotoUpdated(this.storeActivity, true);
         this.popupWindow.dismiss();
      }
   }
}
