/*
 * Lists combo introduction entries in a RecyclerView, with each entry's text on the left, a
 * summary of its remark and price on the right, and edit and delete actions on each row. Deleting
 * asks for confirmation and then reports only the row position to the OnItemActionListener, so
 * removing the item is left to the listener. Editing opens a dialog, replaces the entry in the
 * shared introduces list at that position, and then reports the new object through onEdit. When
 * editable is off, every row except the first is collapsed to zero size rather than removed, so
 * getItemCount does not change.
 */
package com.zalderel.fendeb.app.ui.homepage.product.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.FendComboIntroduce;

import app.util.DialogHelper;

import java.util.List;

public class TaoCanIntroduceRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public Context context;
	public List<FendComboIntroduce> introduces;
	/**
	 * Holds the object built by the most recent confirmed edit dialog; EditClickListener writes it
	 * and also passes it to onEdit.
	 */
	public FendComboIntroduce selectedIntroduce;
	public OnItemActionListener listener;
	/**
	 * Starts true, so all rows show; setEditable(false) collapses every row but position 0 on the
	 * next bind.
	 */
	public boolean editable = true;

	public TaoCanIntroduceRecyclerAdapter(Context context, List<FendComboIntroduce> introduces, OnItemActionListener listener) {
		this.context = context;
		this.introduces = introduces;
		this.listener = listener;
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_tao_can_introduce_item, parent, false);
		return new ItemViewHolder(itemView);
	}


	/**
	 * Stores the given list reference itself and rebinds every row; a null list yields zero rows.
	 */
	public void setIntroduces(List<FendComboIntroduce> introduces) {
		this.introduces = introduces;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Null and empty lists both count as zero rows, so onBindViewHolder never calls get on a
		// null list.
		return (null != introduces && !introduces.isEmpty()) ? introduces.size() : 0;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		notifyDataSetChanged();
	}

	@SuppressLint("RecyclerView")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final FendComboIntroduce introduce = introduces.get(position);
		ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
		itemViewHolder.nameView.setText(introduce.getIntroduce());
		// Right text comes from four cases: both empty gives blank, only money gives e.g. "30元",
		// only remark gives the remark, and both give "remark;30元". The blank case clears text a
		// recycled holder may still carry.
		if (TextUtils.isEmpty(introduce.getRemark()) && TextUtils.isEmpty(introduce.getMoney())) {
			itemViewHolder.rightTextView.setText("");
		} else if(TextUtils.isEmpty(introduce.getRemark()) && !TextUtils.isEmpty(introduce.getMoney())) {
			itemViewHolder.rightTextView.setText(introduce.getMoney()+"元");
		} else if(!TextUtils.isEmpty(introduce.getRemark()) && TextUtils.isEmpty(introduce.getMoney())) {
			itemViewHolder.rightTextView.setText(introduce.getRemark());
		} else {
			itemViewHolder.rightTextView.setText(introduce.getRemark() + ";" + introduce.getMoney()+"元");
		}
		 // The position is captured at bind time; the edit callback later replaces the list entry
		 // at that index.
		 itemViewHolder.editView.setOnClickListener(new EditClickListener(this, introduce,position));
		 itemViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // The cast requires the adapter to have been built with an Activity context;
				 // cancelling the dialog does nothing.
				 DialogHelper.showConfirmDialog((Activity) context, "确认删除此商品搭配吗？", "取消", "确定", new DialogHelper.ConfirmCallback() {
					 @Override
					 public void onCancel() {

					 }

					 @Override
					 public void onConfirm() {
						 if (listener != null) {
							 listener.onDelete(position);
						 }
					 }
				 });
			 }
		 });
		// when not editable, only the first item stays visible
		if(editable) {
			itemViewHolder.setItemVisible(true);
		}else {
			if(position == 0) {
				itemViewHolder.setItemVisible(true);
			} else {
				itemViewHolder.setItemVisible(false);
			}
		}
	}

	/**
	 * Static, so it reaches the adapter only through the reference passed in and writes through
	 * its public fields; it does not notify the adapter itself, so redrawing the row is left to a
	 * later bind.
	 */
	private static class EditClickListener implements View.OnClickListener {

		private final FendComboIntroduce introduce;
		private final TaoCanIntroduceRecyclerAdapter adapter;
		private final int position;

		public EditClickListener(TaoCanIntroduceRecyclerAdapter adapter,  final FendComboIntroduce introduce,int position) {
			this.adapter = adapter;
			this.introduce = introduce;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			DialogHelper.showIntroduceEditDialog((Activity) adapter.context, introduce.getIntroduce(), introduce.getMoney(), introduce.getRemark(),
					new DialogHelper.IntroduceEditCallback() {
						@Override
						public void onEdited(String introduce, String price, String remark) {
							adapter.selectedIntroduce = new FendComboIntroduce();
							adapter.selectedIntroduce.setIntroduce(introduce);
							adapter.selectedIntroduce.setMoney(price);
							adapter.selectedIntroduce.setRemark(remark);
							// Replaces the old entry instead of mutating it, so any other
							// reference to the old object keeps the previous values.
							adapter.introduces.set(position, adapter.selectedIntroduce);
							if(adapter.listener != null) {
								adapter.listener.onEdit(position, adapter.selectedIntroduce);
							}
						}
					});
		}
	}

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteView;
        public TextView editView;
		public TextView rightTextView;
        public TextView nameView;

        public ItemViewHolder(View itemView) {
            super(itemView);
			deleteView = (ImageView) itemView.findViewById(R.id.ivDelete);
			editView = (TextView) itemView.findViewById(R.id.tvEdit);
			nameView = (TextView) itemView.findViewById(R.id.tvName);
			rightTextView = (TextView) itemView.findViewById(R.id.tvRightText);

        }

        /**
         * Hiding sets GONE and also zeroes width and height so the row takes no space in the list;
         * showing restores wrap-content height and full width. The cast assumes the item's params
         * are RecyclerView.LayoutParams.
         */
        public void setItemVisible(boolean isVisible) {
			ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
			if (isVisible) {
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				this.itemView.setVisibility(View.VISIBLE);
			} else {
				this.itemView.setVisibility(View.GONE);
				layoutParams.height = 0;
				layoutParams.width = 0;
			}
			this.itemView.setLayoutParams(layoutParams);
		}
    }

	/**
	 * Callbacks keyed by row position: onDelete fires after the user confirms, and onEdit fires
	 * after the dialog has already written the new entry into introduces.
	 */
	public interface OnItemActionListener {
    	void onDelete(int position);
    	void onEdit(int position, FendComboIntroduce introduce);
	}
}
