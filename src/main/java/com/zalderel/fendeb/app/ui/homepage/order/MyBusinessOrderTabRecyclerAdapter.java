/*
 * Draws the row of order-status tabs, each a quarter of the screen wide, with the selected tab in
 * bold dark text over a visible indicator. selectedIndex is the only state. setSelectedIndex
 * changes it without redrawing, so callers follow it with notifyDataSetChanged. A tap sets it,
 * redraws all tabs, then tells the listener.
 */
package com.zalderel.fendeb.app.ui.homepage.order;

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

import com.zalderel.fendeb.R;

import app.util.AppUtils;
import app.util.DensityUtils;

import java.util.List;

public class MyBusinessOrderTabRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the index of the highlighted tab. It is not checked against titles, so a value
     * outside their range highlights no tab.
     */
    public int selectedIndex = 0;
    public Context context;
    public OnTabClickListener listener;
    public List<String> titles;

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public MyBusinessOrderTabRecyclerAdapter(Context context, List<String> titles, OnTabClickListener listener) {
        this.context = context;
        this.titles = titles;
        this.listener = listener;
    }

    /**
     * This does not redraw. The list activity calls notifyDataSetChanged itself after later calls;
     * the first call happens before the adapter is attached.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public int getItemCount() {
        if (this.titles == null || this.titles.isEmpty()) {
            return 0;
        }
        return this.titles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        TabViewHolder tabViewHolder = (TabViewHolder) viewHolder;
        ViewGroup.LayoutParams layoutParams = tabViewHolder.itemLayout.getLayoutParams();
        // Each tab takes a quarter of the screen width.
        layoutParams.width = AppUtils.dpToPx(this.context, DensityUtils.getScreenWidthDp(this.context) / 4.0f);
        // Because the width is reset on every bind, a recycled tab always takes the current screen
        // width.
        tabViewHolder.itemLayout.setLayoutParams(layoutParams);
        tabViewHolder.titleText.setText(this.titles.get(position));
        if (this.selectedIndex == position) {
            // Sized in SP, so the text follows the user's font scale. The size is the same in
            // both states; only weight and colour change.
            tabViewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            tabViewHolder.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Selected text is a darker grey (#333333) than unselected text (#999999).
            tabViewHolder.titleText.setTextColor(Color.parseColor("#333333"));
            tabViewHolder.indicatorView.setVisibility(View.VISIBLE);
        } else {
            tabViewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            tabViewHolder.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabViewHolder.titleText.setTextColor(Color.parseColor("#999999"));
            // INVISIBLE, not GONE, so the indicator keeps its space and the tab does not
            // change height.
            tabViewHolder.indicatorView.setVisibility(View.INVISIBLE);
        }
        tabViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The highlight is updated before the listener runs. The listener is called
                // without a null check, so one must be given to the constructor.
                MyBusinessOrderTabRecyclerAdapter.this.selectedIndex = position;
                MyBusinessOrderTabRecyclerAdapter.this.notifyDataSetChanged();
                MyBusinessOrderTabRecyclerAdapter.this.listener.onTabClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every tab uses this one layout, which must contain llItemLayout as a LinearLayout,
        // tvTitle as a TextView, and flagView.
        return new TabViewHolder(LayoutInflater.from(this.context).inflate(R.layout.my_user_order_tab_item, viewGroup, false));
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView titleText;
        public View indicatorView;

        public TabViewHolder(View view) {
            super(view);
            this.itemLayout = (LinearLayout) view.findViewById(R.id.llItemLayout);
            this.titleText = (TextView) view.findViewById(R.id.tvTitle);
            this.indicatorView = view.findViewById(R.id.flagView);
        }
    }
}
