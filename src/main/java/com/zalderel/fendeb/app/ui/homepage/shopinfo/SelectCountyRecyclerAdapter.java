/*
 * Lists County entries by getCityName, with the one whose id equals selectedId in blue and the
 * others in grey. A tap selects that county, redraws every row, then notifies the
 * OnCountySelectListener.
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
import com.zalderel.fendeb.app.model.County;

import java.util.List;

public class SelectCountyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<County> counties;  //原始的全部list
    /**
     * Id of the highlighted county, taken from the constructor and changed on each tap.
     */
    public int selectedId = 0;
    public LayoutInflater inflater;

    public OnCountySelectListener listener;

    public SelectCountyRecyclerAdapter(Context context, List<County> counties, int selectedId, OnCountySelectListener listener) {
        this.context = context;
        this.counties = counties;
        this.selectedId = selectedId;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return (counties != null && !counties.isEmpty()) ? counties.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final County county = counties.get(position);
        CountyViewHolder viewHolder = (CountyViewHolder) holder;
        viewHolder.nameView.setText(county.getCityName());
        // A colour is set on every bind, so a recycled row does not carry over the blue of a
        // former position.
        if(county.getId() == selectedId){
            viewHolder.nameView.setTextColor(Color.parseColor("#3D7EFF"));
        }else {
            viewHolder.nameView.setTextColor(Color.parseColor("#666666"));
        }

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap selects, with no check for sub-entries. notifyDataSetChanged rebinds
                // all rows so the tapped id alone turns blue; rows sharing that id would all turn
                // blue.
                selectedId = county.getId();
                notifyDataSetChanged();
                // Runs after the selection update; the listener must be non-null or a tap throws.
                listener.onCountySelected(county);

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_select_county_item, parent, false);
        return new CountyViewHolder(view);
    }

    /**
     * Caches the row's clickable layout and name view once per inflated row.
     */
    public class CountyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView nameView;

        public CountyViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlItemLayout);
            nameView = (TextView) itemView.findViewById(R.id.tvCountyName);
        }
    }

    /**
     * Callback that receives the tapped County.
     */
    public interface OnCountySelectListener{
        void onCountySelected(County county);
    }
}
