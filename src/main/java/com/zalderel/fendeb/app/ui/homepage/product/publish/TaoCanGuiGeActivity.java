/*
 * Lets the user review, add, edit and delete package combos for a product, then hands the edited
 * list back to the calling screen. The combo list arrives in the "fendShopGoodsCombos" extra and
 * is paired with comboFlags, a parallel list of "0"/"1" strings that must stay index-aligned with
 * goodsCombos. Every adapter callback changes one or both lists and then pushes them to the
 * adapter with updateData. onCreate runs initViews, bindListeners and loadGoodsCombos in that
 * order, so the layout manager and decoration exist before any adapter is attached. The confirm
 * button returns the list with RESULT_OK.
 */
package com.zalderel.fendeb.app.ui.homepage.product.publish;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.DensityUtils;
import app.util.DialogHelper;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.FendShopGoodsCombo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.StatusBarUtils;

public class TaoCanGuiGeActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.btnCustom)
    public Button btnCustom;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.llTianJiaShangPinGuiGe)
    public LinearLayout llTianJiaShangPinGuiGe;

    /**
     * Combos being edited; may stay null when the intent had no extra, until the first combo is
     * added through the dialog.
     */
    public List<FendShopGoodsCombo> goodsCombos;
    public TaoCanGuiGeRecyclerAdapter adapter;
    /**
     * One flag per combo at the same index, so every insert or removal in goodsCombos needs the
     * matching change here; starts null and is created on first use.
     */
    public List<String> comboFlags;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_can_gui_ge);
        ButterKnife.bind(this);

        initViews();
        bindListeners();
        loadGoodsCombos();
    }

    /**
     * Reads the incoming combos, picks between the empty view and the list, and builds the adapter
     * only when there is at least one combo; otherwise the adapter stays null until the add dialog
     * creates it.
     */
    public final void loadGoodsCombos() {
        // Unchecked cast: whatever list the caller put under this key is used directly and becomes
        // the list this screen edits and returns.
        goodsCombos = (List<FendShopGoodsCombo>) getIntent().getSerializableExtra("fendShopGoodsCombos");

        if (goodsCombos == null || goodsCombos.size() == 0) {
            rlEmptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            rlEmptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Flags are appended rather than replaced; because this runs once from onCreate, the
            // list is empty at this point and ends up the same length as goodsCombos.
            if (comboFlags == null) {
                comboFlags = new ArrayList<>();
            }
            // Flag "1" marks a combo with at least two introduces, "0" otherwise
            for (int i = 0; i < goodsCombos.size(); i++) {
                // Example: combos with 0, 1 and 3 introduces (or a null list) give flags "0", "0",
                // "1".
                if (goodsCombos.get(i).getFendComboIntroduces() == null ||
                        goodsCombos.get(i).getFendComboIntroduces().size() == 0) {
                    comboFlags.add("0");
                } else {
                    if (goodsCombos.get(i).getFendComboIntroduces().size() < 2) {
                        comboFlags.add("0");
                    } else {
                        comboFlags.add("1");
                    }
                }
            }

            // These callbacks are the only place the adapter reports edits, and they are the same
            // as the set built in the add-dialog path, so a change to one set must be made to the
            // other.
            adapter = new TaoCanGuiGeRecyclerAdapter(this, goodsCombos, comboFlags, new TaoCanGuiGeRecyclerAdapter.ComboChangeListener() {
                @Override
                public void onIntroduceEdited(int position, FendShopGoodsCombo fendShopGoodsCombo) {
                    goodsCombos.set(position, fendShopGoodsCombo);
                    // Recomputes the flag from the new introduce count with the same rule as the
                    // load loop, so editing can move a combo between "0" and "1".
                    if (fendShopGoodsCombo.getFendComboIntroduces() == null ||
                            fendShopGoodsCombo.getFendComboIntroduces().size() == 0) {
                        comboFlags.set(position, "0");
                    } else {
                        if (fendShopGoodsCombo.getFendComboIntroduces().size() < 2) {
                            comboFlags.set(position, "0");
                        } else {
                            comboFlags.set(position, "1");
                        }
                    }
                    // The adapter field is assigned only after this constructor returns; the check
                    // covers a callback that fires before then.
                    if (adapter != null) {
                        adapter.updateData(goodsCombos, comboFlags);
                    }
                }

                @Override
                public void onComboEdited(int position, FendShopGoodsCombo fendShopGoodsCombo) {
                    goodsCombos.set(position, fendShopGoodsCombo);
                    if (adapter != null) {
                        adapter.updateData(goodsCombos, comboFlags);
                    }
                }

                @Override
                public void onStateChanged(int position, String flag) {
                    comboFlags.set(position, flag);
                    if (adapter != null) {
                        adapter.updateData(goodsCombos, comboFlags);
                    }
                }

                @Override
                public void onIntroduceAdded(int position, FendShopGoodsCombo fendShopGoodsCombo) {
                    goodsCombos.set(position, fendShopGoodsCombo);
                    if (fendShopGoodsCombo.getFendComboIntroduces() == null ||
                            fendShopGoodsCombo.getFendComboIntroduces().size() == 0) {
                        comboFlags.set(position, "0");
                    } else {
                        if (fendShopGoodsCombo.getFendComboIntroduces().size() < 2) {
                            comboFlags.set(position, "0");
                        } else {
                            comboFlags.set(position, "1");
                        }
                    }
                    if (adapter != null) {
                        adapter.updateData(goodsCombos, comboFlags);
                    }
                }

                @Override
                public void onIntroduceRemoved(int position, FendShopGoodsCombo fendShopGoodsCombo) {
                    goodsCombos.set(position, fendShopGoodsCombo);
                    if (fendShopGoodsCombo.getFendComboIntroduces() == null ||
                            fendShopGoodsCombo.getFendComboIntroduces().size() == 0) {
                        comboFlags.set(position, "0");
                    } else {
                        if (fendShopGoodsCombo.getFendComboIntroduces().size() < 2) {
                            comboFlags.set(position, "0");
                        } else {
                            comboFlags.set(position, "1");
                        }
                    }
                    if (adapter != null) {
                        adapter.updateData(goodsCombos, comboFlags);
                    }
                }

                @Override
                public void onComboDeleted(int position) {
                    goodsCombos.remove(position);
                    comboFlags.remove(position);
                    if (adapter != null) {
                        adapter.updateData(goodsCombos, comboFlags);
                    }

                    // Deleting the last combo switches back to the empty view; the adapter is kept
                    // and reused by a later add.
                    if (goodsCombos.size() == 0) {
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    public final void bindListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming needs at least one combo; with none, a toast is shown and the screen
                // stays open.
                if (goodsCombos == null || goodsCombos.size() == 0) {
                    DialogHelper.showToast(TaoCanGuiGeActivity.this, "请添加商品规格");
                } else {
                    Intent intent = new Intent();
                    // The cast works for both sources of this list: a Serializable extra or an
                    // ArrayList created in the add path.
                    intent.putExtra("fendShopGoodsCombos", (Serializable) goodsCombos);
                    setResult(RESULT_OK, intent);

                    finish();
                }
            }
        });
        llTianJiaShangPinGuiGe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.showAddComboDialog(TaoCanGuiGeActivity.this, new DialogHelper.ComboInputListener() {
                    @Override
                    public void onComboInput(String name, String rawPrice, String price, String profitPrice, String num) {
                        FendShopGoodsCombo combo = new FendShopGoodsCombo();
                        combo.setComboName(name);
                        combo.setComboRawMoney(rawPrice);
                        combo.setComboMoney(price);
                        combo.setPurchasingMoney(profitPrice);
                        combo.setComboNum(Integer.valueOf(num));
                        // A new combo has no introduces, which is why its flag below is "0",
                        // matching the count rule.
                        combo.setFendComboIntroduces(null);

                        if (goodsCombos == null) {
                            goodsCombos = new ArrayList<>();
                        }
                        goodsCombos.add(combo);

                        rlEmptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        // Needed when loadGoodsCombos found no combos and so never created the
                        // flag list.
                        if (comboFlags == null) {
                            comboFlags = new ArrayList<>();
                        }
                        comboFlags.add("0");

                        // The first combo added to an initially empty screen creates and attaches
                        // the adapter; every later add only refreshes it with the grown lists.
                        if (adapter == null) {
                            adapter = new TaoCanGuiGeRecyclerAdapter(TaoCanGuiGeActivity.this, goodsCombos, comboFlags, new TaoCanGuiGeRecyclerAdapter.ComboChangeListener() {
                                @Override
                                public void onIntroduceEdited(int position, FendShopGoodsCombo fendShopGoodsCombo) {
                                    goodsCombos.set(position, fendShopGoodsCombo);
                                    if (fendShopGoodsCombo.getFendComboIntroduces() == null ||
                                            fendShopGoodsCombo.getFendComboIntroduces().size() == 0) {
                                        comboFlags.set(position, "0");
                                    } else {
                                        if (fendShopGoodsCombo.getFendComboIntroduces().size() < 2) {
                                            comboFlags.set(position, "0");
                                        } else {
                                            comboFlags.set(position, "1");
                                        }
                                    }
                                    if (adapter != null) {
                                        adapter.updateData(goodsCombos, comboFlags);
                                    }
                                }

                                @Override
                                public void onComboEdited(int position, FendShopGoodsCombo fendShopGoodsCombo) {
                                    goodsCombos.set(position, fendShopGoodsCombo);
                                    if (adapter != null) {
                                        adapter.updateData(goodsCombos, comboFlags);
                                    }
                                }

                                @Override
                                public void onStateChanged(int position, String flag) {
                                    comboFlags.set(position, flag);
                                    if (adapter != null) {
                                        adapter.updateData(goodsCombos, comboFlags);
                                    }
                                }

                                @Override
                                public void onIntroduceAdded(int position, FendShopGoodsCombo fendShopGoodsCombo) {
                                    goodsCombos.set(position, fendShopGoodsCombo);
                                    if (fendShopGoodsCombo.getFendComboIntroduces() == null ||
                                            fendShopGoodsCombo.getFendComboIntroduces().size() == 0) {
                                        comboFlags.set(position, "0");
                                    } else {
                                        if (fendShopGoodsCombo.getFendComboIntroduces().size() < 2) {
                                            comboFlags.set(position, "0");
                                        } else {
                                            comboFlags.set(position, "1");
                                        }
                                    }
                                    if (adapter != null) {
                                        adapter.updateData(goodsCombos, comboFlags);
                                    }
                                }

                                @Override
                                public void onIntroduceRemoved(int position, FendShopGoodsCombo fendShopGoodsCombo) {
                                    goodsCombos.set(position, fendShopGoodsCombo);
                                    if (fendShopGoodsCombo.getFendComboIntroduces() == null ||
                                            fendShopGoodsCombo.getFendComboIntroduces().size() == 0) {
                                        comboFlags.set(position, "0");
                                    } else {
                                        if (fendShopGoodsCombo.getFendComboIntroduces().size() < 2) {
                                            comboFlags.set(position, "0");
                                        } else {
                                            comboFlags.set(position, "1");
                                        }
                                    }
                                    if (adapter != null) {
                                        adapter.updateData(goodsCombos, comboFlags);
                                    }
                                }

                                @Override
                                public void onComboDeleted(int position) {
                                    goodsCombos.remove(position);
                                    comboFlags.remove(position);
                                    if (adapter != null) {
                                        adapter.updateData(goodsCombos, comboFlags);
                                    }

                                    if (goodsCombos.size() == 0) {
                                        rlEmptyLayout.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                }
                            });
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.updateData(goodsCombos, comboFlags);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets up the title bar, item spacing and a vertical list; it runs before loadGoodsCombos so
     * the adapter is attached to a configured RecyclerView.
     */
    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("套餐规格");

        // Converts 10 dp to pixels for the gap placed above each row.
        recyclerView.addItemDecoration(new TaoCanGuiGeActivity.SpacingItemDecoration(
                DensityUtils.dp2px(10.0F)));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Adds a fixed top gap above every item, including the first, and no side or bottom gap, so
     * rows are separated by exactly spacing pixels.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The super call may set values, but all four sides are then overwritten, so only
            // spacing at the top takes effect.
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = spacing;
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one in onResume so each start recorded by StatService is
        // paired with its end.
        StatService.onPageEnd(this, "TaoCanGuiGeActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "TaoCanGuiGeActivity");
    }

}
