/*
 * Shows sold goods as rows with an image, title, combo name, count and price, and marks the first
 * three rows with rank icons. RecyclerView reads the size from getItemCount. onCreateViewHolder
 * inflates a row and caches its child views in SalesGoodViewHolder, and onBindViewHolder fills a
 * cached row from the item at its position. setGoods swaps in a new list and redraws every row.
 */
package com.zalderel.fendeb.app.ui.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.SalesGood;

import app.image.CornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.util.List;

public class SalesGoodRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<SalesGood> goods;

    public SalesGoodRecyclerAdapter(Context context, List<SalesGood> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public SalesGoodViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.adapter_sales_good_item, viewGroup, false);
        return new SalesGoodViewHolder(view);
    }

    /**
     * Stores the caller's list as given and redraws every row. Later edits the caller makes to
     * that same list appear only after another notify.
     */
    public void setGoods(List<SalesGood> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list can show before data arrives, and binding never
        // runs on null.
        return goods == null || goods.isEmpty() ? 0 : goods.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        SalesGood good = goods.get(position);
        String imageUrl = good.getGoodsImage();
        // Paths that do not start with http get a fixed host base put in front. https addresses
        // also start with http, so they pass unchanged. The path must not be null, since
        // startsWith is called on it.
        if (!imageUrl.startsWith("http")) {
            imageUrl = "http://images.example/" + good.getGoodsImage();
        }
        // The cast means the adapter must be built with an Activity. Glide will not start a load
        // for a destroyed Activity, so the image request is skipped in that case.
        boolean is_destroy_able = AppUtils.isActivityDestroyed((Activity) context);
        if (!is_destroy_able) {
            Glide.with(context)
                    .load(imageUrl)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(false)
                    .transform(new CornerTransform(3))
                    .into(((SalesGoodViewHolder) viewHolder).image);
        }

        ((SalesGoodViewHolder) viewHolder).title.setText(good.getTitle());
        ((SalesGoodViewHolder) viewHolder).info.setText(good.getComboName());

        ((SalesGoodViewHolder) viewHolder).count.setText(good.getCancelNum() + "");

        // Always two decimals: a cancel amount of 12.5 shows as ￥12.50, and 3 shows as ￥3.00.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//格式化小数
        String price = decimalFormat.format(good.getCancelMoney());//返回的是String类型的
        ((SalesGoodViewHolder) viewHolder).price.setText("￥" + price);

        // Rows 0, 1 and 2 show icon1, icon2 and icon3. Rows are reused, so every branch sets all
        // three icons; a row that showed a rank icon must hide it when it is bound again at
        // position 5.
        if (position == 0) {
            ((SalesGoodViewHolder) viewHolder).icon1.setVisibility(View.VISIBLE);
            ((SalesGoodViewHolder) viewHolder).icon2.setVisibility(View.GONE);
            ((SalesGoodViewHolder) viewHolder).icon3.setVisibility(View.GONE);
        } else if (position == 1) {
            ((SalesGoodViewHolder) viewHolder).icon1.setVisibility(View.GONE);
            ((SalesGoodViewHolder) viewHolder).icon2.setVisibility(View.VISIBLE);
            ((SalesGoodViewHolder) viewHolder).icon3.setVisibility(View.GONE);
        } else if (position == 2) {
            ((SalesGoodViewHolder) viewHolder).icon1.setVisibility(View.GONE);
            ((SalesGoodViewHolder) viewHolder).icon2.setVisibility(View.GONE);
            ((SalesGoodViewHolder) viewHolder).icon3.setVisibility(View.VISIBLE);
        } else {
            ((SalesGoodViewHolder) viewHolder).icon1.setVisibility(View.GONE);
            ((SalesGoodViewHolder) viewHolder).icon2.setVisibility(View.GONE);
            ((SalesGoodViewHolder) viewHolder).icon3.setVisibility(View.GONE);
        }
    }

    /**
     * Child views are looked up once for each inflated row, so binding does not search the layout
     * again.
     */
    public class SalesGoodViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView icon1, icon2, icon3;
        public TextView title, info, count, price;

        public SalesGoodViewHolder(View itemView) {
            super(itemView);

            RelativeLayout itemLayer = (RelativeLayout) itemView.findViewById(R.id.rlItemLayout);
            image = (ImageView) itemView.findViewById(R.id.ivImage);
            icon1 = (ImageView) itemView.findViewById(R.id.ivIcon1);
            icon2 = (ImageView) itemView.findViewById(R.id.ivIcon2);
            icon3 = (ImageView) itemView.findViewById(R.id.ivIcon3);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            info = (TextView) itemView.findViewById(R.id.tvInfo);
            count = (TextView) itemView.findViewById(R.id.tvCount);
            price = (TextView) itemView.findViewById(R.id.tvPrice);
        }
    }

}
