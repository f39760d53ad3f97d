/*
 * Adapts a list of ChildManager records to rows showing a name, a phone number and an unbind icon.
 * A tap on a row's icon passes that row's position to the OnItemClickListener given at
 * construction. setChildManagers swaps in a new list and redraws all rows, and a null or empty
 * list gives zero rows.
 */
package com.zalderel.fendeb.app.ui.child.minepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.ChildManager;

import java.util.List;

public class MyChildManagerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Stored by reference, so edits the caller makes to this same list appear only after a notify
     * call.
     */
    public List<ChildManager> childManagers;
    public OnItemClickListener listener;

    public MyChildManagerRecyclerAdapter(Context context, List<ChildManager> childManagers, OnItemClickListener listener) {
        this.context = context;
        this.childManagers = childManagers;
        this.listener = listener;
    }

    public void setChildManagers(List<ChildManager> childManagers) {
        this.childManagers = childManagers;
        // Rebinds every visible row, since the new list may differ in size and content.
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_child_manager_item, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, which onBindViewHolder would otherwise dereference.
        return (childManagers != null && !childManagers.isEmpty())? childManagers.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) { // 模型层的位置
        final ChildManager childManager = childManagers.get(position);
        // The cast holds because onCreateViewHolder only creates ItemViewHolder instances.
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.nameView.setText(childManager.getEmployeesName());
        itemViewHolder.phoneView.setText(childManager.getUserPhonenum());
        itemViewHolder.unbindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be non-null, because it is called with no check.
                listener.onItemClick(position);
            }
        });
    }


    /**
     * Looks up the three child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public ImageView unbindView;

        public ItemViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tvName);
            this.phoneView = (TextView) view.findViewById(R.id.tvPhoneNumber);
            this.unbindView = (ImageView) view.findViewById(R.id.ivUnBind);
        }
    }

    /**
     * Receives the adapter position of the row whose unbind icon was tapped.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
