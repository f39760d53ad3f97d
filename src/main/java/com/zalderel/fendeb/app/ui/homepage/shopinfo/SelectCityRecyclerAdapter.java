/*
 * Lists City entries by short name, drawing the one whose id equals selectedId in blue and the
 * rest in grey, and passes every tap to an OnCitySelectListener. A tap moves the highlight only
 * when the city's getProvincesCityList is null or empty. A city with entries there leaves
 * selectedId unchanged and still reaches the listener.
 */
package com.zalderel.fendeb.app.ui.homepage.shopinfo;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.City;

import java.util.List;

public class SelectCityRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<City> cities;  //原始的全部list
    /**
     * Id of the highlighted city, taken from the constructor and changed only in the click
     * handler; it is compared with City.getId() using ==.
     */
    public int selectedId = 0;
    public LayoutInflater inflater;

    public OnCitySelectListener listener;

    public SelectCityRecyclerAdapter(Context context, List<City> cities, int selectedId, OnCitySelectListener listener){
        this.context = context;
        this.cities = cities;
        this.selectedId = selectedId;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return (cities != null && !cities.isEmpty())?cities.size():0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {
        final City city = cities.get(position);
        CityViewHolder viewHolder = (CityViewHolder) holder;
        viewHolder.nameView.setText(city.getShortName());
        // Both branches of this check apply the same colour rule, so the colour depends only on
        // the id match. Every bind sets a colour, so a recycled row never keeps the blue of a
        // former position.
        if(city.getProvincesCityList() != null && !city.getProvincesCityList().isEmpty()){
            if(city.getId() == selectedId){
                viewHolder.nameView.setTextColor(Color.parseColor("#3D7EFF"));
            }else {
                viewHolder.nameView.setTextColor(Color.parseColor("#666666"));
            }
        }else {
            if(city.getId() == selectedId){
                viewHolder.nameView.setTextColor(Color.parseColor("#3D7EFF"));
            }else {
                viewHolder.nameView.setTextColor(Color.parseColor("#666666"));
            }
        }


        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only cities with no sub-entries become selected. For example, tapping an id-7
                // city with an empty list sets selectedId to 7 and rebinds all rows, so the old
                // blue row turns grey. A city with a non-empty list keeps the old selectedId.
                if(city.getProvincesCityList() == null || city.getProvincesCityList().isEmpty()){
                    selectedId = city.getId();
                    notifyDataSetChanged();
                }
                // Called in both cases, after the redraw request; the listener must be non-null.
                listener.onCitySelected(city);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_select_city_item, parent, false);
        return new CityViewHolder(view);
    }

    /**
     * Caches the row's clickable layout and name view once per inflated row.
     */
    public class CityViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView nameView;

        public CityViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlItemLayout);
            nameView = (TextView) itemView.findViewById(R.id.tvCityName);
        }
    }

    /**
     * Callback that receives the tapped City, whether or not it became selected.
     */
    public interface OnCitySelectListener{
        void onCitySelected(City city);
    }
}
