/*
 * Shows a user's coupons in a RecyclerView, one row per UserCoupon with a name chosen by coupon
 * type and the amount shown as a deduction.
 */
package com.zalderel.fendeb.app.ui.homepage.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.UserCoupon;

import java.text.DecimalFormat;
import java.util.List;

public class UserCouponRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UserCoupon> coupons;
    private Context context;

    public UserCouponRecyclerAdapter(Context context, List<UserCoupon> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    /**
     * Holds the two text views so binding does not search the row layout again.
     */
    class UserCouponViewHolder extends RecyclerView.ViewHolder {
        private TextView couponName, couponMoney;

        public UserCouponViewHolder(View itemView) {
            super(itemView);
            couponName = itemView.findViewById(R.id.tvCouponName);
            couponMoney = itemView.findViewById(R.id.tvCouponMoney);
        }
    }


    @Override
    public UserCouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params;
        // RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_user_coupon_item, parent, false);
        UserCouponViewHolder viewHolder = new UserCouponViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return coupons != null && !coupons.isEmpty() ? coupons.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        UserCoupon coupon = coupons.get(position);
        // Only types 1 and 2 set a name; for any other type the name text is left as it was.
        if (coupon.getFendeCouponType() == 1) {
            ((UserCouponViewHolder) holder).couponName.setText("活动红包");
        } else if (coupon.getFendeCouponType() == 2) {
            ((UserCouponViewHolder) holder).couponName.setText("新人红包");
        }
        // Formats with two fixed decimals, so 5 shows as -￥5.00 and 12.5 as -￥12.50.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String money = decimalFormat.format(coupon.getFendeCouponMoney());
        ((UserCouponViewHolder) holder).couponMoney.setText("-￥" + money);
    }
}
