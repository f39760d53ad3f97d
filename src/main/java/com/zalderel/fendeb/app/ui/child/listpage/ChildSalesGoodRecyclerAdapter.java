/*
 * Shows a list of SalesGood items in a RecyclerView, one inflated row per item with an image,
 * title, combo name, cancel count and price, plus a rank icon on the first three rows. The list is
 * held by reference. setGoods swaps it and calls notifyDataSetChanged so every row is rebound.
 * onBindViewHolder casts the holder to SalesGoodViewHolder, which holds because onCreateViewHolder
 * creates only that type. The context is cast to Activity when images load, so the adapter needs
 * an Activity context.
 */
package com.zalderel.fendeb.app.ui.child.listpage;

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

import app.util.AppUtils;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.SalesGood;

import app.image.CornerTransform;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.util.List;

public class ChildSalesGoodRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * May be null; getItemCount then reports 0, so onBindViewHolder is never called against it.
   */
  public List<SalesGood> goods;
  public Context context;

  public ChildSalesGoodRecyclerAdapter(Context context, List<SalesGood> list) {
    this.context = context;
    this.goods = list;
  }

  @Override
  public SalesGoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.adapter_sales_good_item, parent, false);
    return new SalesGoodViewHolder(view);
  }

  // 赋值数据
  public void setGoods(List<SalesGood> goods) {
    this.goods = goods;
    this.notifyDataSetChanged();
  }

  // 显示项数
  @Override
  public int getItemCount() {
    // A null list and an empty list both yield 0.
    return (goods == null || goods.isEmpty()) ? 0 : goods.size();
  }

  // 绘制单个项目的内容显示
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
    SalesGood good = goods.get(position);

    String showName = good.getGoodsImage();
    // Paths not starting with "http" are treated as relative and given the fixed image host below;
    // e.g. "a.jpg" becomes that host plus "a.jpg". The path must be non-null, since startsWith is
    // called on it directly.
    if (!showName.startsWith("http")) {
      showName = "http://images.app.example/" + showName;
    }

    // Glide.with rejects a destroyed Activity, so loading is skipped then, and the row keeps
    // whatever image its recycled view last held.
    if (!AppUtils.isActivityDestroyed((Activity) context)) {
      // Crops to fill, caches the original source data on disk, keeps the memory cache on, and
      // rounds corners through CornerTransform(3).
      Glide.with(context).load(showName).centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .skipMemoryCache(false).transform(new CornerTransform(3))
        .into(((SalesGoodViewHolder) holder).goodsImage);
    }

    ((SalesGoodViewHolder) holder).titleText.setText(good.getTitle());
    ((SalesGoodViewHolder) holder).infoText.setText(good.getComboName());
    ((SalesGoodViewHolder) holder).countText.setText("" + good.getCancelNum());

    // Always two decimals; e.g. 12.5 shows as "12.50", prefixed with the fullwidth yen sign.
    DecimalFormat df = new DecimalFormat("0.00");
    String showPrice = df.format(good.getCancelMoney());
    ((SalesGoodViewHolder) holder).priceText.setText("\uffe5" + showPrice);

    // Rows 0, 1 and 2 each show one of the three icons, and every later row hides all three. Each
    // branch sets all three icons because a recycled holder keeps the visibility from its previous
    // position.
    if (position == 0) {
      ((SalesGoodViewHolder) holder).icon1.setVisibility(View.VISIBLE);
      ((SalesGoodViewHolder) holder).icon2.setVisibility(View.GONE);
      ((SalesGoodViewHolder) holder).icon3.setVisibility(View.GONE);
    } else if (position == 1) {
      ((SalesGoodViewHolder) holder).icon1.setVisibility(View.GONE);
      ((SalesGoodViewHolder) holder).icon2.setVisibility(View.VISIBLE);
      ((SalesGoodViewHolder) holder).icon3.setVisibility(View.GONE);
    } else if (position == 2) {
      ((SalesGoodViewHolder) holder).icon1.setVisibility(View.GONE);
      ((SalesGoodViewHolder) holder).icon2.setVisibility(View.GONE);
      ((SalesGoodViewHolder) holder).icon3.setVisibility(View.VISIBLE);
    } else {
      ((SalesGoodViewHolder) holder).icon1.setVisibility(View.GONE);
      ((SalesGoodViewHolder) holder).icon2.setVisibility(View.GONE);
      ((SalesGoodViewHolder) holder).icon3.setVisibility(View.GONE);
    }

  }


  // 定义控件
  public class SalesGoodViewHolder extends RecyclerView.ViewHolder {
    public ImageView goodsImage;
    public ImageView icon1;
    public ImageView icon2;
    public ImageView icon3;
    public TextView titleText;
    public TextView infoText;
    public TextView countText;
    public TextView priceText;

    /**
     * Looks the views up once per holder, so binding a row does not repeat findViewById.
     */
    public SalesGoodViewHolder(View itemView) {
      super(itemView);
      RelativeLayout itemLayout = itemView.findViewById(R.id.rlItemLayout);
      goodsImage = itemView.findViewById(R.id.ivImage);
      icon1 = itemView.findViewById(R.id.ivIcon1);
      icon2 = itemView.findViewById(R.id.ivIcon2);
      icon3 = itemView.findViewById(R.id.ivIcon3);
      titleText = itemView.findViewById(R.id.tvTitle);
      infoText = itemView.findViewById(R.id.tvInfo);
      countText = itemView.findViewById(R.id.tvCount);
      priceText = itemView.findViewById(R.id.tvPrice);
    }

  }

}
