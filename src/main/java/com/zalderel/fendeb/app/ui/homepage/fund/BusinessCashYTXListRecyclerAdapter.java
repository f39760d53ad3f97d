/*
 * Lists WithdrawLog records in a RecyclerView. Each row shows the payout channel with its icon and
 * receiving account, the amount, the request time and, for records awaiting payout, a status
 * label. Tapping a row opens BusinessTiXianDetailActivity with that record.
 */
package com.zalderel.fendeb.app.ui.homepage.fund;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.WithdrawLog;

import java.util.List;

public class BusinessCashYTXListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * The caller's list, read on every bind. The adapter keeps no copy, so changes to it show only
     * after a notify call.
     */
    public List<WithdrawLog> withdrawLogs;
    public LayoutInflater inflater;

    /**
     * Creates the inflater once from the given context. The same context later loads the channel
     * icons and starts the detail screen.
     */
    public BusinessCashYTXListRecyclerAdapter(Context context, List<WithdrawLog> withdrawLogs) {
        this.context = context;
        this.withdrawLogs = withdrawLogs;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0 rows.
        if (withdrawLogs != null && !withdrawLogs.isEmpty()) {
            return withdrawLogs.size();
        }
        return 0;
    }

    /**
     * Each bind sets the icon, channel text, account, amount, time and status visibility again,
     * because a recycled holder still shows the previous record's values.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The log is final so the click listener sends the record bound to this row. Only schedule
        // 0 (awaiting payout) shows the status label; any other value hides it.
        final WithdrawLog log = withdrawLogs.get(position);
        // payType 1 is shown as WeChat, and every other value as Alipay. "abcdefghijk" shows as
        // "abc****hijk", which hides indices 3 to 6 and drops anything past index 10. An Alipay
        // account shorter than 11 characters is shown as it is.
        if (log.getPayType() == 1) {
            ((YTXItemViewHolder) holder).payIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_business_ytx_wechat_round));
            ((YTXItemViewHolder) holder).payWayText.setText("微信提现");
            ((YTXItemViewHolder) holder).phoneText.setText(log.getWechatReceiptName());
        } else {
            ((YTXItemViewHolder) holder).payIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_business_ytx_alipay_round));
            ((YTXItemViewHolder) holder).payWayText.setText("支付宝提现");
            String account = log.getAlipayReceiptAccount();
            ((YTXItemViewHolder) holder).phoneText.setText(account.length() >= 11 ? account.substring(0, 3) + "****" + account.substring(7, 11) : account);
        }
        ((YTXItemViewHolder) holder).moneyText.setText("￥" + log.getRecordCount());
        ((YTXItemViewHolder) holder).timeText.setText(log.getSponsorTime());
        ((YTXItemViewHolder) holder).statusView.setVisibility(log.getSchedule() == 0 ? View.VISIBLE : View.GONE);

        ((YTXItemViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole WithdrawLog goes into the intent under "withdrawLog", so its type must
                // be one that putExtra accepts, such as Serializable or Parcelable.
                Intent intent = new Intent(context, BusinessTiXianDetailActivity.class);
                intent.putExtra("withdrawLog", log);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout and one holder type, which is what lets onBindViewHolder cast
        // holder to YTXItemViewHolder.
        View view = inflater.inflate(R.layout.business_ytx_list_item, parent, false);

        return new YTXItemViewHolder(view);
    }

    /**
     * 显示单品
     */
    public class YTXItemViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public ImageView payIcon;
        public TextView statusView, moneyText, payWayText, phoneText, timeText;

        /**
         * Finds the row's views once for each created holder; onBindViewHolder only sets their
         * contents and visibility.
         */
        public YTXItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlItemLayout);
            payIcon = (ImageView) itemView.findViewById(R.id.ivPayIcon);
            statusView = (TextView) itemView.findViewById(R.id.tvStatus);
            moneyText = (TextView) itemView.findViewById(R.id.tvMoney);
            payWayText = (TextView) itemView.findViewById(R.id.tvPayWay);
            phoneText = (TextView) itemView.findViewById(R.id.tvPhoneNumber);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);
        }
    }
}
