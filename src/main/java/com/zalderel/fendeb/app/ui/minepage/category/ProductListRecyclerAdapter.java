/*
 * Renders each ShopGood as a row with its first image, its title and the prices of its first
 * combo, plus a drag handle. Taps and long presses are reported to an OnGoodActionListener. The
 * adapter keeps the list reference it is given; setGoods replaces that reference and redraws every
 * row. A tap on the row body reports the bound position, while a long press on the drag handle
 * reports the holder itself so the owner can start a drag with it.
 */
package com.zalderel.fendeb.app.ui.minepage.category;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.ShopGood;

import app.image.CornerTransform;

import com.bumptech.glide.Glide;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

//商品列表 适配器
public class ProductListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;//上下文
    public List<ShopGood> goods;//商品信息 列表
    public OnGoodActionListener listener;

    public ProductListRecyclerAdapter(Context context, List<ShopGood> goods, OnGoodActionListener listener){
        this.context = context;//设置 上下文
        this.goods = goods;//设置 商品信息列表
        this.listener = listener;//设置 监听器
    }

    //设置 列表布局
    @Override
    public GoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_product_list_item, parent, false);
        GoodViewHolder holder = new GoodViewHolder(view);
        return holder;
    }

    //设置 商品列表
    public void setGoods(List<ShopGood> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    //返回适配器 列数
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any goods are set.
        if(goods == null || goods.isEmpty())return 0;
        return goods.size();
    }

    //重写实现绑定事件
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView")final int position) {
        ShopGood good = goods.get(position);
        GoodViewHolder vHolder = (GoodViewHolder) holder;
        vHolder.itemLayout.setOnClickListener(new View.OnClickListener() {//注册 条目布局 的 点击单击事件
            @Override
            public void onClick(View v) {
                if (listener != null)listener.onItemClick(position);//监听器不为空 则调用 监听器的点击回调方法
            }
        });
        vHolder.dropButton.setOnLongClickListener(new View.OnLongClickListener() {//注册 拖拽键 的 长按事件
            @Override
            public boolean onLongClick(View v) {//监听器不为空 则调用 监听器的拖拽回调方法
                if(listener != null)listener.onItemLongClick((GoodViewHolder) holder);
                return false;
            }
        });
        // An image load starts only when the image list is non-empty and both its first entry and
        // that entry's URL are non-null; otherwise no load is requested for this row.
        if(good.getFendGoodsImages()!=null && !good.getFendGoodsImages().isEmpty()){//设置商品图片显示
            if(good.getFendGoodsImages().get(0) != null && good.getFendGoodsImages().get(0).getFendGoodsImage() != null)
                Glide.with(context).load(good.getFendGoodsImages().get(0).getFendGoodsImage()).centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(false).transform(new CornerTransform(6)).into(vHolder.imageView);
        }
        vHolder.titleView.setText(good.getTitle());//设置商品名称
        // Only the first combo's prices are shown. For example, a purchasing money of 12.5 becomes
        // "采购价：12.5元", and the activity price is shown bare, with no label or unit. When there are
        // no combos, the three price views are left untouched.
        if(good.getFendShopGoodsCombos()!=null && !good.getFendShopGoodsCombos().isEmpty()){//显示第一个规格的价格信息
            vHolder.purchasePriceView.setText("采购价："+good.getFendShopGoodsCombos().get(0).getPurchasingMoney()+"元");//设置商品采购价
            vHolder.activityPriceView.setText(""+good.getFendShopGoodsCombos().get(0).getComboMoney());
            vHolder.retailPriceView.setText("门市价："+good.getFendShopGoodsCombos().get(0).getComboRawMoney()+"元");
        }
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding only fills them in and
     * sets listeners.
     */
    public class GoodViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public ImageView imageView;
        public ImageView dropButton;
        public TextView titleView, activityPriceView, retailPriceView, purchasePriceView;

        public GoodViewHolder(View itemView) {
            super(itemView);
            itemLayout= itemView.findViewById(R.id.rlItemLayout);//设置 条目 布局
            imageView = itemView.findViewById(R.id.ivImage);//设置 商品图片 控件
            dropButton = itemView.findViewById(R.id.ivDrop);//设置 拖拽键
            titleView = itemView.findViewById(R.id.tvTitle);//设置 商品名称 控件
            activityPriceView = itemView.findViewById(R.id.tvHuoDongJia);//设置 活动价格 控件
            retailPriceView = itemView.findViewById(R.id.tvMenShiJia);//设置 门市价格 控件
            purchasePriceView = itemView.findViewById(R.id.tvCaiGouJia);//设置 采购价格 控件
        }
    }



    /**
     * Implemented by the owner: onItemClick receives the row position, and onItemLongClick
     * receives the holder whose drag handle was long-pressed.
     */
    public interface OnGoodActionListener{
        void onItemClick(int position);
        void onItemLongClick(GoodViewHolder viewHolder);
    }


}
