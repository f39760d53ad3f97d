/*
 * Shows a horizontal row of text tabs built from a list of titles. Each tab is sized to a third of
 * the screen. The tab whose index equals selectedPosition is drawn bold and dark with its flag
 * view shown, and the others are grey and normal. Clicking a tab stores its index, rebinds every
 * row, and then reports the index to the OnTabSelectListener.
 */
package com.zalderel.fendeb.app.ui.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;

import com.zalderel.fendeb.R;

import java.util.List;

import app.util.DensityUtils;

public class MsTabRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<String> items;
    public OnTabSelectListener listener;
    /**
     * Starts at 0, so the first tab is highlighted before any click; every bind compares this
     * index with the row's position.
     */
    public int selectedPosition = 0;

    /**
     * Only stores the index and requests no redraw, so the highlight on screen changes only when
     * rows are next bound, for example after the caller notifies the adapter.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public MsTabRecyclerAdapter(Context context, List<String> items, OnTabSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {

        // A null list and an empty list both give a count of zero, so onBindViewHolder never reads
        // items in either case.
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // viewType is ignored, so every row uses this one layout; passing false lets the parent's
        // layout params apply while leaving attachment to RecyclerView.
        view = LayoutInflater.from(context).inflate(R.layout.my_user_order_tab_item, parent, false);
        viewHolder = new TabViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // each tab takes a third of the screen width
        ViewGroup.LayoutParams layoutParams = ((TabViewHolder) holder).container.getLayoutParams();
        // For example, a screen width of 1080 gives 1080 / 3 = 360 per tab, before
        // AppUtils.dpToPx. With more than three items, the row is wider than the screen.
        layoutParams.width = AppUtils.dpToPx(context, DensityUtils.getScreenWidthDp(context) / (float)3);

        ((TabViewHolder) holder).container.setLayoutParams(layoutParams);
        ((TabViewHolder) holder).titleView.setText(items.get(position));
        // Both branches use 16sp, so only weight, colour and flag visibility mark the selection;
        // INVISIBLE keeps the flag's space, so the row's size does not shift between states.
        if (selectedPosition == position) {
            ((TabViewHolder) holder).titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            ((TabViewHolder) holder).titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ((TabViewHolder) holder).titleView.setTextColor(Color.parseColor("#333333"));
            ((TabViewHolder) holder).flagView.setVisibility(View.VISIBLE);
        } else {
            ((TabViewHolder) holder).titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            ((TabViewHolder) holder).titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TabViewHolder) holder).titleView.setTextColor(Color.parseColor("#999999"));
            ((TabViewHolder) holder).flagView.setVisibility(View.INVISIBLE);
        }
        ((TabViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is stored, and every row is rebound so the
                // old tab loses its style. The listener runs only after that, and it must not be
                // null or each click throws.
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onTabSelected(position);
            }
        });
    }

    /**
     * Looks up the row's three views once, when the row is created; the casts in onBindViewHolder
     * rely on onCreateViewHolder creating only this type.
     */
    public class TabViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public TextView titleView;
        public View flagView;

        public TabViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.llItemLayout);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            flagView = itemView.findViewById(R.id.flagView);
        }
    }


    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }
}
