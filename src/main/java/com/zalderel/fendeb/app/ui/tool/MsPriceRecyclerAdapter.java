/*
 * Same row layout and flow as MsPrice2RecyclerAdapter, but for SeckillSpecificationsPrice, whose
 * seckill price is a double rather than a string. Each row shows the name and the specification's
 * activity and purchase prices, and a focused edit parses the field into the spec's seckill price,
 * writes it into the shared list and reports it through OnSpecChangeListener. selectPosition
 * outlines one row until it is edited, and mode 2 disables every price field.
 */
package com.zalderel.fendeb.app.ui.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DecimalInputFilter;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.SeckillSpecificationsPrice;

import java.util.List;

/**
 * Has a single view type, SpecViewHolder; the casts in onBindViewHolder depend on
 * onCreateViewHolder returning only that type.
 */
public class MsPriceRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SeckillSpecificationsPrice> specs;
    /**
     * -1 means no row is outlined; any other value is the index drawn with the highlight on the
     * next bind.
     */
    private int selectedPosition = -1; // 初始化时没有任何项被选中
    private OnSpecChangeListener listener; // 添加一个监听器
    /**
     * Read on each bind, where 2 disables the price field; MsPriceActivity passes 2 for this
     * adapter.
     */
    int mode;

    public MsPriceRecyclerAdapter(Context context, List<SeckillSpecificationsPrice> specs, OnSpecChangeListener listener) {
        this.context = context;
        this.specs = specs;
        this.listener = listener;
    }

    /**
     * Moves the outline and rebinds all visible rows; -1 removes it.
     */
    public void selectPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged(); // 通知adapter数据发生了改变，需要刷新
    }

    @Override
    public SpecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_ms_price_item, parent, false);
        return new SpecViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        if (specs == null || specs.isEmpty()) return 0;
        return specs.size();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // 设置EditText,只能输入数字和小数
        DecimalInputFilter filter = new DecimalInputFilter();
        filter.setMaxValue(999999); // 设置最大值
        filter.setDecimalDigits(2); // 设置小数点后位数
        ((SpecViewHolder) holder).priceInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ((SpecViewHolder) holder).priceInput.setFilters(new InputFilter[]{filter});

        ((SpecViewHolder) holder).nameView.setText(specs.get(position).getComboName());
        ((SpecViewHolder) holder).activityPriceView.setText(specs.get(position).getSpecificationsActivityPrice() + "元");
        ((SpecViewHolder) holder).purchasePriceView.setText("采购价：" + specs.get(position).getSpecificationsPurchasePrice() + "元");
        // A price of 0 or below is treated as unset and not copied into the field; a set price is
        // shown through string concatenation, so 12.5 becomes "12.5" and 12.0 becomes "12.0".
        if (specs.get(position).getSpecificationsSeckillPrice() > 0) {
            ((SpecViewHolder) holder).priceInput.setText(specs.get(position).getSpecificationsSeckillPrice() + "");
        }

        ((SpecViewHolder) holder).priceInput.setEnabled(mode != 2);

        // 根据当前选中的位置设置背景颜色
        if (selectedPosition != -1) {
            // Example: after selectPosition(1) only row 1 gets the highlight shape and every other
            // row the plain one.
            if (selectedPosition == position) {
                ((SpecViewHolder) holder).editLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_layout_ff3400_round_6));
            } else {
                ((SpecViewHolder) holder).editLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_layout_f6f6f6_round_6));
            }
        } else {
            ((SpecViewHolder) holder).editLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_layout_f6f6f6_round_6));
        }

        // 设置EditText的TextWatcher
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 当文本发生改变时，触发监听器的方法
                if (selectedPosition == position) {
                    // Reset so later rebinds draw this row plain; only this holder is repainted
                    // now.
                    selectedPosition = -1;
                    ((SpecViewHolder) holder).editLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_layout_f6f6f6_round_6));
                }
                // 更新 spec
                SeckillSpecificationsPrice updatedCombo = specs.get(position);
                // The trimmed text is parsed with Double.valueOf, so "12.50" is stored as 12.5;
                // the field's input type admits only digits and a decimal point.
                updatedCombo.setSpecificationsSeckillPrice(Double.valueOf(((SpecViewHolder) holder).priceInput.getText().toString().trim()));
                // Puts the same object back at the same index; the slot still refers to the edited
                // spec.
                specs.set(position, updatedCombo); // 更新列表中的 spec

                // The listener is optional; with null the edit stays only in the list.
                if (listener != null) {
                    listener.onSpecChanged(position, updatedCombo);
                }
            }
        };
        // 添加焦点变化监听器来动态添加和移除TextWatcher
        ((SpecViewHolder) holder).priceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Attached only while focused, so setText during binding, done while the field is
                // unfocused, does not write into the spec; removed on focus loss so the watcher
                // stops firing for this position.
                if (hasFocus) {
                    ((SpecViewHolder) holder).priceInput.addTextChangedListener(textWatcher);
                } else {
                    ((SpecViewHolder) holder).priceInput.removeTextChangedListener(textWatcher);
                }
            }
        });
    }

    /**
     * Looks up the row's views once per inflated item; the ids match the combo adapter's holder
     * because both inflate adapter_ms_price_item.
     */
    class SpecViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView activityPriceView;
        TextView purchasePriceView;
        FrameLayout editLayout;
        EditText priceInput;

        public SpecViewHolder(View itemView) {
            super(itemView);
            RelativeLayout rlItemLayout = itemView.findViewById(R.id.rlItemLayout);
            nameView = itemView.findViewById(R.id.tvName);
            activityPriceView = itemView.findViewById(R.id.tvHuoDongJia);
            purchasePriceView = itemView.findViewById(R.id.tvCaiGouJia);
            editLayout = itemView.findViewById(R.id.flEditLayout);
            priceInput = itemView.findViewById(R.id.etMsJia);
        }
    }

    // 定义一个回调接口
    public interface OnSpecChangeListener {
        /**
         * Called after each focused edit with the row index and the spec already carrying the
         * parsed price.
         */
        void onSpecChanged(int position, SeckillSpecificationsPrice updatedCombo);
    }

}
