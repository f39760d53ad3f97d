/*
 * Lists the products of an order, each row showing an image, title, combo name, total price and
 * quantity. RecyclerView reads the size from getItemCount. It inflates rows through
 * onCreateViewHolder into MultipleProductViewHolder and fills them in onBindViewHolder from the
 * item at the same position. setGoods only replaces the list reference.
 */
package com.zalderel.fendeb.app.ui.homepage.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.FendShopGoods;

import app.image.CornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.util.List;

public class MultipleProductRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<FendShopGoods> goods;

    public MultipleProductRecyclerAdapter(Context context, List<FendShopGoods> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public MultipleProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.adapter_multiple_product_item, viewGroup, false);
        return new MultipleProductViewHolder(view);
    }

    /**
     * No notify call is made here. For the rows to match the new list, the caller has to call
     * notifyDataSetChanged or a narrower notify method afterwards.
     */
    public void setGoods(List<FendShopGoods> goods) {
        this.goods = goods;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so binding never reads from a null list.
        return goods == null || goods.isEmpty() ? 0 : goods.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        FendShopGoods item = goods.get(position);
        String imageUrl = item.getImageUrl();
        // Paths without an http prefix are joined to a fixed host base. The path must be non-null.
        if (!imageUrl.startsWith("http")) {
            imageUrl = "http://images.example/" + item.getImageUrl();
        }
        // The context must be an Activity, or this cast throws. If that Activity is destroyed, the
        // Glide load is skipped.
        boolean is_destroy_able = AppUtils.isActivityDestroyed((Activity) context);

        if (!is_destroy_able) {
            Glide.with(context)
                    .load(imageUrl)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(false)
                    .transform(new CornerTransform(6))
                    .into(((MultipleProductViewHolder) viewHolder).image);
        }

        // The total shows with exactly two decimals and no currency sign: 25 becomes 25.00 and
        // 7.456 becomes 7.46. The quantity below gets an x prefix, so 3 shows as x3.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String price = decimalFormat.format(item.getTotalMoney());
        ((MultipleProductViewHolder) viewHolder).price.setText(price);
        ((MultipleProductViewHolder) viewHolder).productTitle.setText(item.getTitle());
        ((MultipleProductViewHolder) viewHolder).productInfo.setText(item.getComboName());
        ((MultipleProductViewHolder) viewHolder).count.setText("x" + item.getBuyNum());
    }

    /**
     * Caches the row's views so that each id is looked up only once per inflated row.
     */
    public class MultipleProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView price;
        public TextView productTitle;
        public TextView productInfo;
        public TextView count;

        /**
         * findViewById returns null for an id missing from the layout, and that shows up only
         * later, when a row is bound.
         */
        public MultipleProductViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivImage);
            price = (TextView) itemView.findViewById(R.id.tvPrice);
            productTitle = (TextView) itemView.findViewById(R.id.tvProductTitle);
            productInfo = (TextView) itemView.findViewById(R.id.tvProductInfo);
            count = (TextView) itemView.findViewById(R.id.tvCount);
        }
    }
}
