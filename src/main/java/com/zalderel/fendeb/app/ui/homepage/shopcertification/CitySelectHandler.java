/*
 * Handles the second step of the province, city and county area chooser: it stores the picked
 * city, its id and its name on StoreCertificationActivity through that class's static accessors.
 * If the city has a non-empty sub-list, it builds a county adapter whose listener is a
 * CountySelectHandler wrapping this handler, shows only the county list and rebuilds the tab
 * titles. Otherwise it finishes the choice with province and city text and closes the popup. The
 * activity, popup and lists are all reached through the ProvinceSelectHandler given to the
 * constructor.
 */
package com.zalderel.fendeb.app.ui.homepage.shopcertification;

import android.text.TextUtils;
import android.view.View;

import com.zalderel.fendeb.app.model.City;
import com.zalderel.fendeb.app.ui.homepage.shopinfo.SelectCityRecyclerAdapter;
import com.zalderel.fendeb.app.ui.homepage.shopinfo.SelectCountyRecyclerAdapter;

import java.util.ArrayList;

public class CitySelectHandler implements SelectCityRecyclerAdapter.OnCitySelectListener {
   /**
    * Holds the shared activity, popup and three lists. CountySelectHandler also reaches them
    * through this field, one level further down.
    */
   public final ProvinceSelectHandler provinceHandler;

   public CitySelectHandler(ProvinceSelectHandler provinceHandler) {
      this.provinceHandler = provinceHandler;
   }

   @Override
   public void onCitySelected(City selectedCity) {
      StoreCertificationActivity.setSelectedCity(this.provinceHandler.storeActivity, selectedCity);
      // The city id is kept in selectedCityId. ProvinceSelectHandler passes that value to the next
      // city adapter it builds.
      StoreCertificationActivity.setSelectedCityId(this.provinceHandler.storeActivity, StoreCertificationActivity.getSelectedCity(this.provinceHandler.storeActivity).getId());
      StoreCertificationActivity.setCityName(this.provinceHandler.storeActivity, StoreCertificationActivity.getSelectedCity(this.provinceHandler.storeActivity).getCityName());
      // A null sub-list and an empty one are treated the same: both take the else branch, where
      // the choice ends at city level.
      if (StoreCertificationActivity.getSelectedCity(this.provinceHandler.storeActivity).getProvincesCityList() != null && !StoreCertificationActivity.getSelectedCity(this.provinceHandler.storeActivity).getProvincesCityList().isEmpty()) {
         StoreCertificationActivity.setCounties(this.provinceHandler.storeActivity, StoreCertificationActivity.getSelectedCity(this.provinceHandler.storeActivity).getProvincesCityList());
         // The current district code (a county id, or empty before any pick) is handed to the
         // county adapter as the id to highlight. Its callback chains back through this handler.
         String districtCode = StoreCertificationActivity.getDistrictCode(this.provinceHandler.storeActivity);
         // If districtCode is empty, 0 is passed. Otherwise it is parsed, so "42" becomes 42. A
         // non-numeric string would make Integer.parseInt throw NumberFormatException;
         // CountySelectHandler stores String.valueOf of an id, which is numeric.
         StoreCertificationActivity.setCountyAdapter(this.provinceHandler.storeActivity, new SelectCountyRecyclerAdapter(this.provinceHandler.storeActivity,
                 StoreCertificationActivity.getCounties(this.provinceHandler.storeActivity), TextUtils.isEmpty(districtCode) ? 0 : Integer.parseInt(districtCode), new CountySelectHandler(this)));
         this.provinceHandler.countyList.setAdapter(StoreCertificationActivity.getCountyAdapter(this.provinceHandler.storeActivity));
         this.provinceHandler.provinceList.setVisibility(View.GONE);
         this.provinceHandler.cityList.setVisibility(View.GONE);
         this.provinceHandler.countyList.setVisibility(View.VISIBLE);
         // A fresh list is built so titles from an earlier pick do not pile up. It ends with three
         // entries: the province text, the city name and a fixed placeholder for the county tab.
         StoreCertificationActivity.setAreaNames(this.provinceHandler.storeActivity, new ArrayList());
         StoreCertificationActivity.getAreaNames(this.provinceHandler.storeActivity).add(StoreCertificationActivity.getAreaText(this.provinceHandler.storeActivity));
         StoreCertificationActivity.getAreaNames(this.provinceHandler.storeActivity).add(StoreCertificationActivity.getCityName(this.provinceHandler.storeActivity));
         StoreCertificationActivity.getAreaNames(this.provinceHandler.storeActivity).add("区/县");
         StoreCertificationActivity.getAreaTabAdapter(this.provinceHandler.storeActivity).setTitles(StoreCertificationActivity.getAreaNames(this.provinceHandler.storeActivity));
         // Index 2 is the third title, the placeholder just added, so the county tab shows as
         // current.
         StoreCertificationActivity.getAreaTabAdapter(this.provinceHandler.storeActivity).setSelectedPosition(2);
         StoreCertificationActivity.getAreaTabAdapter(this.provinceHandler.storeActivity).notifyDataSetChanged();
      } else {
         // The province and city texts are joined with no separator, so "A" and "B" give "AB".
         StoreCertificationActivity.setAreaDisplay(this.provinceHandler.storeActivity, StoreCertificationActivity.getAreaText(this.provinceHandler.storeActivity) + StoreCertificationActivity.getCityName(this.provinceHandler.storeActivity));
         StoreCertificationActivity.setPhotoUpdated(this.provinceHandler.storeActivity, true);
         this.provinceHandler.popupWindow.dismiss();
      }
   }
}
