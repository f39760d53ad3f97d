/*
 * Shows each ShopSetting as a row with its name and user phone, and reports taps to an
 * ItemClickListener by row position. The list is held by reference, so the owner indexes the same
 * list when handling a tap. getItemCount treats a null list as empty.
 */
package com.zalderel.fendeb.app.ui.child.minepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.ShopSetting;

import java.util.List;

public class ChangeShopRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public ItemClickListener listener;
  public List<ShopSetting> shops;
  public Context context;

  public interface ItemClickListener {
    void onItemClick(int position);
  }

  public ChangeShopRecyclerAdapter(Context context, List<ShopSetting> shops, ItemClickListener listener) {
    this.context = context;
    this.shops = shops;
    this.listener = listener;
  }

  @Override
  public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.adapter_change_shop_item, parent, false);
    return new ShopViewHolder(view);
  }

  // 显示项数
  @Override
  public int getItemCount() {
    // A null list and an empty list both yield 0.
    return (shops == null || shops.isEmpty()) ? 0 : shops.size();
  }

  // 绘制单个项目的内容显示
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
    ShopSetting shop = shops.get(position);

    ((ShopViewHolder) holder).nameText.setText(shop.getShopName());
    ((ShopViewHolder) holder).phoneText.setText(shop.getUserPhone());

    ((ShopViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no listener, taps do nothing.
        if (listener != null) {
          listener.onItemClick(position);
        }
      }
    });
  }


  // 定义控件
  public class ShopViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout itemLayout;
    public TextView nameText;
    public TextView phoneText;

    public ShopViewHolder(View itemView) {
      super(itemView);
      itemLayout = itemView.findViewById(R.id.rlItemLayout);
      nameText = itemView.findViewById(R.id.tvTitle);
      phoneText = itemView.findViewById(R.id.tvPhoneNumber);
    }
  }

}
