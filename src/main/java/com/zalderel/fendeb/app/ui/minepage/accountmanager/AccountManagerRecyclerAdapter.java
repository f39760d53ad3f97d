/*
 * Shows principals as rows with name, phone and a check box, and checks a row's box only when its
 * principal id equals selectedId. The owner supplies the list, the selected id and a click
 * listener. The adapter never changes the selection itself; it reports the clicked position, and
 * the owner passes the new list and id back through refresh, which redraws every row.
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

import java.util.List;

public class AccountManagerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<FendPrincipal> principals;
    public OnItemClickListener itemClickListener;
    /**
     * Placeholder until the constructor overwrites it; the owning screen passes -1 to mean nothing
     * has been chosen yet.
     */
    public int selectedId = -1;

    public AccountManagerRecyclerAdapter(Context context, List<FendPrincipal> principals,
                                         int selectedId, OnItemClickListener itemClickListener) {
        this.context = context;
        this.principals = principals;
        this.selectedId = selectedId;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_account_manager_item, parent, false);
        return new AccountViewHolder(view);
    }

    /**
     * Replaces both the list and the selected id, then rebinds every row, so each check box and
     * each stored click position is rebuilt against the new data.
     */
    public void refresh(List<FendPrincipal> principals, int selectedId) {
        this.principals = principals;
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data has arrived.
        return principals == null || principals.isEmpty() ? 0 : principals.size();
    }

    /**
     * The lint check is silenced because the click handler keeps the position from bind time. That
     * position stays correct only because every data change goes through refresh, which rebinds
     * all rows.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FendPrincipal principal = principals.get(position);
        AccountViewHolder principalHolder = (AccountViewHolder) holder;
        principalHolder.nameView.setText(principal.getFendPrincipalName());
        principalHolder.phoneView.setText(principal.getFendPrincipalPhone());
        // A row is checked only on an exact id match, so at most the rows sharing selectedId are
        // checked and -1 checks none.
        principalHolder.checkBox.setChecked(principal.getFendPrincipalId() == selectedId);

        principalHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be null, in which case clicks do nothing.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(position);
            }
        });
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public TextView nameView;
        public TextView phoneView;
        public CheckBox checkBox;

        public AccountViewHolder(View itemView) {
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
