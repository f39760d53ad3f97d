/*
 * Shows each FendShopGoods as a tile with a rounded-corner image and its title. onCreateViewHolder
 * inflates a tile and caches its two views in GoodComboViewHolder. onBindViewHolder then loads the
 * item's image through Glide and sets the title. The list given to the constructor is used as it
 * is, and the class has no setter for it.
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

import java.util.List;

public class GoodCombosRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<FendShopGoods> goods;

    public GoodCombosRecyclerAdapter(Context context, List<FendShopGoods> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public GoodComboViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.adapter_good_combos_item, viewGroup, false);
        return new GoodComboViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero tiles, so onBindViewHolder is never asked to read from a
        // null list.
        return goods == null || goods.isEmpty() ? 0 : goods.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        final FendShopGoods item = goods.get(position);
        String imageUrl = item.getImageUrl();
        // A relative image path gets a fixed host base put in front. A null path would throw at
        // startsWith.
        if (!imageUrl.startsWith("http")) {
            imageUrl = "http://images.example/" + item.getImageUrl();
        }

        // Because of the cast, the context has to be an Activity. When that Activity is destroyed,
        // the Glide load is skipped, since Glide refuses requests for it.
        boolean is_destroy_able = AppUtils.isActivityDestroyed((Activity) context);
        if (!is_destroy_able) {
            Glide.with(context)
                    .load(imageUrl)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(false)
                    .transform(new CornerTransform(6))
                    .into(((GoodComboViewHolder) viewHolder).image);
        }

        ((GoodComboViewHolder) viewHolder).goodsName.setText(item.getTitle());
    }

    /**
     * Caches the tile's image and name views, which are found once for each inflated tile.
     */
    public class GoodComboViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView goodsName;

        public GoodComboViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.ivImage);
            goodsName = (TextView) itemView.findViewById(R.id.tvGoodsName);
        }
    }
}
