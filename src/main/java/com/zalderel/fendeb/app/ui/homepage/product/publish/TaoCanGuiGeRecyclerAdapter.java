/*
 * Binds a list of goods combos into RecyclerView rows. Each row shows the combo's name, stock and
 * three prices above a nested list of its introduce entries, with buttons to edit, delete, add an
 * entry, and collapse or expand that list. The combos list and the parallel expandStates list are
 * shared by reference with the caller: edits from dialogs and from each row's nested adapter are
 * written into them in place, and then the ComboChangeListener is told. A confirmed delete is only
 * passed to the listener, and updateData swaps in new lists and rebinds every row. Dialogs come
 * from DialogHelper and need the context to be an Activity.
 */
package com.zalderel.fendeb.app.ui.homepage.product.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DensityUtils;
import app.util.DialogHelper;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.FendComboIntroduce;
import com.zalderel.fendeb.app.model.FendShopGoodsCombo;

import java.util.ArrayList;
import java.util.List;

public class TaoCanGuiGeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<FendShopGoodsCombo> combos;
    /**
     * Must hold a non-null entry for each index of combos, because onBindViewHolder reads it by
     * position and calls equals on it; a value other than the three codes leaves both buttons as
     * the reused view last had them.
     */
    public List<String> expandStates;  // 0表示没有展开的内容,1表示可以收起,2表示可以展开
    /**
     * Holds the nested adapter created most recently by any row's bind or first added entry, so it
     * is shared across rows; the collapse and expand buttons instead look up their own row's
     * adapter through rowAdapter.
     */
    public TaoCanIntroduceRecyclerAdapter introduceAdapter;
    /**
     * May be null; every notification below checks it before calling.
     */
    public ComboChangeListener listener;

    /**
     * The given lists are kept as they are, so changes made here through set and add are visible
     * to the caller and the other way round.
     */
    public TaoCanGuiGeRecyclerAdapter(Context context, List<FendShopGoodsCombo> combos, List<String> expandStates, ComboChangeListener listener) {
        this.context = context;
        this.combos = combos;
        this.expandStates = expandStates;
        this.listener = listener;
    }

    @Override
    public GuiGeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the item the parent's layout params
        // while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_tao_can_gui_ge_item, parent, false);
        return new GuiGeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a missing combos list shows no rows instead of failing.
        return combos == null || combos.isEmpty() ? 0 : combos.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // position is captured as a final value here, and every click and dialog callback below
        // reads and writes combos and expandStates at this index.
        final FendShopGoodsCombo combo = combos.get(position);
        final GuiGeViewHolder viewHolder = (GuiGeViewHolder) holder;

        viewHolder.titleView.setText(combo.getComboName());
        viewHolder.stockView.setText("库存:" + combo.getComboNum() + "份");
        viewHolder.marketPriceView.setText("门市价:" + combo.getComboRawMoney() + "元");
        viewHolder.activityPriceView.setText("活动价:" + combo.getComboMoney() + "元");
        viewHolder.purchasePriceView.setText("采购价:" + combo.getPurchasingMoney() + "元");

        // Rows with no entries hide the nested list. Otherwise a fresh nested adapter is built on
        // every bind over the combo's own list, and it is also stored in the shared field.
        if (combo.getFendComboIntroduces() == null || combo.getFendComboIntroduces().size() == 0) {
            viewHolder.introduceList.setVisibility(View.GONE);
        } else {
            viewHolder.introduceList.setVisibility(View.VISIBLE);
            final TaoCanIntroduceRecyclerAdapter adapter = introduceAdapter = new TaoCanIntroduceRecyclerAdapter(context, combo.getFendComboIntroduces(), new TaoCanIntroduceRecyclerAdapter.OnItemActionListener() {
                @Override
                public void onDelete(int i) {
                    List<FendComboIntroduce> introduces = combo.getFendComboIntroduces();
                    introduces.remove(i) ;
                    combo.setFendComboIntroduces(introduces);
                    combos.set(position, combo);
                    if (listener != null) listener.onIntroduceRemoved(position, combo);
                }

                @Override
                public void onEdit(int i, FendComboIntroduce introduce) {
                    List<FendComboIntroduce> introduces = combo.getFendComboIntroduces();
                    introduces.set(i, introduce) ;
                    combo.setFendComboIntroduces(introduces);
                    combos.set(position, combo);
                    if (listener != null) listener.onIntroduceEdited(position, combo);
                }
            });
            viewHolder.introduceList.setAdapter(adapter);
        }

        // equals is called on the stored string, so a null entry for this position throws
        // NullPointerException.
        if (expandStates.get(position).equals("0")) {    // 没有更多内容
            viewHolder.collapseButton.setVisibility(View.GONE);
            viewHolder.expandButton.setVisibility(View.GONE);
        } else if (expandStates.get(position).equals("1")) { // 展开
            viewHolder.collapseButton.setVisibility(View.VISIBLE);
            viewHolder.expandButton.setVisibility(View.GONE);

            // setEditable goes to the shared field. For a row with entries this is the adapter
            // just made above; for a row without entries it is whatever an earlier bind or add
            // left there, or null if none was made yet.
            if (introduceAdapter != null) {
                introduceAdapter.setEditable(true);
            }
        } else if (expandStates.get(position).equals("2")) { // 收起
            viewHolder.collapseButton.setVisibility(View.GONE);
            viewHolder.expandButton.setVisibility(View.VISIBLE);

            if (introduceAdapter != null) {
                introduceAdapter.setEditable(false);
            }
        }

        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the combo dialog prefilled with the current values, with stock turned into
                // a string. The context must be an Activity, or the cast throws
                // ClassCastException.
                DialogHelper.showComboDialog((Activity) context, combo.getComboName(), combo.getComboRawMoney(), combo.getComboMoney(), combo.getPurchasingMoney(), combo.getComboNum() + "", new DialogHelper.ComboInputListener() {
                    @Override
                    public void onComboInput(String title, String marketPrice, String activityPrice, String purchasePrice, String stock) {
                        // Reads the combo again by index rather than using the bound object, then
                        // overwrites every field with the dialog's strings.
                        FendShopGoodsCombo c = combos.get(position);
                        c.setComboName(title);
                        c.setComboRawMoney(marketPrice);
                        c.setComboMoney(activityPrice);
                        c.setPurchasingMoney(purchasePrice);
                        // Integer.valueOf throws NumberFormatException if stock is not a whole
                        // number in int range. The four fields set above stay changed, and the
                        // write-back and notification after this line do not run.
                        c.setComboNum(Integer.valueOf(stock));
                        combos.set(position, c);

                        if (listener != null) listener.onComboEdited(position, c);
                    }
                });
            }
        });

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancelling does nothing. Confirming only passes the index on; the adapter itself
                // removes nothing from combos or expandStates.
                DialogHelper.showConfirmDialog((Activity) context, "确认删除此商品及其商品搭配吗？", "取消", "确定", new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        if (listener != null) listener.onComboDeleted(position);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        viewHolder.addIntroduceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens an empty introduce dialog; the entry built from its three strings is
                // appended to this combo's list.
                DialogHelper.showIntroduceDialog((Activity) context, "", "", "", new DialogHelper.IntroduceInputCallback() {
                    @Override
                    public void onIntroduceInput(String introduce, String introducePrice, String remark) {
                        FendComboIntroduce i = new FendComboIntroduce();
                        i.setIntroduce(introduce);
                        i.setMoney(introducePrice);
                        i.setRemark(remark);

                        // A null or empty list may leave the row hidden without an adapter of its
                        // own, so both are created here. The row is made visible before
                        // the adapter is attached.
                        if (combo.getFendComboIntroduces() == null || combo.getFendComboIntroduces().isEmpty()) {
                            final List<FendComboIntroduce> introduces = new ArrayList<FendComboIntroduce>();
                            introduces.add(i);
                            combo.setFendComboIntroduces(introduces);
                            ((GuiGeViewHolder) holder).introduceList.setVisibility(View.VISIBLE);
                            // This adapter replaces the shared field and gets the same remove and
                            // edit handling as one made during binding.
                            introduceAdapter = new TaoCanIntroduceRecyclerAdapter(context, combo.getFendComboIntroduces(), new TaoCanIntroduceRecyclerAdapter.OnItemActionListener() {
                                @Override
                                public void onDelete(int i) {
                                    List<FendComboIntroduce> introduces = combo.getFendComboIntroduces();
                                    introduces.remove(i) ;
                                    combo.setFendComboIntroduces(introduces);
                                    combos.set(position, combo);
                                    if (listener != null) listener.onIntroduceRemoved(position, combo);
                                }

                                @Override
                                public void onEdit(int i, FendComboIntroduce introduce) {
                                    List<FendComboIntroduce> introduces = combo.getFendComboIntroduces();
                                    introduces.set(i, introduce) ;
                                    combo.setFendComboIntroduces(introduces);
                                    combos.set(position, combo);
                                    if (listener != null) listener.onIntroduceEdited(position, combo);
                                }
                            });
                            ((GuiGeViewHolder) holder).introduceList.setAdapter(introduceAdapter);
                        } else {
                            // An existing list is appended to in place and handed to the row's
                            // adapter so it can redraw.
                            final List<FendComboIntroduce> introduces = combo.getFendComboIntroduces();
                            introduces.add(i);

                            combo.setFendComboIntroduces(introduces);

                            // The row's attached adapter is used rather than the shared field, so
                            // the update reaches this row's nested list. If none is attached, the
                            // entry is still stored in the combo.
                            if (rowAdapter(viewHolder) != null) {
                                rowAdapter(viewHolder).setIntroduces(introduces);
                            }
                        }

                        combos.set(position, combo);

                        // After an add the list holds at least one entry. With exactly one, the
                        // state becomes 0 and both buttons are hidden on the next bind. From two
                        // onwards it becomes 1, so going from one to two entries turns 0 into 1,
                        // and a collapsed row in state 2 is reset to 1. The buttons themselves are
                        // not changed here.
                        if (combo.getFendComboIntroduces() == null || combo.getFendComboIntroduces().size() == 0) {
                            expandStates.set(position, "0");
                        } else if (combo.getFendComboIntroduces().size() < 2) {
                            expandStates.set(position, "0");
                        } else {
                            expandStates.set(position, "1");
                        }

                        if (listener != null) listener.onIntroduceAdded(position, combo);
                    }
                });
            }
        });

        // Only the stored state and this row's editability change here. Which of the two buttons
        // is visible is updated only when the row is bound again.
        viewHolder.collapseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandStates.set(position, "2");
                if (listener != null) listener.onStateChanged(position, "2");

                if (rowAdapter(viewHolder) != null) rowAdapter(viewHolder).setEditable(false);
            }
        });

        // Mirrors collapse: stores 1, reports it and makes this row's entries editable.
        viewHolder.expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandStates.set(position, "1");
                if (listener != null) listener.onStateChanged(position, "1");

                if (rowAdapter(viewHolder) != null) rowAdapter(viewHolder).setEditable(true);
            }
        });
    }

    /**
     * Returns the adapter currently attached to the row's nested list, or null when none was ever
     * set. The cast matches every setAdapter call in this class.
     */
    private TaoCanIntroduceRecyclerAdapter rowAdapter(GuiGeViewHolder holder) {
        return (TaoCanIntroduceRecyclerAdapter) holder.introduceList.getAdapter();
    }

    /**
     * The two new lists must again line up index by index. notifyDataSetChanged rebinds every row,
     * which rebuilds the nested adapters of rows that have entries.
     */
    public void updateData(List<FendShopGoodsCombo> combos, List<String> expandStates) {
        this.combos = combos;
        this.expandStates = expandStates;
        notifyDataSetChanged();
    }

    /**
     * An inner class rather than a static one, so it can reach the adapter's context for the
     * layout manager. One-time setup lives in the constructor: adding the decoration in
     * onBindViewHolder would stack another top gap each time the holder is reused.
     */
    public class GuiGeViewHolder extends RecyclerView.ViewHolder {

        public ImageView deleteButton;
        public ImageView editButton;
        public TextView titleView;
        public TextView stockView;
        public TextView marketPriceView;
        public TextView activityPriceView;
        public TextView purchasePriceView;
        public RecyclerView introduceList;
        public LinearLayout addIntroduceLayout;
        public ImageView collapseButton;
        public ImageView expandButton;

        public GuiGeViewHolder(View itemView) {
            super(itemView);

            RelativeLayout layout = itemView.findViewById(R.id.rlItemLayout);
            deleteButton = itemView.findViewById(R.id.ivDelete);
            editButton = itemView.findViewById(R.id.ivEdit);
            titleView = itemView.findViewById(R.id.tvTitle);
            stockView = itemView.findViewById(R.id.tvKuCun);
            marketPriceView = itemView.findViewById(R.id.tvMenShiJia);
            activityPriceView = itemView.findViewById(R.id.tvHuoDongJia);
            purchasePriceView = itemView.findViewById(R.id.tvCaiGouJia);
            introduceList = itemView.findViewById(R.id.recyclerView);
            addIntroduceLayout = itemView.findViewById(R.id.llTianJiaLayout);
            collapseButton = itemView.findViewById(R.id.ivClose);
            expandButton = itemView.findViewById(R.id.ivShow);

            // 给RecyclerView的条目添加顶部间距
            introduceList.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(10.0F)));

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            introduceList.setLayoutManager(layoutManager);
        }
    }

    /**
     * Gives every item of a nested list, including the first, a top gap of topOffset pixels and no
     * other spacing. The value arrives already in pixels, converted from 10dp by the holder.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        public int topOffset;

        public SpaceItemDecoration(int topOffset) {
            this.topOffset = topOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Assigned after the super call so these values override whatever it set.
            outRect.top = topOffset;
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
        }
    }

    /**
     * Receives every change the adapter makes or asks for, each with the row index it came from;
     * where a combo is passed, it is the object stored in combos at that index.
     */
    public interface ComboChangeListener {
        void onComboDeleted(int position);

        void onStateChanged(int position, String state);

        void onIntroduceAdded(int position, FendShopGoodsCombo combo);

        void onIntroduceEdited(int position, FendShopGoodsCombo combo);

        void onIntroduceRemoved(int position, FendShopGoodsCombo combo);

        void onComboEdited(int position, FendShopGoodsCombo combo);
    }
}
