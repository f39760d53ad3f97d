/*
 * Shows a list of share previews, one row per FendShare, each with a checkbox, edit and delete
 * controls, share and link texts, and a cover image. The host supplies the shares list together
 * with a parallel list of Boolean checked states read at the same positions, and replaces both at
 * once through updateData, which redraws every row. Row actions never change the lists here; they
 * are passed to the ItemActionListener by position. Delete is passed on only after the user
 * confirms in a dialog.
 */
package com.zalderel.fendeb.app.ui.homepage.product.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DialogHelper;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.FendShare;

import app.image.CornerTransform;

import com.bumptech.glide.Glide;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class FenXiangYuLanRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<FendShare> shares;
    /**
     * Read at each bound position, so it must hold at least as many entries as shares.
     */
    public List<Boolean> checkedStates;
    /**
     * May be null; every callback site checks it before calling.
     */
    public ItemActionListener listener;

    public FenXiangYuLanRecyclerAdapter(Context context, List<FendShare> shares, List<Boolean> checkedStates, ItemActionListener listener) {
        this.context = context;
        this.shares = shares;
        this.checkedStates = checkedStates;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_fen_xiang_yu_lan_item, parent, false);
        return new PreviewViewHolder(view);
    }

    /**
     * Both lists are replaced by reference and every row is rebound, so the shares and their
     * checked states stay aligned by position.
     */
    public void updateData(List<FendShare> shares, List<Boolean> checkedStates) {
        this.shares = shares;
        this.checkedStates = checkedStates;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so onBindViewHolder is never called without data.
        return shares == null || shares.isEmpty() ? 0 : shares.size();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        FendShare share = shares.get(position);
        // A share id of -1 marks a row that cannot be deleted, so its delete button and divider
        // are hidden. Both branches set visibility because a recycled holder keeps whatever its
        // previous row set.
        if (share.getFendShareId() == -1){
            ((PreviewViewHolder)holder).deleteButton.setVisibility(View.GONE);
            ((PreviewViewHolder)holder).dividerLine.setVisibility(View.GONE);
        }else {
            ((PreviewViewHolder)holder).deleteButton.setVisibility(View.VISIBLE);
            ((PreviewViewHolder)holder).dividerLine.setVisibility(View.VISIBLE);
        }

        ((PreviewViewHolder)holder).titleView.setText(share.getShareName());//页面分享名称
        ((PreviewViewHolder)holder).infoView.setText(share.getShareCharacters());
        ((PreviewViewHolder)holder).modeTitleView.setText(share.getLinkTitle());//标题
        ((PreviewViewHolder)holder).modeInfoView.setText(share.getSubheading());//副标题
        // A cover value that does not start with "http" is treated as a relative path and gets the
        // fixed image host prepended, so "a/b.jpg" becomes that host followed by "a/b.jpg".
        if (share.getLinkCover() != null && !TextUtils.isEmpty(share.getLinkCover())) {
            String url = share.getLinkCover();
            if (!url.startsWith("http")) {
                url = "http://images.imagehost.example/" + url;
            }
            // The image is cropped to fill the view, rounded by CornerTransform(6), and its source
            // data is cached on disk.
            Glide.with(context).load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(false).transform(new CornerTransform(6)).into(((PreviewViewHolder) holder).picView);
        } else {
            // With no cover, any Glide load still pending on this recycled view is cancelled and
            // the image is cleared, so an earlier row's picture cannot appear here.
            Glide.with(context).clear(((PreviewViewHolder) holder).picView);
            ((PreviewViewHolder) holder).picView.setImageDrawable(null);
        }
        ((PreviewViewHolder)holder).deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity to show the dialog, so the adapter has to be
                // built with an Activity. Only the confirm button reports the delete; cancel does
                // nothing.
                DialogHelper.showConfirmDialog((Activity) context, "确认删除此分享预览效果吗？","取消", "确定", new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        if (listener != null){
                            listener.onItemDelete(position);
                        }
                    }
                    @Override
                    public void onCancel() {

                    }
                });

            }
        });
        ((PreviewViewHolder)holder).editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemEdit(position);
                }
            }
        });
        ((PreviewViewHolder)holder).checkBox.setChecked(checkedStates.get(position));
        ((PreviewViewHolder)holder).checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemChecked(position, ((PreviewViewHolder)holder).checkBox.isChecked());
                }
            }
        });
    }

    /**
     * Receives row actions, each identified by its adapter position.
     */
    public interface ItemActionListener{

        public void onItemDelete(int position);
        public void onItemEdit(int position);

        void onItemChecked(int position, boolean isChecked);
    }

    /**
     * Looks up each subview of a row once, so binding does not search the layout again.
     */
    public class PreviewViewHolder extends RecyclerView.ViewHolder{

        public CheckBox checkBox;
        public ImageView deleteButton;
        public TextView titleView;
        public TextView editButton;
        public View dividerLine;
        public TextView infoView;
        public ImageView picView;
        public TextView modeTitleView;
        public TextView modeInfoView;


        public PreviewViewHolder(@NonNull View itemView) {
            super(itemView);
            RelativeLayout rlItemLayout = (RelativeLayout) itemView.findViewById(R.id.rlItemLayout);
            checkBox = itemView.findViewById(R.id.cbSelect);
            deleteButton = itemView.findViewById(R.id.ivDelete);
            titleView = itemView.findViewById(R.id.tvTitle);
            editButton = itemView.findViewById(R.id.tvEdit);
            dividerLine = itemView.findViewById(R.id.viewLine);
            infoView = itemView.findViewById(R.id.tvInfo);
            picView = itemView.findViewById(R.id.ivPic);
            modeTitleView = itemView.findViewById(R.id.tvModeTitle);
            modeInfoView = itemView.findViewById(R.id.tvModeInfo);

        }

    }

}
