/*
 * Renders each ShopCategory as a row with its name, a drag handle, a delete icon and a tappable
 * body, and passes every user action back to the owning screen through OnCategoryActionListener.
 * It holds the list it is given rather than a copy, so the screen's in-place swaps and removals
 * are what it displays. setCategories replaces that reference and redraws all rows. Delete and
 * edit report the row index captured when the row was bound.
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
import com.zalderel.fendeb.app.model.ShopCategory;

import java.util.List;

//商品类目 适配器
public class ProductCategoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ShopCategory> categories;//类目信息列表
    public Context context;//上下文
    public OnCategoryActionListener listener;//类目监听器


    public ProductCategoryRecyclerAdapter(Context context, List<ShopCategory> categories, OnCategoryActionListener listener){
        this.context = context;//设置 上下文
        this.categories = categories;//设置 类目信息列表
        this.listener = listener;//设置 监听器
    }

    //获取布局信息
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_product_category_item, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(view);
        return holder;
    }


    //设置 商品类目列表，然后更新适配器
    public void setCategories(List<ShopCategory> categoryList) {
        this.categories = categoryList;
        notifyDataSetChanged();
    }

    //返回适配器 列数
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data is set.
        if(categories == null || categories.isEmpty())return 0;
        return categories.size();
    }

    //重写实现绑定事件
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView")final int position) {
        ShopCategory category = categories.get(position);
        CategoryViewHolder vHolder = (CategoryViewHolder) holder;
        vHolder.titleView.setText(category.getShopCategoryName());
        vHolder.dropButton.setOnLongClickListener(new View.OnLongClickListener() {//注册 拖拽键 的长按触发事件
            @Override
            public boolean onLongClick(View v) {//监听器不为空 则调用 监听器的拖拽回调方法
                if(listener != null)listener.onDragStart((CategoryViewHolder) holder);
                // Returning false leaves the long press unconsumed; the drag itself is started by
                // the listener through the touch helper.
                return false;
            }
        });
        vHolder.deleteButton.setOnClickListener(new View.OnClickListener() {//注册 删除按钮 的 点击单击事件
            @Override
            public void onClick(View v) {//监听器不为空 则调用 监听器的点击删除回调方法
                if(listener != null)listener.onDeleteClick(position);
            }
        });
        vHolder.itemLayout.setOnClickListener(new View.OnClickListener() {//注册 条目布局 的 点击单击事件
            @Override
            public void onClick(View v) {
                if(listener != null)listener.onEditClick(position);//监听器不为空 则调用 监听器的点击编辑回调方法
            }
        });
    }

    /**
     * Looks up the row's four views once when the row is inflated, so binding only sets text and
     * listeners.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;//条目布局
        public ImageView deleteButton,dropButton;//删除键、拖拽键
        public TextView titleView;//类目名称


        public CategoryViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);//获取条目布局控件
            deleteButton = itemView.findViewById(R.id.ivDelete);//获取删除键 控件
            dropButton = itemView.findViewById(R.id.ivDrop);//获取拖拽键 控件
            titleView = itemView.findViewById(R.id.tvTitle);//获取类目名称 控件
        }
    }


    /**
     * Implemented by the owning screen: delete and edit receive an adapter position, and drag
     * receives the holder so it can be passed to the touch helper.
     */
    public interface OnCategoryActionListener{
        void onDeleteClick(int position);
        void onEditClick(int position);
        void onDragStart(CategoryViewHolder viewHolder);
    }




}
