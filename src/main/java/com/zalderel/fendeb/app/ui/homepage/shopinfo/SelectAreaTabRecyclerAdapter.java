/*
 * Shows a row of tabs from a list of title strings, drawing the tab at selectedPosition in bold
 * with its flag view shown and every other tab in normal weight with the flag hidden. The
 * selection is held only in selectedPosition. setSelectedPosition and setTitles just assign fields
 * and do not notify RecyclerView, so the caller must call a notify method afterwards before the
 * change appears. Rows get no click handler here.
 */
package com.zalderel.fendeb.app.ui.homepage.shopinfo;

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

import com.zalderel.fendeb.R;

import java.util.List;

public class SelectAreaTabRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<String> titles;
    /**
     * Index into titles of the highlighted tab, starting at the first one. It is not checked
     * against the list size, so a value outside 0..size-1 highlights no tab.
     */
    public int selectedPosition = 0;
    public OnAreaTabSelectListener listener;

    public SelectAreaTabRecyclerAdapter(Context context, List<String> titles, OnAreaTabSelectListener listener){
        this.context = context;
        this.titles = titles;
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getItemCount() {
        // A null or empty title list yields zero tabs.
        return (titles == null || titles.isEmpty())?0:titles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AreaTabViewHolder viewHolder = (AreaTabViewHolder) holder;
        viewHolder.titleView.setText(titles.get(position));

        // Both branches set size, weight, colour and flag, because a recycled holder keeps the
        // style of its previous position. For example, with selectedPosition 2, a holder that
        // showed tab 2 in bold and is rebound at position 0 must be reset to NORMAL and INVISIBLE.
        if(selectedPosition == position){
            ((AreaTabViewHolder) holder).titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            ((AreaTabViewHolder) holder).titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ((AreaTabViewHolder) holder).titleView.setTextColor(Color.parseColor("#333333"));
            viewHolder.flagView.setVisibility(View.VISIBLE);
        }else {
            ((AreaTabViewHolder) holder).titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            ((AreaTabViewHolder) holder).titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((AreaTabViewHolder) holder).titleView.setTextColor(Color.parseColor("#333333"));
            // INVISIBLE keeps the flag's layout space, so a tab's size does not change when the
            // selection moves to or away from it.
            viewHolder.flagView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_select_area_tab_item, parent, false);
        return new AreaTabViewHolder(view);
    }

    /**
     * Finds the row's views by id once per inflated row so binding does not search the view tree
     * again.
     */
    public class AreaTabViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView titleView;
        public View flagView;

        public AreaTabViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.llItemLayout);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            flagView = itemView.findViewById(R.id.flagView);
        }
    }

    public interface OnAreaTabSelectListener{

    }
}
