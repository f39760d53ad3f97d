/*
 * Feeds the rows of the seckill product selection screen into a RecyclerView: each row shows the
 * first image, a tag for combo type 1, the title, the first combo's prices and a checkbox. The
 * adapter does not change the check state itself; a checkbox click is reported through
 * OnItemCheckListener, and the owner supplies new lists through updateData, which redraws every
 * row. products and checkedStates are read by the same index, so they must be the same length.
 */
package com.zalderel.fendeb.app.ui.tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.SeckillProduct;

import app.image.CornerTransform;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class MsSelectProductRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<SeckillProduct> products;
    public OnItemCheckListener listener;

    /**
     * Parallel to products: checkedStates.get(i) is the checkbox state shown for products.get(i).
     */
    public List<Boolean> checkedStates;

    public MsSelectProductRecyclerAdapter(Context context,
                                          List<SeckillProduct> products,
                                          List<Boolean> checkedStates,
                                          OnItemCheckListener listener) {
        this.context = context;
        this.products = products;
        this.checkedStates = checkedStates;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent and false uses the parent's layout params without attaching
        // the row, which RecyclerView does itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_ms_select_product_item, viewGroup, false);
        return new ItemViewHolder(view);
    }

    /**
     * Replaces both references and calls notifyDataSetChanged, so every visible row is bound again
     * with the new check states.
     */
    public void updateData(List<SeckillProduct> products,
                           List<Boolean> checkedStates){
        this.products = products;
        this.checkedStates = checkedStates;
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image ;
        public TextView tagView;
        public TextView title;
        public TextView activityPrice;
        public TextView purchasePrice;
        public CheckBox checkBox;

        public ItemViewHolder(View view) {
            super(view);

            RelativeLayout rlItemLayout = (RelativeLayout) view.findViewById(R.id.rlItemLayout);
            image = (ImageView) view.findViewById(R.id.ivImage);
            title = (TextView) view.findViewById(R.id.tvTitle);
            activityPrice = (TextView) view.findViewById(R.id.tvHuoDongJia);
            purchasePrice = (TextView) view.findViewById(R.id.tvCaiGouJia);
            LinearLayout llTitleLayout = (LinearLayout) view.findViewById(R.id.llTitleLayout);
            tagView = (TextView) view.findViewById(R.id.tvTag);
            checkBox = (CheckBox) view.findViewById(R.id.cbSelect);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called before data exists.
        if(products == null || products.isEmpty()) {
            return 0;
        } else {
            return products.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SeckillProduct seckillProduct = products.get(position);

        // Only the first image entry is used; when it or its path is null no image load is started
        // for the row.
        if(seckillProduct.getFendGoodsImages().get(0) != null && seckillProduct.getFendGoodsImages().get(0).getFendGoodsImage() != null) {
            String imageUrl = null;
            // Paths starting with "http" (which also covers https) are used as they are; any other
            // path is appended to a fixed image host, so "a/b.jpg" becomes that host followed by
            // "a/b.jpg".
            if (seckillProduct.getFendGoodsImages().get(0).getFendGoodsImage().startsWith("http")) {
                imageUrl = seckillProduct.getFendGoodsImages().get(0).getFendGoodsImage();
            } else {
                imageUrl = "http://images.example/" + seckillProduct.getFendGoodsImages().get(0).getFendGoodsImage();
            }
            // The context must be an Activity for this cast; Glide rejects loads for a destroyed
            // Activity, so such rows are skipped.
            if (!AppUtils.isActivityDestroyed((Activity) context)) {
                // Crops to the view, then rounds the corners with radius 6, and caches the
                // downloaded data on disk.
                Glide.with(context)
                        .load(imageUrl)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .skipMemoryCache(false)
                        .transform(new CornerTransform(6))
                        .into(((ItemViewHolder) holder).image);
            }
        }

        // The tag is set both visible and gone explicitly, because a recycled row may still carry
        // the state of an earlier product.
        if(seckillProduct.getGoodsComboType() == 1) {
            ((ItemViewHolder) holder).tagView.setVisibility(View.VISIBLE);
        } else {
            ((ItemViewHolder) holder).tagView.setVisibility(View.GONE);
        }

        ((ItemViewHolder) holder).title.setText(seckillProduct.getTitle());
        ((ItemViewHolder) holder).activityPrice.setText(seckillProduct.getFendShopGoodsCombos().get(0).getComboMoney());
        ((ItemViewHolder) holder).purchasePrice.setText("采购价：" + seckillProduct.getFendShopGoodsCombos().get(0).getPurchasingMoney());

        ((ItemViewHolder) holder).checkBox.setChecked(checkedStates.get(position));
        ((ItemViewHolder) holder).checkBox.setOnClickListener(new View.OnClickListener() {
            // The checkbox has already toggled when this runs, so isChecked is the new state; the
            // position is the one captured when this row was bound.
            @Override
            public void onClick(View view) {
                // Without a listener the checkbox toggles on screen, but checkedStates is not
                // changed and the next rebind restores the old state.
                if (listener != null) {
                    listener.onItemChecked(position, ((ItemViewHolder) holder).checkBox.isChecked());
                }
            }
        });
    }

    // 点击事件监听器接口
    public interface OnItemCheckListener {
        /**
         * Receives the row position and the checkbox state after the click.
         */
        void onItemChecked(int position, boolean isChecked);
    }
}
