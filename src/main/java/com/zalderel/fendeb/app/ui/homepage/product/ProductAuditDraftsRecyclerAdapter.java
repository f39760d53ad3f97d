/*
 * Shows each ShopGood as a card with an image, title, introduction, prices from the first combo
 * and inventory. Row, edit and audit clicks are passed to an OnItemActionListener with the
 * position at bind time. The list is held by reference, so the owner's changes to it show after a
 * notify call; setShopGoods swaps the reference and redraws every row.
 */
package com.zalderel.fendeb.app.ui.homepage.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.ShopGood;

import com.bumptech.glide.Glide;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.image.CornerTransform;

public class ProductAuditDraftsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Not copied: the owning fragment changes this same list.
     */
    public List<ShopGood> shopGoods;
    /**
     * May be null; every click handler checks it before calling.
     */
    public ProductAuditDraftsRecyclerAdapter.OnItemActionListener listener;

    public interface OnItemActionListener {
        void onItemClick(int position);

        void onEditClick(int position);

        void onAuditClick(int position);
    }

    public ProductAuditDraftsRecyclerAdapter(Context context, List<ShopGood> shopGoods, ProductAuditDraftsRecyclerAdapter.OnItemActionListener listener) {
        this.context = context;
        this.shopGoods = shopGoods;
        this.listener = listener;
    }

    @Override
    public ProductAuditDraftsRecyclerAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.adapter_product_audit_drafts_item, parent, false);
        return new ItemViewHolder(contentView);
    }

    /**
     * The full notifyDataSetChanged rebinds every visible row, which also updates the positions
     * the click listeners captured.
     */
    public void setShopGoods(List<ShopGood> shopGoods) {
        this.shopGoods = shopGoods;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return shopGoods != null && !shopGoods.isEmpty() ? shopGoods.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ShopGood shopGood = shopGoods.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Holders are recycled, so strike-through is set on every bind. The flags replace the
        // paint's flags with strike-through plus anti-aliasing.
        itemViewHolder.tvMenShiPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        //跳转到商品详情页
        itemViewHolder.rlItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        itemViewHolder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEditClick(position);
                }
            }
        });
        itemViewHolder.btnAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAuditClick(position);
                }
            }
        });

        // The first image loads only when the image list, its first element and that element's
        // image value are all non-null. Otherwise the view is cleared so a recycled holder does
        // not keep a previous row's image.
        if (shopGood.getFendGoodsImages() != null && !shopGood.getFendGoodsImages().isEmpty() && shopGood.getFendGoodsImages().get(0) != null && shopGood.getFendGoodsImages().get(0).getFendGoodsImage() != null){
            // Center-cropped with rounded corners of 6 through CornerTransform, with the source
            // data cached on disk.
            Glide.with(context).load(shopGood.getFendGoodsImages().get(0).getFendGoodsImage()).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(false).transform(new CornerTransform(6))
                    .into(itemViewHolder.ivImage);
        } else {
            Glide.with(context).clear(itemViewHolder.ivImage);
        }
        itemViewHolder.tvTitle.setText(shopGood.getTitle());
        itemViewHolder.tvInfo.setText(shopGood.getIntroduce());
        // All three prices come from the first combo only. With no combos, the price fields are
        // cleared.
        if (shopGood.getFendShopGoodsCombos() != null && !shopGood.getFendShopGoodsCombos().isEmpty()){
            itemViewHolder.tvCaiGouPrice.setText(shopGood.getFendShopGoodsCombos().get(0).getPurchasingMoney()+"");
            itemViewHolder.tvHuoDongPrice.setText("活动价￥"+shopGood.getFendShopGoodsCombos().get(0).getComboMoney());
            itemViewHolder.tvMenShiPrice.setText("门市价￥"+shopGood.getFendShopGoodsCombos().get(0).getComboRawMoney());
        } else {
            itemViewHolder.tvCaiGouPrice.setText("");
            itemViewHolder.tvHuoDongPrice.setText("");
            itemViewHolder.tvMenShiPrice.setText("");
        }
        // Adding "" turns the inventory value into text before it is set.
        itemViewHolder.tvKuCun.setText(shopGood.getInventory()+"");
    }

    /**
     * Looks up each view once per holder so that binding only sets content and listeners.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlItemLayout;
        public ImageView ivImage;
        public TextView tvTitle, tvInfo, tvCaiGouPrice, tvHuoDongPrice, tvMenShiPrice, tvKuCun;
        public Button btnEdit, btnAudit;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rlItemLayout = (RelativeLayout) itemView.findViewById(R.id.rlItemLayout);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            ImageView ivFlag = (ImageView) itemView.findViewById(R.id.ivFlag);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvInfo = (TextView) itemView.findViewById(R.id.tvInfo);
            tvCaiGouPrice = (TextView) itemView.findViewById(R.id.tvCaiGouPrice);
            tvHuoDongPrice = (TextView) itemView.findViewById(R.id.tvHuoDongPrice);
            tvMenShiPrice = (TextView) itemView.findViewById(R.id.tvMenShiPrice);
            tvKuCun = (TextView) itemView.findViewById(R.id.tvKuCun);
            btnEdit = (Button) itemView.findViewById(R.id.btnEdit);
            btnAudit = (Button) itemView.findViewById(R.id.btnAudit);
        }
    }
}
