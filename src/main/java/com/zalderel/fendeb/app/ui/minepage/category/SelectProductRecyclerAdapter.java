/*
 * Renders each ShopGood as a row with an image, a title, three prices from its first combo and a
 * checkbox. Checked state lives in checkedList, which is indexed like goods and shared with the
 * owner. The adapter only reads that state during bind; a checkbox tap is reported through
 * OnItemCheckedListener with the row's position and new state for the owner to store. updateData
 * swaps both lists and redraws every row.
 */
package com.zalderel.fendeb.app.ui.minepage.category;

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
import com.zalderel.fendeb.app.model.ShopGood;

import app.image.CornerTransform;

import com.bumptech.glide.Glide;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class SelectProductRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<ShopGood> goods;
    public List<Boolean> checkedList;

    /**
     * Can be null, in which case checkbox taps are not reported.
     */
    public OnItemCheckedListener listener;

    public interface OnItemCheckedListener {
        void onItemChecked(int position, boolean isChecked);
    }

    public SelectProductRecyclerAdapter(Context context, List<ShopGood> goodList, List<Boolean> checkedList, OnItemCheckedListener listener) {
        this.context = context;
        this.goods = goodList;
        this.checkedList = checkedList;
        this.listener = listener;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_select_product_item, viewGroup, false);
        return new ProductViewHolder(v);
    }

    /**
     * Replaces both lists together so their indexes stay paired, then rebinds every row.
     */
    public void updateData(List<ShopGood> goodList, List<Boolean> checkedList) {
        this.goods = goodList;
        this.checkedList = checkedList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null goods list counts as zero rows.
        return goods != null && !goods.isEmpty() ? goods.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ShopGood good = goods.get(position);

        // Only the first image is loaded, and only when the image list, its first entry and that
        // entry's URL are all non-null.
        if (good.getFendGoodsImages() != null && !good.getFendGoodsImages().isEmpty() && good.getFendGoodsImages().get(0) != null && good.getFendGoodsImages().get(0).getFendGoodsImage() != null) {
            // DiskCacheStrategy.DATA keeps the downloaded source on disk rather than the
            // transformed result, and memory caching stays on.
            Glide.with(context)
                    .load(good.getFendGoodsImages().get(0).getFendGoodsImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(false)
                    .transform(new CornerTransform(6))
                    .into(((ProductViewHolder) holder).image);
        }
        ((ProductViewHolder) holder).title.setText(good.getTitle());

        // Prices come from the first combo only and are set only when at least one combo exists.
        if (good.getFendShopGoodsCombos() != null && !good.getFendShopGoodsCombos().isEmpty()) {
            ((ProductViewHolder) holder).purchasePrice.setText("采购价：" + good.getFendShopGoodsCombos().get(0).getPurchasingMoney() + "元");
            ((ProductViewHolder) holder).activityPrice.setText(good.getFendShopGoodsCombos().get(0).getComboMoney() + "");
            ((ProductViewHolder) holder).marketPrice.setText("门市价：" + good.getFendShopGoodsCombos().get(0).getComboRawMoney() + "元");
        }

        ((ProductViewHolder) holder).checkBox.setChecked(checkedList.get(position));

        ((ProductViewHolder) holder).checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked state is set before this click listener is attached, and setChecked
                // does not fire click listeners, so binding never reports a change; only a user
                // tap reaches the listener, with the position captured at bind time.
                if (listener != null) {
                    listener.onItemChecked(position, ((ProductViewHolder) holder).checkBox.isChecked());
                }
            }
        });
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public CheckBox checkBox;
        public TextView title;
        public TextView activityPrice;
        public TextView marketPrice;
        public TextView purchasePrice;


        /**
         * Looks up the row's views once, so later binds can reuse them.
         */
        public ProductViewHolder(View v) {
            super(v);
            RelativeLayout rlItemLayout = (RelativeLayout) v.findViewById(R.id.rlItemLayout);
            image = (ImageView) v.findViewById(R.id.ivImage);
            checkBox = (CheckBox) v.findViewById(R.id.cbSelect);
            title = (TextView) v.findViewById(R.id.tvTitle);
            activityPrice = (TextView) v.findViewById(R.id.tvHuoDongJia);
            marketPrice = (TextView) v.findViewById(R.id.tvMenShiJia);
            purchasePrice = (TextView) v.findViewById(R.id.tvCaiGouJia);
        }
    }
}
