/*
 * Shows one row per ShopSetting with its shop name and user phone, inflating the row layout into
 * the parent without attaching it. It keeps the caller's list reference rather than copying it, so
 * the count and rows follow that list. A tap on a row's layout reports the bound position to the
 * listener, which the activity uses to choose the shop to log into.
 */
package com.zalderel.fendeb.app.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.ShopSetting;

import java.util.List;

public class SelectShopRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<ShopSetting> shops;
    public OnItemClickListener listener;

    public SelectShopRecyclerAdapter(Context context, List<ShopSetting> shops,
                                     OnItemClickListener listener) {
        this.context = context;
        this.shops = shops;
        this.listener = listener;
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_select_shop_item, parent, false);
        return new ShopViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so onBindViewHolder is never reached with a null
        // list.
        return shops == null || shops.isEmpty() ? 0 : shops.size();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ShopSetting shop = shops.get(position);
        ((ShopViewHolder)holder).titleView.setText(shop.getShopName());
        ((ShopViewHolder)holder).phoneView.setText(shop.getUserPhone());

        ((ShopViewHolder)holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps on rows do nothing.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class ShopViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView titleView;
        public TextView phoneView;

        public ShopViewHolder(View itemView) {
            super(itemView);
            // The casts require rlItemLayout to be a RelativeLayout and the two text ids to be
            // TextViews in the row layout; otherwise a ClassCastException is thrown.
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlItemLayout);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            phoneView = (TextView) itemView.findViewById(R.id.tvPhoneNumber);
        }
    }
}
