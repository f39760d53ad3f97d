/*
 * Shows a list of LocationBean entries, one row each with its getAoiName value and address, and
 * passes a tapped row's entry to the OnLocationSelectListener given to the constructor.
 * onCreateViewHolder inflates a row and onBindViewHolder fills it and sets its click handler;
 * setLocations swaps the whole list and redraws.
 */
package com.zalderel.fendeb.app.ui.homepage.shopinfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.LocationBean;

import java.util.List;

public class PoiByLocationRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<LocationBean> locations;  //原始的全部list
    public LayoutInflater inflater;

    public OnLocationSelectListener listener;

    public PoiByLocationRecyclerAdapter(Context context, List<LocationBean> locations, OnLocationSelectListener listener){
        this.context = context;
        this.locations = locations;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference rather than its contents, and notifyDataSetChanged makes
     * RecyclerView rebind every row; null or an empty list leaves zero rows.
     */
    public void setLocations(List<LocationBean> locations){
        this.locations = locations;
        notifyDataSetChanged();
    }

    /**
     * Since RecyclerView pools recycled holders by view type, a holder made for one position is
     * never reused for another, so each position inflates its own row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;//保证每个item都是不同的type
    }

    @Override
    public int getItemCount() {
        // Null counts as empty, so onBindViewHolder is never called against a null list.
        return (locations != null && !locations.isEmpty())?locations.size():0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {
        PoiViewHolder poiViewHolder = (PoiViewHolder) holder;
        poiViewHolder.poiName.setText(locations.get(position).getAoiName());
        poiViewHolder.address.setText(locations.get(position).getAddress());

        // The entry is read from the locations field when the tap happens, not at bind time; the
        // listener must be non-null or a tap throws.
        poiViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLocationSelected(locations.get(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_poi_result_item, parent, false);
        return new PoiViewHolder(view);
    }

    /**
     * Looks up the row's clickable root layout and its two text views once per inflated row.
     */
    public class PoiViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView poiName;
        public TextView address;

        public PoiViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.llItemLayout);
            poiName = (TextView) itemView.findViewById(R.id.tvPoiName);
            address = (TextView) itemView.findViewById(R.id.tvAddress);
        }
    }

    /**
     * Callback that receives the LocationBean of the tapped row.
     */
    public interface OnLocationSelectListener{
        void onLocationSelected(LocationBean locationBean);
    }
}
