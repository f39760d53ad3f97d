/*
 * Binds GoodsSeckill items into list rows showing an image, title, two prices, end date, purchase
 * limit and inventory, with one remove button that reports the row position through
 * RemoveListener. MsFinishFragment passes its own goodsList in and, after deleting a row, hands
 * the same list back through updateData. onCreateViewHolder inflates a row and FinishViewHolder
 * looks up its children once. onBindViewHolder then fills them for each position. The context must
 * be an Activity, because binding casts it for the destroyed check.
 */
package com.zalderel.fendeb.app.ui.tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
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
import java.util.List;

/**
 * Holds the caller's list by reference, so edits the caller makes appear after a notify call.
 */
public class MsFinishRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<GoodsSeckill> goodsList;
    public RemoveListener listener;

    public  MsFinishRecyclerAdapter(Context context, List<GoodsSeckill> goodsList, RemoveListener listener) {
        this.context = context;
        this.goodsList = goodsList;
        this.listener = listener;
    }

    @Override
    public FinishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching; RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_ms_finish_item, parent, false);

        return new FinishViewHolder(view);
    }

    /**
     * Swaps the list reference and redraws all rows; a null list makes getItemCount return 0.
     */
    public void  updateData(List<GoodsSeckill> goodsList) {
        this.goodsList = goodsList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goodsList == null || goodsList.isEmpty() ? 0 : goodsList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // position is final so the remove click can capture it; it is the position at this bind,
        // and MsFinishFragment turns it into an id when the row is tapped.
        final GoodsSeckill seckill = goodsList.get(position);

        //设置图片
        String coverImgPath = seckill.getGoodsImage();
        // Relative image paths get the image host prefix, and values starting with "http" are used
        // as given.
        if (!coverImgPath.startsWith("http")) {
            coverImgPath = "http://images.example/" + coverImgPath;
        }
        // This cast requires an Activity context, and the load is skipped while AppUtils reports
        // that activity destroyed.
        if (!AppUtils.isActivityDestroyed((Activity) context)) {
            Glide
                    .with(context)
                    .asBitmap()
                    .load(coverImgPath)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

                    .skipMemoryCache(false)
                    .transform(new CornerTransform(6))
                    .into(((FinishViewHolder)holder).image);
        }

        ((FinishViewHolder)holder).activityPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ((FinishViewHolder)holder).title.setText(seckill.getTitle());
        ((FinishViewHolder)holder).msPrice.setText(seckill.getFendeGoodsSeckillSpecificationsPrices().get(0).getSpecificationsSeckillPrice()+"");
        ((FinishViewHolder)holder).activityPrice.setText("活动价￥" + seckill.getFendeGoodsSeckillSpecificationsPrices().get(0).getSpecificationsActivityPrice() + "");
        // Only the leading yyyy-MM-dd part of the end time is parsed, and it is shown with
        // slashes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
        String time = null;
        try {
            time = sdf1.format(sdf.parse(seckill.getSeckillEndTime()));
            ((FinishViewHolder)holder).endTime.setText("秒杀时间至：" + time);
        } catch (ParseException e) {
            // The end-time view is not changed on this path, so it keeps the text from the
            // holder's previous bind.
            e.printStackTrace();
        }
        // 0 means no per-person limit; any other count follows the limit label.
        if (seckill.getSeckillPurchaseNum() == 0) {
            ((FinishViewHolder)holder).purchaseLimit.setText("不限购");
        } else {
            ((FinishViewHolder)holder).purchaseLimit.setText("每人限购：" + seckill.getSeckillPurchaseNum());
        }

        ((FinishViewHolder)holder).inventory.setText("秒杀库存：" + seckill.getSeckillInventoryNum());
        ((FinishViewHolder)holder).remainingInventory.setText("剩余库存：" + seckill.getSeckillRemainingInventory());

        // 设置各种监听

        ((FinishViewHolder)holder).removeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and when it is null a tap does nothing.
                if (listener != null) {
                    listener.onRemove(position);
                }
            }
        });

    }

    /**
     * Looks up each child once per inflated row; the casts require those ids to have these view
     * types, and this row has no edit view.
     */
    public class FinishViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;
        public TextView msPrice;
        public TextView activityPrice;
        public TextView endTime;
        public TextView purchaseLimit;
        public TextView inventory;
        public TextView remainingInventory;
        public LinearLayout removeLayout;

        public FinishViewHolder(View itemView) {
            super(itemView);

            RelativeLayout itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlItemLayout);
            image = (ImageView) itemView.findViewById(R.id.ivImage);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            msPrice = (TextView) itemView.findViewById(R.id.tvMsJia);
            activityPrice = (TextView) itemView.findViewById(R.id.tvHuoDongJia);
            endTime = (TextView) itemView.findViewById(R.id.tvMsEndTime);
            purchaseLimit = (TextView) itemView.findViewById(R.id.tvXianGouCount);
            inventory = (TextView) itemView.findViewById(R.id.tvMsKuCun);
            remainingInventory = (TextView) itemView.findViewById(R.id.tvShengYuKuCun);

            removeLayout = (LinearLayout) itemView.findViewById(R.id.llRemoveLayout);
        }
    }

    /**
     * MsFinishFragment implements this to confirm and delete the tapped row.
     */
    public interface RemoveListener {
        void onRemove(int positon);
    }

}
