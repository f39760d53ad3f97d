/*
 * Shows a list of principals as rows with name, phone and a check box, and reports a tap on a row
 * to a listener by its position. Tick states live in a map keyed by principal id that the caller
 * owns and passes in. updateData swaps the list and the map together and redraws every row, so the
 * two must stay in step.
 */
package com.zalderel.fendeb.app.ui.minepage.accountmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.FendPrincipal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义适配器
 */
public class ChildManagerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<FendPrincipal> principals;
    /**
     * Maps a principal id to whether its row is ticked. The constructor and updateData replace
     * this map, so the map read while binding is always the caller's.
     */
    public Map<Integer,Boolean> checkedStates = new HashMap<Integer,Boolean>();
    public OnItemClickListener listener;

    public ChildManagerRecyclerAdapter(Context context, List<FendPrincipal> principals, Map<Integer,Boolean> checkedStates,OnItemClickListener listener) {
        this.context = context;
        this.principals = principals;
        this.checkedStates = checkedStates;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_account_manager_item, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(v);
        return itemViewHolder;
    }

    /**
     * Both arguments are kept as given, then notifyDataSetChanged rebinds every row from them.
     */
    public void updateData(List<FendPrincipal> principals,Map<Integer,Boolean> checkedStates){
        this.principals = principals;
        this.checkedStates = checkedStates;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A null list counts as empty, so no row is bound until data arrives.
        if (principals != null && !principals.isEmpty()) {
            count = principals.size();
        }
        return count;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FendPrincipal item = principals.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.nameView.setText(item.getFendPrincipalName());
        itemHolder.phoneView.setText(item.getFendPrincipalPhone());
        // The map must hold an entry for every listed principal's id, because a missing key gives
        // null, which cannot unbox to the boolean setChecked takes.
        itemHolder.checkBox.setChecked(checkedStates.get(item.getFendPrincipalId()));
        itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A tap anywhere on the row layout reports the position captured when the row
                    // was bound. The check box itself gets no listener here.
                    listener.onItemClick(position);
                }
            }
        });
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView nameView;
        public TextView phoneView;
        public CheckBox checkBox;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlItemLayout);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            phoneView = (TextView) itemView.findViewById(R.id.tvPhone);
            checkBox = (CheckBox) itemView.findViewById(R.id.cbCheck);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
