/*
 * Renders each FendGoodsNoticeContext as a row with a title, info text, a delete icon and an edit
 * label, and turns taps on these into dialogs. A delete confirmed in the dialog calls
 * OnItemChangeListener.onItemRemove with the row's position. A confirmed edit builds a fresh
 * entry, writes it into the list and calls onItemUpdate. The owning activity applies the change
 * and calls updateContexts, which swaps the list reference and rebinds every row through
 * notifyDataSetChanged.
 */
package com.zalderel.fendeb.app.ui.homepage.product.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DialogHelper;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.FendGoodsNoticeContext;

import java.util.List;

//购买须知的Adapter
public class GouMaiXuZhiRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * It is cast to Activity when dialogs are shown, so the adapter must be created with an
	 * Activity.
	 */
	public Context context;
	public List<FendGoodsNoticeContext> contexts;
	public OnItemChangeListener listener;
	/**
	 * Holds the entry most recently built by the edit dialog; each confirmed edit replaces it.
	 */
	public FendGoodsNoticeContext tempContext;

	public GouMaiXuZhiRecyclerAdapter(Context context,
	                                  List<FendGoodsNoticeContext> contexts,
	                                  OnItemChangeListener listener) {
		this.context = context;
		this.contexts = contexts;
		this.listener = listener;
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_gou_mai_xu_zhi_item, parent, false);
		ItemViewHolder holder = new ItemViewHolder(view);
		return holder;
	}

	/**
	 * Replaces the list reference and redraws every row, because the caller does not say which
	 * rows changed.
	 */
	public void updateContexts(List<FendGoodsNoticeContext> contexts) {
		this.contexts = contexts;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// A null or empty list gives zero rows, so onBindViewHolder is never called with a missing
		// list.
		return (contexts != null && !contexts.isEmpty()) ? contexts.size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
		// position is captured as final by the listeners below, so a dialog acts on the index the
		// row had when it was bound.
		final FendGoodsNoticeContext context = contexts.get(position);
		ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

		itemViewHolder.titleView.setText(context.getFendGoodsNoticeTitle());
		itemViewHolder.infoView.setText(context.getFendGoodsNoticeContext());

		itemViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens on cancel; only a confirmed delete reaches the listener.
				DialogHelper.showConfirmDialog((Activity) GouMaiXuZhiRecyclerAdapter.this.context, "确认删除此购买须知吗？", "取消", "确定", new DialogHelper.ConfirmCallback() {
					@Override
					public void onConfirm() {
						if (listener != null) {
							listener.onItemRemove(position);
						}
					}

					@Override
					public void onCancel() {

					}
				});
			}
		});

		itemViewHolder.editView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is prefilled with the entry's current title and text.
				DialogHelper.showInputDialog((Activity) GouMaiXuZhiRecyclerAdapter.this.context,
						context.getFendGoodsNoticeTitle(), context.getFendGoodsNoticeContext(),
						new DialogHelper.TitleInputCallback() {
					@Override
					public void onConfirm(String title, String redText) {
						tempContext = new FendGoodsNoticeContext();
						tempContext.setFendGoodsNoticeTitle(title);
						tempContext.setFendGoodsNoticeContext(redText);

						// The new entry is written into the adapter's list before the listener is
						// notified.
						contexts.set(position, tempContext);
						if (listener != null) {
							listener.onItemUpdate(position, tempContext);
						}
					}
				});
			}
		});
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {

		public ImageView deleteIcon;
		public TextView titleView, editView, infoView;

		public ItemViewHolder(View itemView) {
			super(itemView);

			RelativeLayout rlItemLayout = (RelativeLayout) itemView.findViewById(R.id.rlItemLayout);
			deleteIcon = (ImageView) itemView.findViewById(R.id.ivDelete);
			titleView = (TextView) itemView.findViewById(R.id.tvTitle);
			editView = (TextView) itemView.findViewById(R.id.tvEdit);
			infoView = (TextView) itemView.findViewById(R.id.tvInfo);
		}
	}

	/**
	 * Implemented by the owner so it can update the notice and refresh the adapter after a delete
	 * or edit is confirmed.
	 */
	public interface OnItemChangeListener {
		void onItemRemove(int position);

		void onItemUpdate(int position, FendGoodsNoticeContext tempContext);
	}

}
