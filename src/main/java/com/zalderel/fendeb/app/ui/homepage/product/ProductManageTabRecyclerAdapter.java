/*
 * Draws the horizontal tab strip for product management: one equal-width tab per title, with the
 * selected tab in bold and its indicator shown. selectedPosition holds the selection. A tap
 * updates it, redraws the whole strip and then tells the listener. Outside code can set it through
 * setSelectedPosition but must refresh the adapter itself.
 */
package com.zalderel.fendeb.app.ui.homepage.product;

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

import app.util.AppUtils;
import app.util.DensityUtils;

/**
 * 商品管理-Tab标签
 */

public class ProductManageTabRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public List<String> titles;

    public TabClickListener clickListener;

    /**
     * Index of the highlighted tab; nothing checks its range, so a value outside the titles
     * highlights no tab.
     */
    public int selectedPosition = 0;

    public ProductManageTabRecyclerAdapter(Context context, List<String> titles, TabClickListener clickListener) {
        this.context = context;
        this.titles = titles;
        this.clickListener = clickListener;
    }

    /**
     * Does not refresh any view; callers follow it with notifyDataSetChanged or call it before the
     * adapter is attached.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return titles != null && !titles.isEmpty() ? titles.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        TabViewHolder tabViewHolder = (TabViewHolder) holder;

        // 每个标签占屏幕宽度的四分之一
        ViewGroup.LayoutParams params = tabViewHolder.itemLayout.getLayoutParams();
        // Four tabs each take a quarter of the screen width to fill the row. For example, a width
        // of 360 dp gives 90 dp before conversion to px.
        params.width = AppUtils.dpToPx(context, DensityUtils.getScreenWidthDp(context)/ 4F);
        tabViewHolder.itemLayout.setLayoutParams(params);

        tabViewHolder.titleView.setText(titles.get(position));

        // Both branches set every style property because recycled tab views may carry the other
        // state; only text weight and indicator visibility differ.
        if (selectedPosition == position){
            tabViewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tabViewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tabViewHolder.titleView.setTextColor(Color.parseColor("#ffffff"));
            tabViewHolder.flagView.setVisibility(View.VISIBLE);
        }else{
            tabViewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tabViewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabViewHolder.titleView.setTextColor(Color.parseColor("#ffffff"));
            tabViewHolder.flagView.setVisibility(View.INVISIBLE);
        }

        tabViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A full refresh is needed because the tab selected before must also lose its bold
                // text and indicator.
                selectedPosition = position;//更新选中位置
                notifyDataSetChanged();//刷新列表
                // Called without a null check, so the listener passed in must be non-null.
                clickListener.onTabClick(position);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.product_manage_tab_item, parent, false);
        return new TabViewHolder(view);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout itemLayout;
        public TextView titleView;
        public View flagView;

        public TabViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            titleView = itemView.findViewById(R.id.tvTitle);
            flagView = itemView.findViewById(R.id.flagView);
        }
    }

    /**
     * Receives the tapped position after the strip has already redrawn.
     */
    public interface TabClickListener{
        void onTabClick(int position);
    }

}
