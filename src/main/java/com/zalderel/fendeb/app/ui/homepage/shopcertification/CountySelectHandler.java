/*
 * Ends the area chooser when a county is picked: it stores the county, its id as a district code
 * string and its name. It then joins province, city and county text into the area display, writes
 * that into tvQuYu in dark grey and dismisses the popup. The district code it saves is what
 * CitySelectHandler parses to highlight a county the next time the county list is built.
 */
package com.zalderel.fendeb.app.ui.homepage.shopcertification;

import android.graphics.Color;

import com.zalderel.fendeb.app.model.County;
import com.zalderel.fendeb.app.ui.homepage.shopinfo.SelectCountyRecyclerAdapter;

public class CountySelectHandler implements SelectCountyRecyclerAdapter.OnCountySelectListener {
   public final CitySelectHandler cityHandler;

   public CountySelectHandler(CitySelectHandler cityHandler) {
      this.cityHandler = cityHandler;
   }

   @Override
   public void onCountySelected(County selectedCounty) {
      StoreCertificationActivity.setSelectedCounty(this.cityHandler.provinceHandler.storeActivity, selectedCounty);
      // The id becomes a decimal string, so 42 is stored as "42". CitySelectHandler turns it back
      // into an int with Integer.parseInt.
      StoreCertificationActivity.setDistrictCode(this.cityHandler.provinceHandler.storeActivity, String.valueOf(StoreCertificationActivity.getSelectedCounty(this.cityHandler.provinceHandler.storeActivity).getId()));
      StoreCertificationActivity.setCountyName(this.cityHandler.provinceHandler.storeActivity, StoreCertificationActivity.getSelectedCounty(this.cityHandler.provinceHandler.storeActivity).getCityName());
      // The three parts are joined with no separator, in province, city, county order.
      StoreCertificationActivity.setAreaDisplay(this.cityHandler.provinceHandler.storeActivity, StoreCertificationActivity.getAreaText(this.cityHandler.provinceHandler.storeActivity) + StoreCertificationActivity.getCityName(this.cityHandler.provinceHandler.storeActivity) + StoreCertificationActivity.getCountyName(this.cityHandler.provinceHandler.storeActivity));
      StoreCertificationActivity.setPhotoUpdated(this.cityHandler.provinceHandler.storeActivity, true);
      this.cityHandler.provinceHandler.storeActivity.tvQuYu.setText(StoreCertificationActivity.getAreaDisplay(this.cityHandler.provinceHandler.storeActivity));
      // Dark grey is set along with the text, so the field shows as filled in.
      this.cityHandler.provinceHandler.storeActivity.tvQuYu.setTextColor(Color.parseColor("#333333"));
      this.cityHandler.provinceHandler.popupWindow.dismiss();
   }
}
