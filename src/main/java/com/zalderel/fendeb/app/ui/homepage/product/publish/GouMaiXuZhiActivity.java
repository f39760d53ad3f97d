/*
 * Lets the user view, add, edit and delete FendGoodsNoticeContext entries held inside a
 * FendGoodsNotice, then hands the edited notice back to the caller. The notice arrives as the
 * serializable intent extra "fendGoodsNotice", and initData shows either the empty layout or a
 * RecyclerView backed by GouMaiXuZhiRecyclerAdapter. The adapter reports removals and edits
 * through OnItemChangeListener. The activity applies each one to the contexts list, stores the
 * list back into notice and refreshes the adapter. The custom button renumbers the entries' sort
 * values and returns the notice under the same extra key with RESULT_OK.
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
import com.zalderel.fendeb.app.model.FendGoodsNotice;
import com.zalderel.fendeb.app.model.FendGoodsNoticeContext;

import java.util.ArrayList;
import java.util.List;

import app.util.StatusBarUtils;

//购买须知
public class GouMaiXuZhiActivity extends GlobalActivity {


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
	@BindView(R.id.llTianJiaGouMaiXuZhi)
	public LinearLayout llTianJiaGouMaiXuZhi;

	/**
	 * Built in initData when the passed notice already has entries, otherwise by the first
	 * confirmed add dialog; while null, the list view has not been set up.
	 */
	public GouMaiXuZhiRecyclerAdapter adapter;
	/**
	 * Notice under edit; stays null when none was passed and nothing is added, and is then
	 * returned as a null extra.
	 */
	public FendGoodsNotice notice;
	/**
	 * Once loaded or created, this is the same list object the notice holds, so changes made in
	 * place are seen through both.
	 */
	public List<FendGoodsNoticeContext> contexts;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gou_mai_xu_zhi);
		// Binding must come before initViews, because the annotated view fields are null until
		// ButterKnife fills them.
		ButterKnife.bind(this);
		// initViews installs the layout manager before initData may attach an adapter to the
		// RecyclerView.
		initViews();
		initListeners();
		initData();
	}

	public final void initData() {
		notice = (FendGoodsNotice) getIntent().getSerializableExtra("fendGoodsNotice");
		// contexts is left null when the extra is missing or carries no list, which leads to the
		// empty branch below.
		if (notice != null && notice.getFendGoodsNoticeContexts() != null) {
			contexts = notice.getFendGoodsNoticeContexts();
		}

		if (contexts == null || contexts.isEmpty() || contexts.size() == 0) {
			rlEmptyLayout.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		} else {
			rlEmptyLayout.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			// Removals and edits from the adapter are applied to the shared list here, so the
			// notice and the adapter stay in step.
			adapter = new GouMaiXuZhiRecyclerAdapter(this, contexts, new GouMaiXuZhiRecyclerAdapter.OnItemChangeListener() {
				@Override
				public void onItemRemove(int position) {
					contexts.remove(position);
					if (adapter != null) {
						adapter.updateContexts(contexts);
					}

					if (contexts.size() == 0) {
						// An emptied list is stored as null, so the save button's null-or-empty
						// check skips renumbering and the notice goes back with no entry list.
						notice.setFendGoodsNoticeContexts(null);
						rlEmptyLayout.setVisibility(View.VISIBLE);
						recyclerView.setVisibility(View.GONE);
					} else {
						notice.setFendGoodsNoticeContexts(contexts);
					}
				}

				@Override
				public void onItemUpdate(int position, FendGoodsNoticeContext tempContext) {
					// The edited entry replaces the old one at the same index, so the order of the
					// entries is kept.
					contexts.set(position, tempContext);
					notice.setFendGoodsNoticeContexts(contexts);
					if (adapter != null) {
						adapter.updateContexts(contexts);
					}
				}
			});
			recyclerView.setAdapter(adapter);
		}
	}

	public final void initListeners() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnCustom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Each sort becomes the entry's current index. For example, after deleting the
				// middle one of three entries, the remaining two get sorts 0 and 1.
				if (notice != null && notice.getFendGoodsNoticeContexts() != null && !notice.getFendGoodsNoticeContexts().isEmpty()) {
					contexts = notice.getFendGoodsNoticeContexts();
					for (int i = 0; i < contexts.size(); i++) {
						FendGoodsNoticeContext context = contexts.get(i);
						context.setSort(i);
						contexts.set(i, context);
					}
					notice.setFendGoodsNoticeContexts(contexts);
				}

				Intent intent = new Intent();
				// notice may still be null here, so the caller can receive a null extra with
				// RESULT_OK.
				intent.putExtra("fendGoodsNotice", notice);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		llTianJiaGouMaiXuZhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Empty strings open the input dialog with blank title and text fields for a new
				// entry.
				DialogHelper.showInputDialog(GouMaiXuZhiActivity.this, "", "", new DialogHelper.TitleInputCallback() {
					@Override
					public void onConfirm(String title, String redText) {
						FendGoodsNoticeContext context = new FendGoodsNoticeContext();
						context.setFendGoodsNoticeTitle(title);
						context.setFendGoodsNoticeContext(redText);

						// Creates a notice on the first add when the caller passed none.
						if (notice == null) {
							notice = new FendGoodsNotice();
						}

						if (contexts == null) {
							contexts = new ArrayList<>();
						}

						contexts.add(context);
						notice.setFendGoodsNoticeContexts(contexts);

						// A null adapter means initData found no entries. The adapter is built
						// here with the same remove and update handling.
						if (adapter == null) {
							rlEmptyLayout.setVisibility(View.GONE);
							recyclerView.setVisibility(View.VISIBLE);
							adapter = new GouMaiXuZhiRecyclerAdapter(GouMaiXuZhiActivity.this, contexts, new GouMaiXuZhiRecyclerAdapter.OnItemChangeListener() {
								@Override
								public void onItemRemove(int position) {
									contexts.remove(position);
									if (adapter != null) {
										adapter.updateContexts(contexts);
									}

									if (contexts.size() == 0) {
										notice.setFendGoodsNoticeContexts(null);
										rlEmptyLayout.setVisibility(View.VISIBLE);
										recyclerView.setVisibility(View.GONE);
									} else {
										notice.setFendGoodsNoticeContexts(contexts);
									}
								}

								@Override
								public void onItemUpdate(int position, FendGoodsNoticeContext tempContext) {
									contexts.set(position, tempContext);
									notice.setFendGoodsNoticeContexts(contexts);
									if (adapter != null) {
										adapter.updateContexts(contexts);
									}
								}
							});
							recyclerView.setAdapter(adapter);
						} else {
							rlEmptyLayout.setVisibility(View.GONE);
							recyclerView.setVisibility(View.VISIBLE);
							adapter.updateContexts(contexts);
						}
					}
				});
			}
		});
	}

	public final void initViews() {
		StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
		btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
		tvTitle.setText("购买须知");

		// Adds a 10dp gap, converted to pixels, above each row.
		recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(10.0F)));
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page-tracking session started in onResume, under the same page name.
		StatService.onPageEnd(this, "GouMaiXuZhiActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(this, "GouMaiXuZhiActivity");
	}

	/**
	 * Item decoration that gives every row, including the first, a fixed top offset and no offset
	 * on the other sides.
	 */
	public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

		public int spacing;

		public SpacingItemDecoration(int spacing) {
			this.spacing = spacing;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			super.getItemOffsets(outRect, view, parent, state);
			// Only the top is set, so the first row is also pushed down by the spacing.
			outRect.top = spacing;
			outRect.left = 0;
			outRect.right = 0;
			outRect.bottom = 0;
		}
	}
}
