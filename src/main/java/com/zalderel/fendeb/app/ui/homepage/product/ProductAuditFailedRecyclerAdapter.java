/*
 * Turns each ShopGood in a shared list into a row showing its first image, title, intro, first
 * combo's prices, inventory, time and deny reason, with edit and delete buttons. The list is the
 * object the caller passes in, so the caller changes it and then calls a notify method or
 * setGoods. Row, edit and delete clicks are not handled here; they go to the ProductActionListener
 * with the position the row was bound at.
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

import app.image.CornerTransform;

import com.bumptech.glide.Glide;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ProductAuditFailedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The same list object the caller holds; a null or empty list counts as zero rows.
     */
    private List<ShopGood> goods;

    /**
     * May be null, in which case clicks do nothing.
     */
    private ProductActionListener listener;

    /**
     * Receives row clicks, each with the adapter position the row had when it was bound.
     */
    public interface ProductActionListener {
        void onItemClick(int position);

        void onEditClick(int position);

        void onDeleteClick(int position);
    }

    public ProductAuditFailedRecyclerAdapter(Context context, List<ShopGood> goods,
                                             ProductActionListener listener) {
        this.context = context;
        this.goods = goods;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_product_audit_failed_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    /**
     * Looks up the row's views once, so binding only has to set their content.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView productImage;
        public TextView titleText;
        public TextView introText;
        public TextView purchasePriceText;
        public TextView activityPriceText;
        public TextView priceOriginText;
        public TextView denyReasonText;
        public TextView inventoryText;
        public TextView dealTimeText;
        public Button editButton;
        public Button deleteButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlItemLayout);
            productImage = (ImageView) itemView.findViewById(R.id.ivImage);
            ImageView ivFlag = (ImageView) itemView.findViewById(R.id.ivFlag);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            introText = (TextView) itemView.findViewById(R.id.tvInfo);
            purchasePriceText = (TextView) itemView.findViewById(R.id.tvCaiGouPrice);
            activityPriceText = (TextView) itemView.findViewById(R.id.tvHuoDongPrice);
            priceOriginText = (TextView) itemView.findViewById(R.id.tvMenShiPrice);
            denyReasonText= (TextView) itemView.findViewById(R.id.tvJuJueReason);
            inventoryText = (TextView) itemView.findViewById(R.id.tvKuCun);
            dealTimeText = (TextView) itemView.findViewById(R.id.tvJuJueTime);
            editButton= (Button) itemView.findViewById(R.id.btnEdit);
            deleteButton= (Button) itemView.findViewById(R.id.btnDelete);
        }
    }

    /**
     * Swaps in another list and redraws every row; the fragment passes back its own list after
     * removing a good.
     */
    public void setGoods(List<ShopGood> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero for a null list, so the RecyclerView can ask before any data arrives.
        return goods != null && !goods.isEmpty() ? goods.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ShopGood product = goods.get(position);
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // Strike-through for the original price
        viewHolder.priceOriginText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        // Listeners are attached on every bind, replacing those left from the row's previous good.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onEditClick(position);
                }
            }
        });

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onDeleteClick(position);
                }
            }
        });

        // Only the first image is shown, and only when the image list, its first entry and that
        // entry's image are all present. Glide crops it to fill, caches the source data on disk
        // and keeps memory caching on.
        if (product.getFendGoodsImages() != null && !product.getFendGoodsImages().isEmpty() && product.getFendGoodsImages().get(0) != null
                && product.getFendGoodsImages().get(0).getFendGoodsImage() != null) {
            Glide.with(context).load(product.getFendGoodsImages().get(0).getFendGoodsImage()).centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(false)
                    .transform(new CornerTransform(6)).into(viewHolder.productImage);
        }
        viewHolder.titleText.setText(product.getTitle());
        viewHolder.introText.setText(product.getIntroduce());
        // Prices come from the first combo only; with no combos, these three views are not set in
        // this bind.
        if (product.getFendShopGoodsCombos() != null && !product.getFendShopGoodsCombos().isEmpty()) {
            viewHolder.purchasePriceText.setText(product.getFendShopGoodsCombos().get(0).getPurchasingMoney() + "");
            viewHolder.activityPriceText.setText("活动价￥" + product.getFendShopGoodsCombos().get(0).getComboMoney());
            viewHolder.priceOriginText.setText("门市价￥" + product.getFendShopGoodsCombos().get(0).getComboRawMoney());
        }
        // Appending "" gives setText a string.
        viewHolder.inventoryText.setText(product.getInventory() + "");
        viewHolder.dealTimeText.setText(product.getGoodsDealTime());
        viewHolder.denyReasonText.setText("审核失败："+product.getDenyReason());
    }
}
