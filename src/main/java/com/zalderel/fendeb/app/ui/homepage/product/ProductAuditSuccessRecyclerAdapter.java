/*
 * Shows a list of ShopGood records as rows and decides for each row which controls and time label
 * appear, based on the good's state string. Taps on a row or its buttons are passed to an
 * OnAuditActionListener as the row's adapter position. The caller owns the list, and setGoods
 * swaps the reference and redraws every row. Rows whose state is neither "0" nor "1" skip both
 * branches, so they keep the visibility and labels a recycled holder last had.
 */
package com.zalderel.fendeb.app.ui.homepage.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.ShopGood;

import app.image.CornerTransform;

import com.bumptech.glide.Glide;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ProductAuditSuccessRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each callback receives the position captured when the row was bound, not a fresh lookup at
     * tap time.
     */
    public interface OnAuditActionListener {
        void onShelve(int position);
        void onUnshelve(int position);
        void onEdit(int position);
        void onItemClick(int position);
    }

    /**
     * Used both for inflating rows and as the Glide request context.
     */
    public Context context;
    /**
     * Held by reference, not copied, so changes the caller makes show up after a notify call.
     */
    public List<ShopGood> goods;
    public OnAuditActionListener listener;

    public ProductAuditSuccessRecyclerAdapter(Context context, List<ShopGood> goods, OnAuditActionListener listener) {
        this.context = context;
        this.goods = goods;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AuditViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_product_audit_success_item, parent, false);
        return new AuditViewHolder(view);
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so positions captured by click listeners are
     * refreshed but no item animations run.
     */
    public void setGoods(List<ShopGood> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so onBindViewHolder is never reached
        // with a null list.
        return goods != null && !goods.isEmpty() ? goods.size() : 0;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // position is final because the click listeners below capture it; it stays valid only
        // until the list changes and the row is rebound.
        final ShopGood good = goods.get(position);

        AuditViewHolder viewHolder = (AuditViewHolder) holder;

        // setFlags replaces all paint flags, so anti-aliasing is OR'd in alongside strike-through
        // to keep it.
        viewHolder.marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // A null state would throw NullPointerException here, since equals is called on the
        // returned value.
        if (good.getState().equals("0")) {
            //上架
            viewHolder.flagView.setVisibility(View.GONE);
            viewHolder.offShelfButton.setVisibility(View.VISIBLE);

            viewHolder.bottomLayout.setVisibility(View.GONE);
            // A new listener is set on every bind so a recycled holder never reports an earlier
            // row's position.
            viewHolder.offShelfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onShelve(position);
                    }
                }
            });

            viewHolder.publishTimeLabel.setText("发布时间");
            viewHolder.publishTimeView.setText(good.getAddTime());

        } else if (good.getState().equals("1")) {
            //下架
            viewHolder.flagView.setVisibility(View.VISIBLE);

            viewHolder.offShelfButton.setVisibility(View.GONE);
            viewHolder.bottomLayout.setVisibility(View.VISIBLE);

            viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onEdit(position);
                    }
                }
            });
            viewHolder.onShelfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onUnshelve(position);
                    }
                }
            });

            // The same label and time views are reused in both branches, only with different text
            // and source fields.
            viewHolder.publishTimeLabel.setText("下架时间");
            viewHolder.publishTimeView.setText(good.getGoodsDealTime());

        }

        // The row body reports onItemClick whatever the good's state is.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        // The first image is loaded only when the image list, its first entry and that entry's URL
        // all exist; otherwise the ImageView keeps what it last showed. centerCrop runs before
        // CornerTransform(6) rounds the corners, and DATA caches the fetched source on disk.
        if (good.getFendGoodsImages() != null && !good.getFendGoodsImages().isEmpty()
                && good.getFendGoodsImages().get(0) != null
                && good.getFendGoodsImages().get(0).getFendGoodsImage() != null) {
            Glide.with(context)
                    .load(good.getFendGoodsImages().get(0).getFendGoodsImage())
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(false)
                    .transform(new CornerTransform(6)).into(viewHolder.image);
        }
        viewHolder.titleView.setText(good.getTitle());
        viewHolder.infoView.setText(good.getIntroduce());
        // Only the first combo's prices are shown; with no combos the three price views keep their
        // earlier text.
        if (good.getFendShopGoodsCombos() != null && !good.getFendShopGoodsCombos().isEmpty()) {
            viewHolder.purchasePriceView.setText("" + good.getFendShopGoodsCombos().get(0).getPurchasingMoney());
            viewHolder.activityPriceView.setText("活动价￥" + good.getFendShopGoodsCombos().get(0).getComboMoney());
            viewHolder.marketPriceView.setText("门市价￥" + good.getFendShopGoodsCombos().get(0).getComboRawMoney());
        }

        // Appending an empty string turns each count into text, so setText never reads a number as
        // a string resource id.
        viewHolder.salesView.setText(good.getSales() + "");
        viewHolder.refundNumView.setText(good.getRefundNum() + "");
        viewHolder.inventoryView.setText(good.getInventory() + "");
        viewHolder.collectionNumView.setText(good.getCollectionNum() + "");
        viewHolder.totalMoneyView.setText("￥" + good.getTotalMoney());
    }

    /**
     * Looks up every child view once when the holder is created, so binding does no findViewById
     * calls.
     */
    public class AuditViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public ImageView image;
        public ImageView flagView;
        public TextView titleView;
        public TextView infoView;
        public TextView purchasePriceView;
        public TextView activityPriceView;
        public TextView marketPriceView;
        public TextView salesView;
        public TextView refundNumView;
        public TextView inventoryView;
        public TextView collectionNumView;
        public TextView publishTimeView;
        public TextView totalMoneyView;
        public Button offShelfButton;
        public LinearLayout bottomLayout;
        public Button onShelfButton;
        public Button editButton;

        public TextView publishTimeLabel;

        public AuditViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            image = itemView.findViewById(R.id.ivImage);
            flagView = itemView.findViewById(R.id.ivFlag);
            titleView = itemView.findViewById(R.id.tvTitle);
            infoView = itemView.findViewById(R.id.tvInfo);
            purchasePriceView = itemView.findViewById(R.id.tvCaiGouPrice);
            activityPriceView = itemView.findViewById(R.id.tvHuoDongPrice);
            marketPriceView = itemView.findViewById(R.id.tvMenShiPrice);
            salesView = itemView.findViewById(R.id.tvXiaoLiang);
            refundNumView = itemView.findViewById(R.id.tvTuiKuanShu);
            inventoryView = itemView.findViewById(R.id.tvKuCun);
            collectionNumView = itemView.findViewById(R.id.tvShouCangRenShu);
            publishTimeView = itemView.findViewById(R.id.tvPublishTime);
            totalMoneyView = itemView.findViewById(R.id.tvZongE);
            offShelfButton = itemView.findViewById(R.id.btnXiaJia);
            bottomLayout = itemView.findViewById(R.id.llShangJiaZhongBottomLayout);
            onShelfButton = itemView.findViewById(R.id.btnShangJia);
            editButton = itemView.findViewById(R.id.btnEdit);

            publishTimeLabel = itemView.findViewById(R.id.tvFaBuTime);
        }
    }
}
