/*
 * Lists branch banks by name, shows a single placeholder row when the list is null or empty, and
 * narrows the list by a typed substring through its Filter. getItemViewType and getItemCount both
 * depend on whether banks has entries: type 1 rows are bound to a BranchBank and report taps to
 * OnBranchBankSelectListener, while type 0 inflates the empty layout and binds nothing.
 * BranchBankFilter copies banks into backupBanks on its first run and filters that copy on every
 * run, and publishResults swaps banks for the result and refreshes, so backupBanks keeps the list
 * as it was before any filtering.
 */
package com.zalderel.fendeb.app.ui.homepage.shopaccount;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.BranchBank;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支行复用Adapter
 */
public class BranchBankNameRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    public Context context;

    public List<BranchBank> banks;

    public OnBranchBankSelectListener listener;

    public BranchBankNameRecyclerAdapter(Context context, List<BranchBank> banks, OnBranchBankSelectListener listener) {
        this.context = context;
        this.banks = banks;
        this.listener = listener;
    }

    @Override
    public BranchBankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BranchBankViewHolder viewHolder = null;
        // View type 0 comes only from a null or empty list; its holder is built with type 1, which
        // leaves itemLayout and title unset because the empty layout has no row views to find.
        if (viewType == 0) {
            // 未适配
            View view =  LayoutInflater.from(context).inflate(R.layout.adapter_branch_bank_name_empty_item, parent, false);
            viewHolder = new BranchBankViewHolder(view, 1);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_branch_bank_name_item, parent, false);
            viewHolder = new BranchBankViewHolder(view, 2);
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Returns 1, not 0, for a null or empty list so the placeholder row is shown; for example
        // a query that matches no branch publishes an empty list, and the view then shows one
        // empty row.
        return banks != null && !banks.isEmpty() ? banks.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type, because the choice depends on the list and not on the position.
        return banks != null && !banks.isEmpty() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Placeholder rows are left as inflated, since their holder has no views to fill.
        if (getItemViewType(position) == 1) {
            final BranchBank bank = banks.get(position);
            ((BranchBankViewHolder) holder).title.setText(bank.getBank_branch_name());

            ((BranchBankViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBranchBankSelected(bank);
                    }
                }
            });
        }
    }

    /**
     * 具体的ViewHolder
     */
    public class BranchBankViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;

        public TextView title;

        public BranchBankViewHolder(View itemView, int type) {
            super(itemView);
            // Only holders built with type 2, from the item layout, look up the row views.
            if (type == 2) {
                itemLayout = (LinearLayout) itemView.findViewById(R.id.llItemLayout);
                ImageView image = (ImageView) itemView.findViewById(R.id.ivImage);
                title = (TextView) itemView.findViewById(R.id.tvTitle);
            }
        }
    }

    /**
     * 支行选择接口
     */
    public interface OnBranchBankSelectListener {

        /**
         * 选择了某一家支行
         * @param bank 被选中的支行
         */
        void onBranchBankSelected(BranchBank bank);

    }

    /**
     * Copy of the full list taken on the first filter pass; null until then.
     */
    public ArrayList<BranchBank> backupBanks;

    /**
     * Guards the copies made into and out of backupBanks.
     */
    public final Object lock = new Object();

    public BranchBankFilter filter;

    @Override
    public Filter getFilter() {
        // Created once and reused, so every query goes through the same filter and the same
        // backup.
        if (filter == null) {
            filter = new BranchBankFilter();
        }
        return filter;
    }

    public class BranchBankFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence prefix) {
            /**
             * 保存过滤结果
             */
            FilterResults results = new FilterResults();

            /**
             * 首次过滤时备份原始数据
             */
            if (backupBanks == null) {
                // The current banks becomes the baseline; publishResults later replaces banks with
                // a narrowed list, so every later pass must start from this copy to find names
                // that an earlier query hid.
                synchronized (lock) {
                    backupBanks = new ArrayList<BranchBank>(banks);
                }
            }

            /**
             * 没有输入关键字时返回全部原始数据
             */
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    // A fresh copy is published, so the adapter never holds the backup list itself
                    // and later swaps cannot change it.
                    ArrayList<BranchBank> list = new ArrayList<>(backupBanks);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Both the query and the names are lowercased before comparing. A query of "ABC"
                // matches names containing "abc".
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<BranchBank> values = backupBanks;
                int count = values.size();

                /**
                 * 创建新的过滤结果集合
                 */
                ArrayList<BranchBank> newValues = new ArrayList<>(count);
                // Example: with three branches of which only one name contains the query,
                // newValues ends with that one branch and count 1, and the adapter shows one row.
                for (int i = 0; i < count; i++) {
                    BranchBank value = values.get(i);
                    // 判断支行名称是否包含传入的字
                    if (value.getBank_branch_name().toLowerCase().contains(prefixString)) {
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        /**
         * Filter runs performFiltering on a worker thread and publishResults on the main thread,
         * which is why the adapter list is only replaced here.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            /**
             * 用过滤结果替换当前数据并刷新
             */
            banks = (List<BranchBank>) results.values;
            // The whole list is replaced, so every row is rebound; an empty result falls back to
            // the placeholder row.
            notifyDataSetChanged();
        }
    }
}
