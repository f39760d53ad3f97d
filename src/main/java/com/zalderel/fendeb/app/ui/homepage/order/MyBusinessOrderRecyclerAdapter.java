/*
 * Renders business orders as list rows, each showing the buyer, goods image and details, price,
 * count, status, contact phone and note. Rows come from one item layout and are filled in
 * onBindViewHolder from the order at that position. Taps on the delete icon and on the row go to
 * OnOrderActionListener as row positions, and the caller maps them back into its own list.
 * setOrders swaps the whole list and redraws every row.
 */
package com.zalderel.fendeb.app.ui.homepage.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.MyBusinessOrder;

import app.image.CornerTransform;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.List;

public class MyBusinessOrderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public OnOrderActionListener listener;
    /**
     * This may be null, and getItemCount then reports zero rows. The caller's list is stored as
     * is, so changes made to it appear only after a notify call.
     */
    public List<MyBusinessOrder> orders;

    /**
     * Both callbacks receive the position the row had when it was last bound, not the order
     * object.
     */
    public interface OnOrderActionListener {
        void onDeleteClick(int position);

        void onOrderClick(int position);
    }

    public MyBusinessOrderRecyclerAdapter(Context context, List<MyBusinessOrder> orders, OnOrderActionListener listener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(this.context).inflate(R.layout.my_business_order_item, viewGroup, false));
    }

    public void setOrders(List<MyBusinessOrder> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (this.orders == null || this.orders.isEmpty()) {
            return 0;
        }
        return this.orders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) final int position) {
        String imageUrl;
        // getItemCount keeps position inside orders for every row RecyclerView asks to bind.
        MyBusinessOrder myBusinessOrder = this.orders.get(position);
        OrderViewHolder orderViewHolder = (OrderViewHolder) viewHolder;
        orderViewHolder.userNameText.setText(myBusinessOrder.getUserName());
        // getImageUrl must not be null here. Values starting with "http" (https included) are used
        // unchanged; anything else is treated as a path and prefixed with the image host.
        if (myBusinessOrder.getImageUrl().startsWith("http")) {
            imageUrl = myBusinessOrder.getImageUrl();
        } else {
            imageUrl = "http://cdn.example/" + myBusinessOrder.getImageUrl();
        }
        // context must be an Activity or this cast throws ClassCastException. Loads are skipped
        // once the activity is destroyed, because Glide refuses to start a load for a destroyed
        // activity.
        if (!AppUtils.isActivityDestroyed((Activity) this.context)) {
            // DiskCacheStrategy.RESOURCE stores the transformed result on disk, so later binds
            // reuse the cropped image without decoding again.
            Glide.with(this.context).load(imageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).transform(new CornerTransform(6)).into(orderViewHolder.image);
        }
        // A null or empty head image takes the else branch and clears the view, so a recycled row
        // does not keep the previous buyer's avatar.
        if (myBusinessOrder.getUserHeadimg() != null && !TextUtils.isEmpty(myBusinessOrder.getUserHeadimg())) {
            String userHeadimg = myBusinessOrder.getUserHeadimg();
            if (!userHeadimg.startsWith("http")) {
                userHeadimg = "http://cdn.example/" + userHeadimg;
            }
            if (!AppUtils.isActivityDestroyed((Activity) this.context)) {
                Glide.with(this.context).load(userHeadimg).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).into(orderViewHolder.headImage);
            }
        } else {
            if (!AppUtils.isActivityDestroyed((Activity) this.context)) {
                // Clearing cancels any pending load into this view that could otherwise finish
                // later on a reused row.
                Glide.with(this.context).clear(orderViewHolder.headImage);
            }
            orderViewHolder.headImage.setImageDrawable(null);
        }
        orderViewHolder.titleText.setText(myBusinessOrder.getGoodsName());
        orderViewHolder.infoText.setText(myBusinessOrder.getIntroduce());
        orderViewHolder.timeText.setText("下单时间：" + myBusinessOrder.getPlaceCreatetime());
        // The value is formatted with exactly two decimals; for example, 12.5 becomes "12.50" and
        // 3 becomes "3.00".
        String price = new DecimalFormat("0.00").format(myBusinessOrder.getPayMoney());
        orderViewHolder.price1Text.setText(price);
        orderViewHolder.countText.setText("共" + myBusinessOrder.getGoodsNum() + "份");
        // Type 1 shows the "can use" label. Types 2 and 3 hide that label and show the grey status
        // with its text. Any other type changes neither view.
        if (myBusinessOrder.getOrderType() == 2) {
            orderViewHolder.notUseLayout.setVisibility(View.VISIBLE);
            orderViewHolder.grayStatusText.setText("已完成");
            orderViewHolder.canUseStatusText.setVisibility(View.GONE);
        } else if (myBusinessOrder.getOrderType() == 1) {
            orderViewHolder.notUseLayout.setVisibility(View.GONE);
            orderViewHolder.canUseStatusText.setVisibility(View.VISIBLE);
        } else if (myBusinessOrder.getOrderType() == 3) {
            orderViewHolder.notUseLayout.setVisibility(View.VISIBLE);
            orderViewHolder.grayStatusText.setText("退款成功");
            orderViewHolder.canUseStatusText.setVisibility(View.GONE);
        }
        orderViewHolder.contactPhoneText.setText(myBusinessOrder.getBuyerPhoneNumber());
        orderViewHolder.noteText.setText(myBusinessOrder.getOrderNote());
        // Listeners are set again on every bind and capture this bind's position. The list must be
        // rebound, as setOrders does, whenever orders shift.
        orderViewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyBusinessOrderRecyclerAdapter.this.listener != null) {
                    MyBusinessOrderRecyclerAdapter.this.listener.onDeleteClick(position);
                }
            }
        });
        orderViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyBusinessOrderRecyclerAdapter.this.listener != null) {
                    MyBusinessOrderRecyclerAdapter.this.listener.onOrderClick(position);
                }
            }
        });
    }

    /**
     * Each view is looked up once when a row is inflated. findViewById returns null for an id
     * missing from the item layout, and binding would then fail on that field.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView canUseStatusText;
        public TextView contactNameText;
        public TextView contactPhoneText;
        public TextView countText;
        public ImageView deleteImage;
        public RelativeLayout itemLayout;
        public CircleImageView headImage;
        public ImageView image;
        public TextView infoText;
        public LinearLayout notUseLayout;
        public TextView noteText;
        public TextView grayStatusText;
        public TextView price1Text;
        public TextView price2Text;
        public LinearLayout priceLayout;
        public LinearLayout shopLayout;
        public TextView timeText;
        public TextView titleText;
        public TextView userNameText;

        public OrderViewHolder(View view) {
            super(view);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.rlItemLayout);
            this.headImage = (CircleImageView) view.findViewById(R.id.ivHeadImage);
            this.image = (ImageView) view.findViewById(R.id.ivImage);
            this.titleText = (TextView) view.findViewById(R.id.tvTitle);
            this.infoText = (TextView) view.findViewById(R.id.tvInfo);
            this.timeText = (TextView) view.findViewById(R.id.tvTime);
            this.userNameText = (TextView) view.findViewById(R.id.tvUserName);
            this.canUseStatusText = (TextView) view.findViewById(R.id.tvCanUseStatus);
            this.grayStatusText = (TextView) view.findViewById(R.id.tvGrayStatus);
            this.price1Text = (TextView) view.findViewById(R.id.tvPrice1);
            this.price2Text = (TextView) view.findViewById(R.id.tvPrice2);
            this.countText = (TextView) view.findViewById(R.id.tvCount);
            this.shopLayout = (LinearLayout) view.findViewById(R.id.llShopLayout);
            this.notUseLayout = (LinearLayout) view.findViewById(R.id.llNotUseLayout);
            this.priceLayout = (LinearLayout) view.findViewById(R.id.llPriceLayout);
            this.deleteImage = (ImageView) view.findViewById(R.id.ivDelete);
            this.contactNameText = (TextView) view.findViewById(R.id.tvLianXiRenName);
            this.contactPhoneText = (TextView) view.findViewById(R.id.tvLianXiRenPhone);
            this.noteText = (TextView) view.findViewById(R.id.tvNote);
        }
    }
}
