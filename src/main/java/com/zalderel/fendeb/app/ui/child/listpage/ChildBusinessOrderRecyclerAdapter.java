/*
 * Binds a list of MyBusinessOrder items to RecyclerView rows, one row per order. Each row shows
 * the buyer, a goods image and a head image loaded through Glide, the order time, the paid amount,
 * the quantity, the contact phone, the note and a status chosen by order type. The context is used
 * both to inflate rows and, cast to Activity, to skip image loads once that Activity is destroyed,
 * so it must be an Activity. A tap on a row reports its position to the optional listener.
 */
package com.zalderel.fendeb.app.ui.child.listpage;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.MyBusinessOrder;

import app.image.CornerTransform;
import app.util.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.List;

public class ChildBusinessOrderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an Activity, because onBindViewHolder casts it and would throw ClassCastException
     * otherwise.
     */
    public Context context;
    /**
     * May be null, which getItemCount treats as an empty list.
     */
    public List<MyBusinessOrder> items;
    /**
     * May be null, and row taps are then ignored.
     */
    public ChildBusinessOrderClickListener listener;

    public ChildBusinessOrderRecyclerAdapter(Context context, List<MyBusinessOrder> items, ChildBusinessOrderClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ChildBusinessOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.child_business_order_item, parent, false);
        ChildBusinessOrderViewHolder childBusinessOrderViewHolder = new ChildBusinessOrderViewHolder(rootView);
        return childBusinessOrderViewHolder;
    }

    /**
     * Looks up every row view once, so later binds reuse the references instead of searching the
     * layout again.
     */
    public class ChildBusinessOrderViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;

        public CircleImageView headImage;

        public ImageView image;

        public TextView title;

        public TextView info;

        public TextView time;

        public TextView userName;

        public TextView canUseStatus;

        public TextView grayStatus;

        public TextView price1;

        public TextView price2;

        public TextView count;


        public LinearLayout shopLayout;
        public LinearLayout notUseLayout;
        public LinearLayout priceLayout;
        public TextView contactName;
        public TextView contactPhone;
        public TextView note;

        public ChildBusinessOrderViewHolder(View rootView) {
            super(rootView);
            itemLayout = rootView.findViewById(R.id.rlItemLayout);
            headImage = rootView.findViewById(R.id.ivHeadImage);
            image = rootView.findViewById(R.id.ivImage);
            title = rootView.findViewById(R.id.tvTitle);
            info = rootView.findViewById(R.id.tvInfo);
            time = rootView.findViewById(R.id.tvTime);
            userName = rootView.findViewById(R.id.tvUserName);
            canUseStatus = rootView.findViewById(R.id.tvCanUseStatus);
            grayStatus = rootView.findViewById(R.id.tvGrayStatus);
            price1 = rootView.findViewById(R.id.tvPrice1);
            price2 = rootView.findViewById(R.id.tvPrice2);
            count = rootView.findViewById(R.id.tvCount);
            shopLayout = rootView.findViewById(R.id.llShopLayout);
            notUseLayout = rootView.findViewById(R.id.llNotUseLayout);
            priceLayout = rootView.findViewById(R.id.llPriceLayout);
            contactName = rootView.findViewById(R.id.tvLianXiRenName);
            contactPhone = rootView.findViewById(R.id.tvLianXiRenPhone);
            note = rootView.findViewById(R.id.tvNote);
        }
    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so onBindViewHolder is never asked
        // for an index into a missing list.
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final MyBusinessOrder item = items.get(position);
        final ChildBusinessOrderViewHolder viewHolder = (ChildBusinessOrderViewHolder) holder;

        // 购买人名字
        viewHolder.userName.setText(item.getUserName());
        // 商品图片
        String imagePath = item.getImageUrl();
        // getImageUrl must not be null here. A relative path such as "a/b.jpg" gets the fixed
        // image host prefix, and any path starting with "http", including https, is kept as it is.
        if (!imagePath.startsWith("http")) {
            imagePath = "http://images.shop.example/" + item.getImageUrl();
        }
        // Glide.with throws on a destroyed Activity, so the load is skipped in that case.
        if (!AppUtils.isActivityDestroyed((Activity) context)) {
            // RESOURCE keeps the transformed, rounded image on disk, so later binds of the same
            // URL reuse it instead of transforming again.
            Glide.with(context)
                    .load(imagePath)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .transform(new CornerTransform(6))
                    .into(viewHolder.image);
        }

        // With no head image path, any pending head image load is cancelled and the view is cleared.
        if (item.getUserHeadimg() != null && !TextUtils.isEmpty(item.getUserHeadimg())) {
            // 头像路径
            String headImgUrl = item.getUserHeadimg();
            // 头像
            if (!AppUtils.isActivityDestroyed((Activity) context)) {
                Glide.with(context)
                        .load(headImgUrl.startsWith("http") ? headImgUrl : "http://images.shop.example/" + headImgUrl)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(false)
                        .into(viewHolder.headImage);
            }
        } else {
            if (!AppUtils.isActivityDestroyed((Activity) context)) {
                Glide.with(context).clear(viewHolder.headImage);
            }
            // Holders are reused, so without this a row with no head image would still show the
            // head image of the order it last displayed.
            viewHolder.headImage.setImageDrawable(null);
        }

        // 商品名称
        viewHolder.title.setText(item.getGoodsName());
        // 简介
        viewHolder.info.setText(item.getIntroduce());
        // 下单时间
        viewHolder.time.setText("下单时间：" + item.getPlaceCreatetime());
        // 支付金额
        String priceStr = new DecimalFormat("0.00").format(item.getPayMoney());
        // DecimalFormat "0.00" always gives two decimals, so 12.5 becomes "12.50" and 3 becomes
        // "3.00".
        viewHolder.price1.setText(priceStr);
        // 总数
        String countStr = "共" + item.getGoodsNum() + "份";
        viewHolder.count.setText(countStr);

        // 订单状态
        if (item.getOrderType() == 2) {
            // Types 2 and 3 show the gray status with their own text and hide canUseStatus, and
            // type 1 does the reverse. Any other type changes neither view, so the row keeps what
            // the reused holder last showed.
            viewHolder.notUseLayout.setVisibility(View.VISIBLE);
            viewHolder.grayStatus.setText("已完成");
            viewHolder.canUseStatus.setVisibility(View.GONE);
        } else if (item.getOrderType() == 1) {
            viewHolder.notUseLayout.setVisibility(View.GONE);
            viewHolder.canUseStatus.setVisibility(View.VISIBLE);
        } else if (item.getOrderType() == 3) {
            // 退款成功
            viewHolder.notUseLayout.setVisibility(View.VISIBLE);
            viewHolder.grayStatus.setText("退款成功");
            viewHolder.canUseStatus.setVisibility(View.GONE);
        }

        // 联系人电话
        viewHolder.contactPhone.setText(item.getBuyerPhoneNumber());
        // 备注
        viewHolder.note.setText(item.getOrderNote());

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the value captured when this row was bound.
                    listener.onItemClick(position);
                }
            }
        });
    }


    /**
     * Receives the position of the tapped row as an index into items.
     */
    public interface ChildBusinessOrderClickListener {
        void onItemClick(int position);
    }

}
