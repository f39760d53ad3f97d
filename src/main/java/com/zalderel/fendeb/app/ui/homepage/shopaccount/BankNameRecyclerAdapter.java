/*
 * Shows a list of banks, each row with an icon loaded from the bank's icon address and the bank
 * alias as its title, and passes a tapped row's Bank to the OnBankSelectListener given at
 * construction. RecyclerView calls onCreateViewHolder to inflate a row, where BankViewHolder looks
 * up its three views once, then onBindViewHolder to fill those views from the list entry at that
 * position. The list is kept by reference, so the owner changes the content by handing a new list
 * to a new adapter.
 */
package com.zalderel.fendeb.app.ui.homepage.shopaccount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.Bank;

import app.image.CornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;


/**
 * 选择银行复用Adapter
 */
public class BankNameRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public List<Bank> banks;

    public OnBankSelectListener listener;

    public BankNameRecyclerAdapter(Context context, List<Bank> banks, OnBankSelectListener listener) {
        this.context = context;
        this.banks = banks;
        this.listener = listener;
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_bank_name_item, parent, false);
        return new BankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // 加载银行图标
        final Bank bank = banks.get(position);
        String icon = bank.getIcon();

        // The context is cast to Activity, so this adapter must be built with an Activity; once
        // that Activity is destroyed the icon load is skipped and the image view keeps whatever it
        // showed before.
        if (!AppUtils.isActivityDestroyed((Activity) context)) {
            // Icons are cached on disk as the fetched data and may also come from memory, are
            // cropped to fill the view and then pass through CornerTransform before display.
            Glide.with(context).load(icon).centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(false).transform(new CornerTransform(3)).into(((BankViewHolder)holder).image);
        }

        ((BankViewHolder) holder).title.setText(bank.getBankAlias());

        ((BankViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes taps do nothing; each bind sets a new click listener
                // holding the bank at this position, so a recycled row always reports its current
                // bank.
                if (listener != null) {
                    listener.onBankSelected(bank);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so nothing is bound.
        return banks != null && !banks.isEmpty() ? banks.size() : 0;
    }

    /**
     * 具体的ViewHolder
     */
    public class BankViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;

        public ImageView image;

        public TextView title;

        public BankViewHolder(View itemView) {
            super(itemView);
            // The layout must contain views with these ids; looking them up here lets every later
            // bind reuse them.
            itemLayout = (LinearLayout) itemView.findViewById(R.id.llItemLayout);
            image = (ImageView) itemView.findViewById(R.id.ivImage);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * 银行选择接口
     */
    public interface OnBankSelectListener {

        /**
         * 选择了某一家银行
         * @param bank 被选中的银行
         */
        void onBankSelected(Bank bank);

    }
}
