/*
 * Feeds a RecyclerView list of goods awaiting review, one row per ShopGood in the shared list.
 * onCreateViewHolder inflates a row, and the holder looks up its views once. onBindViewHolder then
 * fills those views with the first image, title, introduction, first combo's prices, stock and
 * submit time, and wires the row click to the listener. The listener gets only the position, so
 * the owner maps it back to its own list.
 */
package com.zalderel.fendeb.app.ui.homepage.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.ShopGood;

import app.image.CornerTransform;

import com.bumptech.glide.Glide;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 发布宝贝---审核中
 */

public class ProductAuditingRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    /**
     * Held by reference and not copied, so the owner changes rows by changing this list and
     * notifying the adapter; a null or empty list gives zero rows.
     */
    public List<ShopGood> shopGoods;

    /**
     * May be null, in which case row clicks do nothing.
     */
    public ProductAuditingClickListener clickListener;

    public ProductAuditingRecyclerAdapter(Context context, List<ShopGood> shopGoods, ProductAuditingClickListener clickListener) {
        this.context = context;
        this.shopGoods = shopGoods;
        this.clickListener = clickListener;

    }

    @Override
    public ProductAuditingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_product_auditing_item, parent, false);
        return new ProductAuditingViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return shopGoods != null && !shopGoods.isEmpty() ? shopGoods.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        final ShopGood shopGood = shopGoods.get(position);

        ProductAuditingViewHolder viewHolder = (ProductAuditingViewHolder) holder;

        // setFlags replaces the whole flag set, leaving strike-through and anti-aliasing as the
        // only flags on this paint; setting it on every bind keeps recycled rows the same.
        viewHolder.marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Replaces any listener a recycled row had, so a click reports the position of the latest
        // bind.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });

        // The image is loaded only when the list is non-empty and both its first entry and that
        // entry's address are non-null; otherwise no load is started for this row.
        if (shopGood.getFendGoodsImages() != null && !shopGood.getFendGoodsImages().isEmpty()) {
            if (shopGood.getFendGoodsImages().get(0) != null) {
                if (shopGood.getFendGoodsImages().get(0).getFendGoodsImage() != null) {
                    // Center-crops to the view, caches the source data on disk and keeps the
                    // memory cache in use, then applies the corner transform.
                    Glide.with(context).load(shopGood.getFendGoodsImages().get(0).getFendGoodsImage()).centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .skipMemoryCache(false)
                            .transform(new CornerTransform(6))
                            .into(viewHolder.image);
                }
            }
        }

        viewHolder.titleView.setText(shopGood.getTitle());

        viewHolder.infoView.setText(shopGood.getIntroduce());

        // Only the first combo supplies the three prices; with no combos these views are not set
        // during this bind.
        if (shopGood.getFendShopGoodsCombos() != null && !shopGood.getFendShopGoodsCombos().isEmpty()) {
            // Prefixing an empty string turns the value into text, so setText gets a CharSequence
            // rather than a number.
            viewHolder.purchasePriceView.setText("" + shopGood.getFendShopGoodsCombos().get(0).getPurchasingMoney());
            viewHolder.activityPriceView.setText("活动价￥" + shopGood.getFendShopGoodsCombos().get(0).getComboMoney());
            // This view has the strike-through flag set above, so the market price is shown
            // crossed out.
            viewHolder.marketPriceView.setText("门市价￥" + shopGood.getFendShopGoodsCombos().get(0).getComboRawMoney());
        }

        viewHolder.stockView.setText("" + shopGood.getInventory());

        viewHolder.submitTimeView.setText(shopGood.getAddTime());

    }


    public class ProductAuditingViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;

        public ImageView image;
        public TextView titleView;
        public TextView infoView;
        public TextView purchasePriceView;
        public TextView activityPriceView;
        public TextView marketPriceView;
        public TextView stockView;
        public TextView submitTimeView;

        public ProductAuditingViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            image = itemView.findViewById(R.id.ivImage);
            ImageView flag = itemView.findViewById(R.id.ivFlag);
            titleView = itemView.findViewById(R.id.tvTitle);
            infoView = itemView.findViewById(R.id.tvInfo);
            purchasePriceView = itemView.findViewById(R.id.tvCaiGouPrice);
            activityPriceView = itemView.findViewById(R.id.tvHuoDongPrice);
            marketPriceView = itemView.findViewById(R.id.tvMenShiPrice);
            stockView = itemView.findViewById(R.id.tvKuCun);
            submitTimeView = itemView.findViewById(R.id.tvTiJiaoTime);
        }
    }

    /**
     * The tapped row is reported by adapter position only.
     */
    public interface ProductAuditingClickListener {
        void onItemClick(int position);
    }

}
