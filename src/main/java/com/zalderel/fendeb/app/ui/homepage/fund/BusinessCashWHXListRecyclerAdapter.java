/*
 * Lists BuyOrder records in a RecyclerView. Each row shows the user name, description, paid amount
 * and order time beside a circular image loaded with Glide. Tapping a row opens
 * MyBusinessOrderDetailActivity for that order. The adapter reads the caller's list directly, so
 * the caller changes that list and then notifies the adapter.
 */
package com.zalderel.fendeb.app.ui.homepage.fund;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.BuyOrder;
import com.zalderel.fendeb.app.ui.homepage.order.MyBusinessOrderDetailActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BusinessCashWHXListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * The list passed in by the caller; BusinessCashWeiHeXiaoFragment appends to and clears this
     * same list before calling notify.
     */
    public List<BuyOrder> orders;
    public LayoutInflater inflater;

    public BusinessCashWHXListRecyclerAdapter(Context context, List<BuyOrder> orders) {
        this.context = context;
        this.orders = orders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0 rows.
        if (orders != null && !orders.isEmpty()) {
            return orders.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // It is final so the click listener below captures this row's order.
        final BuyOrder order = orders.get(position);

        String path = order.getImageUrl();
        // A path not starting with "http" is taken as relative and joined to a fixed image host;
        // paths starting with "http" or "https" pass through unchanged.
        if (!path.startsWith("http")) {
            path = "http://images.example/" + path;
        }
        // The cast holds because onCreateViewHolder only creates WHXItemViewHolder. Glide keeps
        // the memory cache on, stores the transformed resource on disk and center-crops into the
        // round view.
        Glide.with(context).load(path).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().into(((WHXItemViewHolder) holder).headImage);
        ((WHXItemViewHolder) holder).titleText.setText(order.getUserName());
        ((WHXItemViewHolder) holder).infoText.setText(order.getIntroduce());
        ((WHXItemViewHolder) holder).moneyText.setText("￥" + order.getPayMoney());
        ((WHXItemViewHolder) holder).timeText.setText("下单时间:" + order.getPlaceCreatetime());

        ((WHXItemViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the order id goes to the detail screen, under the "buyOrdersId" key.
                Intent intent = new Intent(context, MyBusinessOrderDetailActivity.class);
                intent.putExtra("buyOrdersId", order.getBuyOrdersId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView and leaves attaching the row to the RecyclerView.
        View view = inflater.inflate(R.layout.business_whx_list_item, parent, false);

        return new WHXItemViewHolder(view);
    }

    /**
     * 显示单品
     */
    public class WHXItemViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public CircleImageView headImage;
        public TextView titleText, moneyText, infoText, timeText;

        /**
         * Looks up each row view once, when the holder is created, so binding reuses them without
         * further findViewById calls.
         */
        public WHXItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlItemLayout);
            headImage = (CircleImageView) itemView.findViewById(R.id.ivHeadImage);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            moneyText = (TextView) itemView.findViewById(R.id.tvMoney);
            infoText = (TextView) itemView.findViewById(R.id.tvInfo);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);
        }
    }
}
