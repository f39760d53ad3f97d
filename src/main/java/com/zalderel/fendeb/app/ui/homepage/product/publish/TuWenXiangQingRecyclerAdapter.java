/*
 * Shows one header row followed by one content row per FendShare; with a null or empty list it
 * still shows the header alone. Position 0 is view type 0 and inflates the header layout, and
 * every other position is type 1 and inflates the content layout.
 */
package com.zalderel.fendeb.app.ui.homepage.product.publish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.FendShare;

import java.util.List;

public class TuWenXiangQingRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Must be assigned before the first onCreateViewHolder, because inflation reads it.
	 */
	public Context context;
	public List<FendShare> shares;

	@Override
	public TuWenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		TuWenViewHolder viewHolder = null;
		if (viewType == 0) {
			View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_tu_wen_header_item, null);
			viewHolder = new TuWenViewHolder(itemView, 1);
		} else {
			View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_tu_wen_content_item, null);
			viewHolder = new TuWenViewHolder(itemView, 2);
		}
		return viewHolder;
	}

	@Override
	public int getItemCount() {
		// The +1 is the header: 3 shares give 4 rows, and no shares give 1.
		return (null != shares && !shares.isEmpty()) ? shares.size() + 1 : 1;
	}


	@SuppressLint("RecyclerView")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		getItemViewType(position);
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0 is the header; this must agree with the viewType test in
		// onCreateViewHolder.
		if (position == 0) {
			return 0;
		} else {
			return 1;
		}
    }

	public class TuWenViewHolder extends RecyclerView.ViewHolder {

        public TuWenViewHolder(View itemView, int type) {
            super(itemView);
        }

    }
}
