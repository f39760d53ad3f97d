/*
 * Binds GoodsSeckill items into list rows showing an image, title, two prices, end date, purchase
 * limit and inventory, with edit and remove buttons that report the row position to a
 * SeckillActionListener. The caller supplies the list through the constructor or updateData, and
 * updateData swaps the reference and redraws every row. onCreateViewHolder inflates a row and
 * BeStartedViewHolder looks up its child views once. onBindViewHolder then fills those views for
 * each position. The context must be an Activity, because binding casts it for the destroyed
 * check.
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
 * The adapter holds the caller's list by reference, so rows change only after the caller edits
 * that list and a notify call such as updateData follows.
 */
public class MsBeStartedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<GoodsSeckill> seckills;
    /**
     * May be null; the click handlers then do nothing.
     */
    public SeckillActionListener listener;

    public  MsBeStartedRecyclerAdapter(Context context, List<GoodsSeckill> seckills, MsBeStartedRecyclerAdapter.SeckillActionListener listener) {
        this.context = context;
        this.seckills = seckills;
        this.listener = listener;
    }

    @Override
    public MsBeStartedRecyclerAdapter.BeStartedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params, and RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_ms_bestarted_item, parent, false);

        return new MsBeStartedRecyclerAdapter.BeStartedViewHolder(view);
    }

    /**
     * Replaces the list reference and redraws every row; passing null makes getItemCount return 0.
     */
    public void  updateData(List<GoodsSeckill> seckills) {
        this.seckills = seckills;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // Null counts as zero rows, so the adapter can exist before any data arrives.
        return seckills == null || seckills.isEmpty() ? 0 : seckills.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // position is final so the click listeners below can capture it, and they report the
        // position the row had at this bind.
        final GoodsSeckill seckill = seckills.get(position);

        //设置图片
        String coverImgPath = seckill.getGoodsImage();
        // Paths not starting with "http" are treated as relative and get the image host prefix;
        // for example "a/b.jpg" becomes that prefix followed by "a/b.jpg".
        if (!coverImgPath.startsWith("http")) {
            coverImgPath = "http://images.example/" + coverImgPath;
        }
        // The image load runs only while AppUtils reports the activity as not destroyed.
        if (!AppUtils.isActivityDestroyed((Activity) context))
        {
            // Loads the image as a bitmap, keeps the transformed result in the disk cache, allows
            // memory caching, and applies CornerTransform(6) before showing it in the row image.
            Glide
                    .with(context)
                    .asBitmap()
                    .load(coverImgPath)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

                    .skipMemoryCache(false)
                    .transform(new CornerTransform(6))
                    .into(((BeStartedViewHolder)holder).image);
        }

        ((BeStartedViewHolder)holder).activityPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        ((BeStartedViewHolder)holder).title.setText(seckill.getTitle());
        ((BeStartedViewHolder)holder).msPrice.setText(seckill.getFendeGoodsSeckillSpecificationsPrices().get(0).getSpecificationsSeckillPrice()+"");
        ((BeStartedViewHolder)holder).activityPrice.setText("活动价￥" + seckill.getFendeGoodsSeckillSpecificationsPrices().get(0).getSpecificationsActivityPrice() + "");
        // parse reads only the leading yyyy-MM-dd, so any trailing time text is dropped and the
        // date is shown as yyyy/MM/dd. On a ParseException the end-time view is cleared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
        String time = null;
        try {
            time = sdf1.format(sdf.parse(seckill.getSeckillEndTime()));
            ((BeStartedViewHolder)holder).endTime.setText("秒杀时间至：" + time);
        } catch (ParseException e) {
            // The trace goes only to standard error, and binding continues with the remaining
            // fields.
            e.printStackTrace();
            ((BeStartedViewHolder)holder).endTime.setText("");
        }
        // A purchase count of 0 means no per-person limit; any other value follows the limit
        // label, so 2 shows as a limit of 2 per person.
        if (seckill.getSeckillPurchaseNum() == 0) {
            ((BeStartedViewHolder)holder).purchaseLimit.setText("不限购");
        } else {
            ((BeStartedViewHolder)holder).purchaseLimit.setText("每人限购：" + seckill.getSeckillPurchaseNum());
        }

        ((BeStartedViewHolder)holder).inventory.setText("秒杀库存：" + seckill.getSeckillInventoryNum());
        ((BeStartedViewHolder)holder).remainingInventory.setText("剩余库存：" + seckill.getSeckillRemainingInventory());

        // 设置各种监听
        ((BeStartedViewHolder)holder).editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each click, because listener is a public field that can be replaced
                // after binding.
                if (listener != null) {
                    listener.onEdit(position);
                }
            }
        });
        ((BeStartedViewHolder)holder).removeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRemove(position);
                }
            }
        });

    }

    /**
     * Looks up each child view once per inflated row so binding avoids repeated findViewById
     * calls; the casts require the layout's ids to have these view types.
     */
    public class BeStartedViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;
        public TextView msPrice;
        public TextView activityPrice;
        public TextView endTime;
        public TextView purchaseLimit;
        public TextView inventory;
        public TextView remainingInventory;
        public LinearLayout editLayout;
        public LinearLayout removeLayout;

        public BeStartedViewHolder(View itemView) {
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
            editLayout = (LinearLayout) itemView.findViewById(R.id.llEditLayout);
            removeLayout = (LinearLayout) itemView.findViewById(R.id.llRemoveLayout);

        }
    }

    /**
     * The owning screen implements this; both methods receive the position the row had when it was
     * last bound.
     */
    public interface SeckillActionListener {
        void onRemove(int positon);
        void onEdit(int position);
    }
}
