/*
 * Lists Provinces entries by short name, with the one whose id equals selectedId in blue, and
 * passes every tap to an OnProvinceSelectListener. Selection moves only for a province whose
 * getProvincesCityList is null or empty. Tapping one with entries there keeps the old highlight
 * and only notifies the listener.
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
import com.zalderel.fendeb.app.model.Provinces;

import java.util.List;

public class SelectProvinceRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<Provinces> provinces;  //原始的全部list
    /**
     * Id of the highlighted province, taken from the constructor and changed only in the click
     * handler.
     */
    public int selectedId = 0;
    public LayoutInflater inflater;

    public OnProvinceSelectListener listener;

    public SelectProvinceRecyclerAdapter(Context context, List<Provinces> provinces, int selectedId, OnProvinceSelectListener listener){
        this.context = context;
        this.provinces = provinces;
        this.selectedId = selectedId;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return (provinces != null && !provinces.isEmpty())?provinces.size():0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {
        final Provinces province = provinces.get(position);
        ProvinceViewHolder viewHolder = (ProvinceViewHolder) holder;
        viewHolder.nameView.setText(province.getShortName());
            // Both colours are set explicitly, so a recycled row is reset whenever its id no
            // longer matches.
            if(province.getId()== selectedId){
                viewHolder.nameView.setTextColor(Color.parseColor("#3D7EFF"));
            }else {
                viewHolder.nameView.setTextColor(Color.parseColor("#666666"));
            }

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, tapping an id-3 province with an empty list sets selectedId to 3
                // and rebinds all rows. A province with a non-empty list leaves selectedId as it
                // was.
                if(province.getProvincesCityList() == null || province.getProvincesCityList().isEmpty()){
                    selectedId = province.getId();
                    notifyDataSetChanged();
                }
                // Reached on every tap, after any redraw request; the listener must be non-null.
                listener.onProvinceSelected(province);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_select_province_item, parent, false);
        return new ProvinceViewHolder(view);
    }

    /**
     * Caches the row's clickable layout and name view once per inflated row.
     */
    public class ProvinceViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView nameView;

        public ProvinceViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlItemLayout);
            nameView = (TextView) itemView.findViewById(R.id.tvProvinceName);
        }
    }

    /**
     * Callback that receives the tapped province, whether or not it became selected.
     */
    public interface OnProvinceSelectListener{
        void onProvinceSelected(Provinces province);
    }
}
