/*
 * Turns a list of shop fan records into list rows, each with a round avatar, a nickname and a
 * time. The adapter reads the list it was given by reference, so its owner edits that list and
 * then calls the notify methods. Each holder looks up its views once, and rows are filled on bind,
 * with avatars loaded through Glide.
 */
package com.zalderel.fendeb.app.ui.minepage.fans;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.FendeUserShop;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ShopFansRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<FendeUserShop> shops;

    public ShopFansRecyclerAdapter(Context context, List<FendeUserShop> list, ShopFansRecyclerAdapter.ItemListener itemListener) {
        this.context = context;
        shops = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_shop_fans_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, so the adapter can be built before any data
        // exists.
        if (shops == null || shops.isEmpty()) return 0;
        else return shops.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        FendeUserShop shop = shops.get(position);
        // Image paths that do not start with http are treated as relative and prefixed with a
        // fixed host. Paths that already start with http are used as they are.
        String avatar = shop.getUserImage().startsWith("http") ?
                shop.getUserImage() : "http://static.example/" + shop.getUserImage();
        Glide.with(context).load(avatar)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(false)
                .into(((ItemViewHolder) holder).headImage);
        ((ItemViewHolder)holder).nickName.setText(shop.getUserName());
        ((ItemViewHolder) holder).time.setText(shop.getAddTime());
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView headImage;
        public TextView nickName;
        public TextView time;

        /**
         * Views are looked up once per holder, so binding a row only sets its contents.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            RelativeLayout rlItemLayout = itemView.findViewById(R.id.rlItemLayout);
            headImage = itemView.findViewById(R.id.ivHeadImage);
            nickName = itemView.findViewById(R.id.tvNickName);
            time = itemView.findViewById(R.id.tvTime);
        }
    }


    public interface ItemListener {
    }
}
