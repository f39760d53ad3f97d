/*
 * Shows one row per category with its name, a checkbox and an edit icon, and reports taps by
 * position to an OnItemActionListener. It never writes to checkStates itself: rows show the list
 * they were given, and the listener decides whether to store a tap. updateData swaps both lists
 * and redraws every row.
 */
package com.zalderel.fendeb.app.ui.homepage.product.publish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.ShopCategory;

import java.util.List;

public class ShangPinLeiMuRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemActionListener listener;
    public List<ShopCategory> categories;
    public List<Boolean> checkStates;
    public Context context;

    public ShangPinLeiMuRecyclerAdapter(Context context, List<ShopCategory> categories,
                                        List<Boolean> checkStates, OnItemActionListener listener) {
        this.context = context;
        this.categories = categories;
        this.checkStates = checkStates;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.adapter_shang_pin_lei_mu_item,parent,false);
        return new ItemViewHolder(view);
    }

    public void updateData(List<ShopCategory> categories, List<Boolean> checkStates){
        this.categories = categories;
        this.checkStates = checkStates;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return categories != null && !categories.isEmpty() ? categories.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ShopCategory shopcategory = categories.get(position);
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.titleView.setText(shopcategory.getShopCategoryName());
        // checkStates needs at least as many entries as categories, or get throws for the extra
        // rows.
        itemViewHolder.checkBox.setChecked(checkStates.get(position));
        // Listeners are set again on each bind because holders are reused. They capture the
        // position bound at that moment.
        itemViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The box has already toggled when onClick runs, so isChecked reports the new
                    // state.
                    listener.onCheckChanged(position, ((ItemViewHolder) holder).checkBox.isChecked());
                }
            }
        });
        itemViewHolder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onEditClick(position);
                }
            }
        });
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        public CheckBox checkBox;
        public ImageView editView;
        public TextView titleView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            RelativeLayout rlItemLayout = (RelativeLayout) itemView.findViewById(R.id.rlItemLayout);
            checkBox = (CheckBox) itemView.findViewById(R.id.cbSelect);
            editView = (ImageView) itemView.findViewById(R.id.ivEdit);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }

    public interface OnItemActionListener{
        /**
         * isChecked is the state after the tap.
         */
        void onCheckChanged(int position, boolean isChecked);
        void onEditClick(int position);
    }
}
