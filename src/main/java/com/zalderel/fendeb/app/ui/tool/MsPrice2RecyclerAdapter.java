/*
 * Shows one editable row per FendShopGoodsCombo with its name, activity price and purchase price,
 * and writes whatever is typed in the row's price field back into that combo's seckill price. The
 * list is held by reference, so edits land in the caller's own list and are also reported through
 * OnPriceChangeListener. selectPosition lets the caller outline one row with the highlight
 * drawable, and typing in that row removes the outline again. setMode is read on every bind, and
 * with mode 2 every price field is disabled.
 */
package com.zalderel.fendeb.app.ui.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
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
import com.zalderel.fendeb.app.model.FendShopGoodsCombo;

import java.util.List;

/**
 * Has a single view type, PriceViewHolder; the casts in onBindViewHolder depend on
 * onCreateViewHolder returning only that type.
 */
public class MsPrice2RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FendShopGoodsCombo> items;
    /**
     * -1 means no row is outlined; any other value is the row index drawn with the highlight
     * background on the next bind.
     */
    private int selectedPosition = -1; // 初始化时没有任何项被选中
    private OnPriceChangeListener listener; // 添加一个监听器
    /**
     * Set through setMode and read on every bind, where the value 2 disables the price field.
     */
    int mode;

    public MsPrice2RecyclerAdapter(Context context, List<FendShopGoodsCombo> items, OnPriceChangeListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Replaces the outlined row and rebinds every visible row, so the old row goes back to the
     * plain background and the new one gets the highlight; passing -1 clears the outline.
     */
    public void selectPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged(); // 通知adapter数据发生了改变，需要刷新
    }

    @Override
    public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_ms_price_item, parent, false);
        return new PriceViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        if (items == null || items.isEmpty()) return 0;
        return items.size();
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
        ((PriceViewHolder) holder).priceInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ((PriceViewHolder) holder).priceInput.setFilters(new InputFilter[]{filter});

        ((PriceViewHolder) holder).nameView.setText(items.get(position).getComboName());
        ((PriceViewHolder) holder).activityPriceView.setText(items.get(position).getComboMoney() + "元");
        ((PriceViewHolder) holder).purchasePriceView.setText("采购价：" + items.get(position).getPurchasingMoney() + "元");
        // Only a non-empty stored price is copied into the field; when it is null or empty the
        // field's text is left as it is.
        if (items.get(position).getSeckillPrice() != null && !TextUtils.isEmpty(items.get(position).getSeckillPrice())) {
            ((PriceViewHolder) holder).priceInput.setText(items.get(position).getSeckillPrice());
        }

        ((PriceViewHolder) holder).priceInput.setEnabled(mode != 2);

        // 根据当前选中的位置设置背景颜色
        if (selectedPosition != -1) {
            // Example: after selectPosition(2) the row at index 2 gets the highlight shape and
            // rows 0, 1 and 3 get the plain shape.
            if (selectedPosition == position) {
                ((PriceViewHolder) holder).editLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_layout_ff3400_round_6));
            } else {
                ((PriceViewHolder) holder).editLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_layout_f6f6f6_round_6));
            }
        } else {
            ((PriceViewHolder) holder).editLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_layout_f6f6f6_round_6));
        }

        ((PriceViewHolder) holder).priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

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
                    // Clearing the index means later full rebinds draw this row plain; only this
                    // holder is repainted now, and other rows keep their current background.
                    selectedPosition = -1;
                    ((PriceViewHolder) holder).editLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_layout_f6f6f6_round_6));
                }
                // 更新 combo 的 seckillPrice
                FendShopGoodsCombo updatedCombo = items.get(position);
                // The trimmed text is stored as it is, so an empty field gives an empty seckill
                // price, which the activity's check then rejects with the activity-price message.
                updatedCombo.setSeckillPrice(((PriceViewHolder) holder).priceInput.getText().toString().trim());
                // Puts the same object back at the same index; the slot keeps pointing at the
                // edited combo.
                items.set(position, updatedCombo); // 更新列表中的 combo

                // The listener is optional; with null the edit is kept only in the list.
                if (listener != null) {
                    listener.onPriceChanged(position, updatedCombo);
                }
            }
        };
        // 添加焦点变化监听器来动态添加和移除TextWatcher
        ((PriceViewHolder) holder).priceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The watcher is attached only while the field has focus, so setText calls made
                // while it is unfocused, as during binding, do not reach the model; losing focus
                // detaches it so the watcher stops firing for this position.
                if (hasFocus) {
                    ((PriceViewHolder) holder).priceInput.addTextChangedListener(textWatcher);
                } else {
                    ((PriceViewHolder) holder).priceInput.removeTextChangedListener(textWatcher);
                }
            }
        });
    }

    /**
     * Looks up the row's views once per inflated item, so each bind only sets text, state and
     * backgrounds.
     */
    class PriceViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView activityPriceView;
        TextView purchasePriceView;
        FrameLayout editLayout;
        EditText priceInput;

        public PriceViewHolder(View itemView) {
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
    public interface OnPriceChangeListener {
        /**
         * Called after each focused edit with the row index and the combo already holding the new
         * seckill price.
         */
        void onPriceChanged(int position, FendShopGoodsCombo updatedCombo);
    }

}
