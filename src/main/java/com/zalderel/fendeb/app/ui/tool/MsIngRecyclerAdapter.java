/*
 * Renders in-progress flash-sale goods as cards and passes edit and end taps, by position, to an
 * ItemClickListener. The adapter keeps the caller's list reference, so the fragment either mutates
 * that list and calls notify methods, or swaps it through setGoodsList. Each bind loads a rounded
 * image and shows the first price specification's seckill price and struck-through activity price.
 * It also reformats the end date and shows the purchase limit and stock counts.
 */
package com.zalderel.fendeb.app.ui.tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.GoodsSeckill;

import app.image.CornerTransform;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MsIngRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<GoodsSeckill> goods;
    public ItemClickListener listener;

    public MsIngRecyclerAdapter(Context context, List<GoodsSeckill> goods, ItemClickListener listener) {
        this.context = context;
        this.goods = goods;
        this.listener = listener;
    }

    /**
     * Replaces the list reference and redraws every row, with no diffing.
     */
    public void setGoodsList(List<GoodsSeckill> list) {
        this.goods = list;
        notifyDataSetChanged();
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View loadMoreView = LayoutInflater.from(context)
                .inflate(R.layout.adapter_ms_ing_item, viewGroup, false);
        return new ItemViewHolder(loadMoreView);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        int count = 0;
        if (goods != null && !goods.isEmpty()) {
            count = goods.size();
        }
        return count;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        GoodsSeckill goodsSeckill = goods.get(position);

        // Paths that start with "http", including https, are used as they are. Any other path is
        // prefixed with a fixed image host.
        String imagePath = goodsSeckill.getGoodsImage()
                .startsWith("http")
                ? goodsSeckill.getGoodsImage()
                : "http://img.shop.example/" + goodsSeckill.getGoodsImage();
        // Assumes context is an Activity, or the cast fails. The image is not loaded once that
        // activity is destroyed.
        if (!AppUtils.isActivityDestroyed((Activity) context))
            Glide.with(context).load(imagePath)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(false)
                    .transform(new CornerTransform(6))
                    .into(((ItemViewHolder) viewHolder).image);

        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // Set on every bind because holders are recycled. It sets strike-through and anti-alias
        // and replaces the paint's other flags.
        holder.activityPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        holder.title.setText(goodsSeckill.getTitle());
        // Only the first price specification is shown, so the list must have at least one entry.
        holder.seckillPrice.setText(goodsSeckill.getFendeGoodsSeckillSpecificationsPrices().get(0).getSpecificationsSeckillPrice() + "");
        holder.activityPrice.setText("活动价￥" + goodsSeckill.getFendeGoodsSeckillSpecificationsPrices().get(0).getSpecificationsActivityPrice());

        // Parses a dash-separated date and shows it with slashes. If parsing fails, the end-time
        // text is left as it was.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date date = simpleDateFormat.parse(goodsSeckill.getSeckillEndTime());
            String dateStr = format.format(date);

            ((ItemViewHolder) viewHolder).endTime.setText("秒杀时间至：" + dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A limit of zero is shown as unlimited purchase.
        if(goodsSeckill.getSeckillPurchaseNum() == 0){
            holder.purchaseLimit.setText("不限购");
        }else {
            holder.purchaseLimit.setText("每人限购：" + goodsSeckill.getSeckillPurchaseNum());
        }

        holder.inventory.setText("秒杀库存：" + goodsSeckill.getSeckillInventoryNum());
        holder.remainingInventory.setText("剩余库存：" + goodsSeckill.getSeckillRemainingInventory());

        // Both listeners capture the position given to this bind and are replaced on every bind.
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onEdit(position);
                }
            }
        });
        holder.finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onFinish(position);
                }
            }
        });
    }

    /**
     * Looks up each child view once, when the holder is created, so binds only set values.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        //item的布局
        public RelativeLayout rlItemLayout;
        //图片
        public ImageView image;
        //商品标题
        public TextView title;
        //秒杀价
        public TextView seckillPrice;
       //活动价
        public TextView activityPrice;
        //秒杀时间至
        public TextView endTime;
        //限购数
        public TextView purchaseLimit;
        //秒杀库存
        public TextView inventory;
        //剩余库存
        public TextView remainingInventory;
        //修改按钮
        public LinearLayout editLayout;
        //结束按钮
        public LinearLayout finishLayout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rlItemLayout = itemView.findViewById(R.id.rlItemLayout);
            image = itemView.findViewById(R.id.ivImage);
            title = itemView.findViewById(R.id.tvTitle);
            seckillPrice = itemView.findViewById(R.id.tvMsJia);
            activityPrice = itemView.findViewById(R.id.tvHuoDongJia);
            endTime = itemView.findViewById(R.id.tvMsEndTime);
            purchaseLimit = itemView.findViewById(R.id.tvXianGouCount);
            inventory = itemView.findViewById(R.id.tvMsKuCun);
            remainingInventory = itemView.findViewById(R.id.tvShengYuKuCun);
            editLayout = itemView.findViewById(R.id.llEditLayout);
            finishLayout = itemView.findViewById(R.id.llFinishLayout);
        }
    }

    /**
     * Both callbacks receive the adapter position the row was bound at.
     */
    public interface ItemClickListener{
        void onEdit(int position);//编辑
        void onFinish(int position);//结束
    }
}
