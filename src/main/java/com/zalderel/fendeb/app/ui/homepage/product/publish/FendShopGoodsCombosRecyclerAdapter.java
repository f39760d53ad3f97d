/*
 * Edits a list of goods combos, one row of EditTexts per combo: spec name, store price, event
 * price, purchase price and stock. Typing in a focused field rebuilds a whole FendShopGoodsCombo
 * from that row's five inputs. The new combo is written into the combos list at the row's
 * position, kept in selectedCombo and reported through onComboChanged. The text watcher is
 * attached only while a field has focus, so the values set during binding are not treated as
 * edits. Every row except the first reports delete clicks, but the adapter itself never removes an
 * item.
 */
package com.zalderel.fendeb.app.ui.homepage.product.publish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util.DecimalInputFilter;
import app.util.IntegerInputFilter;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.FendShopGoodsCombo;

import java.util.List;

public class FendShopGoodsCombosRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<FendShopGoodsCombo> combos;
    public ComboActionListener listener;
    /**
     * Holds the combo most recently rebuilt by any row's watcher; each edit replaces it with a new
     * object.
     */
    public FendShopGoodsCombo selectedCombo;

    public FendShopGoodsCombosRecyclerAdapter(Context context, List<FendShopGoodsCombo> combos, ComboActionListener listener) {
        this.context = context;
        this.combos = combos;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ComboViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_fend_shop_goods_combos_item, parent, false);
        return new ComboViewHolder(view);
    }

    /**
     * The list is replaced by reference and every row is rebound. The watchers then write into
     * this new list.
     */
    public void updateCombos(List<FendShopGoodsCombo> combos){
        this.combos = combos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so onBindViewHolder is never called without data.
        return combos == null || combos.isEmpty()? 0: combos.size();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The prices are set as strings straight from the model, and the stock is handled
        // separately below.
        FendShopGoodsCombo combo = combos.get(position);
        ((ComboViewHolder) holder).comboNameInput.setText(combo.getComboName());
        ((ComboViewHolder) holder).comboRawMoneyInput.setText(combo.getComboRawMoney());
        ((ComboViewHolder) holder).comboMoneyInput.setText(combo.getComboMoney());
        ((ComboViewHolder) holder).purchasingMoneyInput.setText(combo.getPurchasingMoney());
        // A stock of 0 is shown as an empty field instead of "0".
        if (combo.getComboNum() == 0){
            ((ComboViewHolder) holder).comboNumInput.setText("");
        }else {
            ((ComboViewHolder) holder).comboNumInput.setText(combo.getComboNum()+"");
        }
        // The first row never shows a delete button, so at least the first combo row stays. Every
        // other row shows it, and both branches are set because recycled holders keep their old
        // visibility.
        if (position != 0){
            ((ComboViewHolder) holder).deleteButton.setVisibility(View.VISIBLE);
        }else {
            ((ComboViewHolder) holder).deleteButton.setVisibility(View.GONE);
        }

        // A single filter instance is shared by the three price fields. It allows values up to
        // 999999.0 with two decimal digits.
        DecimalInputFilter decimalInputFilter = new DecimalInputFilter();
        decimalInputFilter.setMaxValue(999999.0);
        decimalInputFilter.setDecimalDigits(2);
        // A single watcher per bind is shared by all five fields, so a change in any one of them
        // rebuilds the combo from every field of the row.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A fresh combo is built on each change, not an update of the existing one. Only
                // the five values shown in the row are set on it, so nothing else from the
                // previous object at this position is carried over.
                selectedCombo = new FendShopGoodsCombo();
                selectedCombo.setComboName(((ComboViewHolder) holder).comboNameInput.getText().toString().trim());//商品规格
                selectedCombo.setComboRawMoney(((ComboViewHolder) holder).comboRawMoneyInput.getText().toString().trim());//门市价格
                selectedCombo.setComboMoney(((ComboViewHolder) holder).comboMoneyInput.getText().toString().trim());//活动特价
                selectedCombo.setPurchasingMoney(((ComboViewHolder) holder).purchasingMoneyInput.getText().toString().trim());//采购价格
                // The stock setter runs only when the trimmed field is non-empty; for example, "
                // 12 " becomes 12, and an empty field leaves setComboNum uncalled.
                if (!TextUtils.isEmpty(((ComboViewHolder) holder).comboNumInput.getText().toString().trim())){
                    selectedCombo.setComboNum(Integer.valueOf(((ComboViewHolder) holder).comboNumInput.getText().toString().trim()));//商品库存
                }
                // This writes into the list the adapter currently holds. The caller sees the edit
                // without any callback if it passed in that same list instance.
                combos.set(position, selectedCombo);
                if (listener != null){
                    listener.onComboChanged(position, selectedCombo);
                }
            }
        };

        //监听商品规格输入框的改变回调
        ((ComboViewHolder) holder).comboNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    ((ComboViewHolder) holder).comboNameInput.addTextChangedListener(textWatcher);
                }else {
                    ((ComboViewHolder) holder).comboNameInput.removeTextChangedListener(textWatcher);
                }
            }
        });
        //监听门市价格输入框的改变回调
        ((ComboViewHolder) holder).comboRawMoneyInput.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ((ComboViewHolder) holder).comboRawMoneyInput.setFilters(new InputFilter[]{decimalInputFilter});
        ((ComboViewHolder) holder).comboRawMoneyInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    ((ComboViewHolder) holder).comboRawMoneyInput.addTextChangedListener(textWatcher);
                }else {
                    ((ComboViewHolder) holder).comboRawMoneyInput.removeTextChangedListener(textWatcher);
                }
            }
        });
        //监听活动特价输入框的改变回调
        ((ComboViewHolder) holder).comboMoneyInput.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ((ComboViewHolder) holder).comboMoneyInput.setFilters(new InputFilter[]{decimalInputFilter});
        ((ComboViewHolder) holder).comboMoneyInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    ((ComboViewHolder) holder).comboMoneyInput.addTextChangedListener(textWatcher);
                }else {
                    ((ComboViewHolder) holder).comboMoneyInput.removeTextChangedListener(textWatcher);
                }
            }
        });

        //监听采购价格输入框的改变回调
        ((ComboViewHolder) holder).purchasingMoneyInput.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ((ComboViewHolder) holder).purchasingMoneyInput.setFilters(new InputFilter[]{decimalInputFilter});
        ((ComboViewHolder) holder).purchasingMoneyInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    ((ComboViewHolder) holder).purchasingMoneyInput.addTextChangedListener(textWatcher);
                }else {
                    ((ComboViewHolder) holder).purchasingMoneyInput.removeTextChangedListener(textWatcher);
                }
            }
        });
        //监听商品库存输入框的改变回调
        ((ComboViewHolder) holder).comboNumInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    ((ComboViewHolder) holder).comboNumInput.addTextChangedListener(textWatcher);
                }else {
                    ((ComboViewHolder) holder).comboNumInput.removeTextChangedListener(textWatcher);
                }
            }
        });

        // Stock uses its own filter instance, capped at 999999.
        IntegerInputFilter integerInputFilter = new IntegerInputFilter();
        integerInputFilter.setMaxValue(999999);

        ((ComboViewHolder) holder).comboNumInput.setFilters(new InputFilter[]{integerInputFilter});
        ((ComboViewHolder) holder).deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemDelete(position);
                }
            }
        });
    }

    /**
     * Receives row deletions and rebuilt combos, each identified by its adapter position.
     */
    public interface ComboActionListener{

        public void onItemDelete(int position);
        public void onComboChanged(int position, FendShopGoodsCombo combo);
    }

    /**
     * Looks up the row's delete icon and five inputs once, so binding does not search the layout
     * again.
     */
    public class ComboViewHolder extends RecyclerView.ViewHolder{

        public ImageView deleteButton;
        public EditText comboNameInput;
        public EditText comboRawMoneyInput;
        public EditText comboMoneyInput;
        public EditText purchasingMoneyInput;
        public EditText comboNumInput;

        public ComboViewHolder(@NonNull View itemView) {
            super(itemView);
            RelativeLayout rlItemLayout = (RelativeLayout) itemView.findViewById(R.id.rlItemLayout);
            deleteButton = itemView.findViewById(R.id.ivDelete);
            comboNameInput = itemView.findViewById(R.id.etShangPinGuiGe);
            comboRawMoneyInput = itemView.findViewById(R.id.etMenShiJia);
            comboMoneyInput = itemView.findViewById(R.id.etHuoDongJia);
            purchasingMoneyInput = itemView.findViewById(R.id.etCaiGouJia);
            comboNumInput = itemView.findViewById(R.id.etKuCun);
        }

    }

}
