/*
 * Builds and submits a product form. It collects a title, an intro, a list of price combos (DanPin
 * or TaoCan), minimum and limit quantities, images (the picker offers at most five in total), and
 * settings returned by several child screens, then posts the ShopGood model as JSON to the add or
 * update endpoint. onCreate binds views and wires listeners. It then either loads an existing
 * product (edit mode) or starts a blank one, and separately fetches the shop status that
 * publishing needs. The shared goods object collects state from bindProduct, onActivityResult and
 * the two submit handlers. Local images are uploaded through a token request and the Qiniu SDK
 * before submitProduct runs, and imageUploadState tracks which indexes still need uploading.
 */
package com.zalderel.fendeb.app.ui.homepage.product.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.DensityUtils;
import app.util.DialogHelper;
import app.util.Md5Util;
import app.util.IntegerInputFilter;
import app.util.AppUtils;
import app.util.BitmapSaver;

import app.api.ApiUrls;

import com.baidu.mobstat.StatService;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.FendGoodsImage;
import com.zalderel.fendeb.app.model.FendGoodsNotice;
import com.zalderel.fendeb.app.model.FendShare;
import com.zalderel.fendeb.app.model.FendShopGoodsCombo;
import com.zalderel.fendeb.app.model.PublishData;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.ShopCategory;
import com.zalderel.fendeb.app.model.ShopGood;
import com.zalderel.fendeb.app.model.ShopSetStatus;
import com.zalderel.fendeb.app.ui.common.photo.LocalPhotoActivity;
import com.zalderel.fendeb.app.ui.common.photo.PrePhotoActivity;
import com.zalderel.fendeb.app.ui.homepage.ShopSetActivity;
import com.zalderel.fendeb.app.widget.FullyLinearLayoutManager;

import app.util.net.ApiClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StatusBarUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

/**
 * 发布商品页面
 */
public class PublishProductActivity extends GlobalActivity {

    // 返回按钮
    @BindView(R.id.btnBack)
    public Button btnBack;

    // 标题
    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    // 单品规格
    @BindView(R.id.rbDanPin)
    public RadioButton rbDanPin;

    // 套餐规格
    @BindView(R.id.rbTaoCan)
    public RadioButton rbTaoCan;

    // 标题输入框
    @BindView(R.id.etTitle)
    public EditText etTitle;

    // 简介
    @BindView(R.id.etInfo)
    public EditText etInfo;

    // 简介字数统计
    @BindView(R.id.tvInfoLength)
    public TextView tvInfoLength;

    // 起购数量输入前后的文本长度
    public int qiGouPrevLen = 0;
    /**
     * Compared with qiGouPrevLen in afterTextChanged: a smaller current length means the edit
     * removed characters, which is the only case in which a leading zero is stripped from the
     * minimum field.
     */
    public int qiGouCurLen = 0;

    // 起购数量
    @BindView(R.id.etQiGouShuLiang)
    public EditText etQiGouShuLiang;

    @BindView(R.id.tvQiGouShuLiangRightText)
    public TextView tvQiGouShuLiangRightText;

    // 不限购
    @BindView(R.id.rbBuXianGou)
    public RadioButton rbBuXianGou;

    // 限购
    @BindView(R.id.rbXianGou)
    public RadioButton rbXianGou;

    // 单品规格布局
    @BindView(R.id.llDanPinGuiGeLayout)
    public LinearLayout llDanPinGuiGeLayout;

    // 单品规格列表
    @BindView(R.id.danPinRecyclerView)
    public RecyclerView danPinRecyclerView;

    /**
     * Rebuilt each time showDanPinLayoutView or bindProduct runs. The add-row and delete handlers
     * check it for null because in edit mode no adapter exists until the product reply arrives.
     */
    public FendShopGoodsCombosRecyclerAdapter danPinAdapter;

    // 添加单品规格按钮
    @BindView(R.id.llTianJiaDanPinGuiGeLayout)
    public LinearLayout llTianJiaDanPinGuiGeLayout;

    // 套餐规格布局
    @BindView(R.id.llTaoCanGuiGeLayout)
    public LinearLayout llTaoCanGuiGeLayout;

    // 套餐规格按钮
    @BindView(R.id.rlTaoCanGuiGeLayout)
    public RelativeLayout rlTaoCanGuiGeLayout;

    // 套餐规格状态
    @BindView(R.id.tvTaoCanGuiGeStatus)
    public TextView tvTaoCanGuiGeStatus;

    // 限购内容布局
    @BindView(R.id.llXianGouContentLayout)
    public LinearLayout llXianGouContentLayout;

    // 限购数量
    @BindView(R.id.etXianGouShuLiang)
    public EditText etXianGouShuLiang;

    @BindView(R.id.tvXianGouShuLiangRightText)
    public TextView tvXianGouShuLiangRightText;

    @BindView(R.id.rlXianGouEditLayout)
    public RelativeLayout rlXianGouEditLayout;

    // 限购数量输入前后的文本长度
    public int xianGouPrevLen = 0;
    public int xianGouCurLen = 0;

    // 图文编辑按钮
    @BindView(R.id.rlTuWenBianJiLayout)
    public RelativeLayout rlTuWenBianJiLayout;

    // 图文文案状态
    @BindView(R.id.tvTuWenStatus)
    public TextView tvTuWenStatus;

    // 图片列表
    @BindView(R.id.imageRecyclerView)
    public RecyclerView imageRecyclerView;

    // 图片适配器
    public PhotoDetailRecyclerAdapter photoAdapter;

    // 购买须知按钮
    @BindView(R.id.rlGouMaiXuZhiLayout)
    public RelativeLayout rlGouMaiXuZhiLayout;

    // 购买须知文案状态
    @BindView(R.id.tvGouMaiXuZhiStatus)
    public TextView tvGouMaiXuZhiStatus;

    // 分享效果按钮
    @BindView(R.id.rlFenXiangXiaoGuoLayout)
    public RelativeLayout rlFenXiangXiaoGuoLayout;

    // 分享效果文案
    @BindView(R.id.tvFenXiangXiaoGuoStatus)
    public TextView tvFenXiangXiaoGuoStatus;

    // 商品类目布局
    @BindView(R.id.rlShangPinLeiMuLayout)
    public RelativeLayout rlShangPinLeiMuLayout;

    // 商品类目状态
    @BindView(R.id.tvShangPinLeiMuStatus)
    public TextView tvShangPinLeiMuStatus;

    // 分享数据
    public FendShare share;

    // 分享效果列表
    public List<FendShare> shareList;

    // 商品信息
    public ShopGood goods;

    // 店铺状态
    public ShopSetStatus shopSetStatus;

    // 从何种方式进入该页面: 0-新增; 1-编辑
    public int fromMode = 0;

    /**
     * Read from the "fendShopGoodId" extra with a default of 0. In edit mode it is sent as the
     * detail request's form field and written back onto goods before the update is posted.
     */
    public int fendShopGoodId;

    // 商品描述
    @BindView(R.id.llTuWenLeftTextLayout)
    public LinearLayout llTuWenLeftTextLayout;

    // 分享效果
    @BindView(R.id.llFenXiangXiaoGuoLeftText)
    public LinearLayout llFenXiangXiaoGuoLeftText;

    // 商品类目
    @BindView(R.id.llShangPinLeiMuLeftText)
    public LinearLayout llShangPinLeiMuLeftText;

    // 购买需知
    @BindView(R.id.llGouMaiXuZhiLeftText)
    public LinearLayout llGouMaiXuZhiLeftText;

    // 起购数量
    @BindView(R.id.llQiGouShuLiangLeftText)
    public LinearLayout llQiGouShuLiangLeftText;

    // 限购规则
    @BindView(R.id.llXianGouGuiZeLeftText)
    public LinearLayout llXianGouGuiZeLeftText;

    // 套餐规格
    @BindView(R.id.llTaoCanGuiGeLeftText)
    public LinearLayout llTaoCanGuiGeLeftText;

    // 暂存按钮
    @BindView(R.id.btnSave)
    public Button btnSave;

    // 发布按钮
    @BindView(R.id.btnPublish)
    public Button btnPublish;

    // 滚动布局
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;

    // 需要发布的单品规格
    public List<FendShopGoodsCombo> danPinCombos = new ArrayList<>();

    // 需要发布的套餐规格
    public List<FendShopGoodsCombo> taoCanCombos = new ArrayList<>();

    // 需要发布的图片列表
    public List<String> imagePaths = new ArrayList<>();

    // 是否是网络图
    public Map<Integer, Boolean> imageUploadState = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_product);
        // Binding must come first: the view fields stay null until ButterKnife fills them, and
        // initViews, bindListeners and initData all dereference them.
        ButterKnife.bind(this);
        initViews();
        // Listeners are attached before initData. So when an edit-mode product is bound later,
        // setText on the intro field already updates the length counter, and the quantity fields
        // already carry their watchers and input filter.
        bindListeners();
        initData();
        // Fetched independently of the product. The publish handler will not continue while
        // shopSetStatus is still null, and in that case it calls this again.
        loadShopSetStatus();
    }

    // 绑定数据到视图
    public final void bindProduct() {
        //标题
        etTitle.setText(goods.getTitle());

        // 商品简介
        etInfo.setText(goods.getIntroduce());

        // 商品规格
        if (goods.getGoodsComboType() == 2) {
            // goodsComboType 2 selects the DanPin layout and 1 selects the TaoCan layout, the same
            // codes that showDanPinLayoutView and showTaoCanLayoutView write. Any other value
            // leaves both radio buttons and layouts as they were.
            rbDanPin.setChecked(true);
            llDanPinGuiGeLayout.setVisibility(View.VISIBLE);
            llTaoCanGuiGeLayout.setVisibility(View.GONE);
            // danPinCombos is replaced by the loaded combo list, and from here on the adapter and
            // its two callbacks work on that list instead of the one created at field
            // initialisation.
            danPinCombos = goods.getFendShopGoodsCombos();
            danPinAdapter = new FendShopGoodsCombosRecyclerAdapter(PublishProductActivity.this, danPinCombos, new FendShopGoodsCombosRecyclerAdapter.ComboActionListener() {
                @Override
                public void onItemDelete(int position) {
                    // The list is edited first and then handed back to the adapter, which
                    // refreshes from it. The position comes from the adapter's own row.
                    danPinCombos.remove(position);
                    if (danPinAdapter != null) {
                        danPinAdapter.updateCombos(danPinCombos);
                    }
                }

                @Override
                public void onComboChanged(int position, FendShopGoodsCombo combo) {
                    // Each field edit replaces the element at its index. As a result danPinCombos
                    // holds the adapter's latest values when the submit handlers validate it.
                    danPinCombos.set(position, combo);
                }
            });
            danPinRecyclerView.setAdapter(danPinAdapter);
        } else if (goods.getGoodsComboType() == 1) {
            rbTaoCan.setChecked(true);
            llDanPinGuiGeLayout.setVisibility(View.GONE);
            llTaoCanGuiGeLayout.setVisibility(View.VISIBLE);
            taoCanCombos = goods.getFendShopGoodsCombos();
            // Only the count is shown; for example, three combos render as "3个商品". The list itself
            // is sent only when the TaoCan button is checked at submit time.
            tvTaoCanGuiGeStatus.setText(taoCanCombos.size() + "个商品");
            tvTaoCanGuiGeStatus.setTextColor(Color.parseColor("#333333"));
        }

        // 起购数量
        etQiGouShuLiang.setText("" + goods.getBuyMinRule());

        // 限购
        if (goods.getBuyRule() == 0) {
            // buyRule 0 means no limit and hides the limit row. Any other value checks the limit
            // button and is shown as the limit count, mirroring how the submit handlers write
            // buyRule.
            rbBuXianGou.setChecked(true);
            llXianGouContentLayout.setVisibility(View.GONE);
        } else {
            rbXianGou.setChecked(true);
            llXianGouContentLayout.setVisibility(View.VISIBLE);
            etXianGouShuLiang.setText("" + goods.getBuyRule());
        }

        // 商品图片
        for (int i = 0; i < goods.getFendGoodsImages().size(); i++) {
            // Loaded images are server URLs, so each index is marked as already uploaded. The
            // submit handlers upload only entries marked false.
            imagePaths.add(goods.getFendGoodsImages().get(i).getFendGoodsImage());
            imageUploadState.put(i, true);
        }

        // Same adapter wiring as in initData. Position -1 comes from the footer cell and opens the
        // local picker; any other position is an image tap.
        photoAdapter = new PhotoDetailRecyclerAdapter(PublishProductActivity.this, imagePaths);
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                if (position == -1) {
                    Intent intent = new Intent(PublishProductActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    // The picker is allowed only the remaining slots. For example, with 3 images
                    // it may return at most 2 more.
                    intent.putExtra("maxNum", 5 - imagePaths.size());
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent, 129);
                } else {
                    // Tapping an image flips the adapter's edit flag and refreshes it, then opens
                    // the full-screen preview at the tapped index with the current path list.
                    photoAdapter.setEditMode(!photoAdapter.isEditMode());
                    photoAdapter.updateImages(imagePaths);
                    Intent intent = new Intent(PublishProductActivity.this, PrePhotoActivity.class);
                    intent.putStringArrayListExtra("photos", (ArrayList) imagePaths);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });

        photoAdapter.setOnItemDeleteListener(new OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                imagePaths.remove(position);
                // Removing an entry shifts every later index, so the index-keyed state map is
                // cleared instead of patched. The submit handlers rebuild it from the path
                // prefixes whenever it is empty.
                imageUploadState.clear();
                photoAdapter.updateImages(imagePaths);
            }
        });
        imageRecyclerView.setAdapter(photoAdapter);

        // 图文编辑
        tvTuWenStatus.setText("已编辑");
        // Shown as edited without checking goodsIntroduce; the submit handlers still reject an
        // empty description.
        tvTuWenStatus.setTextColor(Color.parseColor("#333333"));

        // 购买须知
        if (goods.getFendGoodsNotices() != null) {
            FendGoodsNotice notice = goods.getFendGoodsNotices();
            // The notice counts as set only when it has at least one content entry. An empty
            // notice is shown the same way as a missing one.
            if (notice.getFendGoodsNoticeContexts() != null && notice.getFendGoodsNoticeContexts().size() != 0) {
                tvGouMaiXuZhiStatus.setText("已设置");
                tvGouMaiXuZhiStatus.setTextColor(Color.parseColor("#333333"));
            } else {
                tvGouMaiXuZhiStatus.setText("请添加");
                tvGouMaiXuZhiStatus.setTextColor(Color.parseColor("#dddddd"));
            }
        } else {
            tvGouMaiXuZhiStatus.setText("请添加");
            tvGouMaiXuZhiStatus.setTextColor(Color.parseColor("#dddddd"));
        }

        // 分享效果
        shareList = goods.getFendShareList();
        // More than one share shows a count such as "已选2个效果". Otherwise the first entry's name is
        // shown, the same rule onActivityResult applies to the share result.
        if (shareList.size() > 1) {
            tvFenXiangXiaoGuoStatus.setText("已选" + shareList.size() + "个效果");
        } else {
            tvFenXiangXiaoGuoStatus.setText(shareList.get(0).getShareName());
        }
        tvFenXiangXiaoGuoStatus.setTextColor(Color.parseColor("#333333"));

        // 商品类目
        if (goods.getFendeShopCategories() != null && !goods.getFendeShopCategories().isEmpty()) {
            // Several categories show a count such as "2个商品类目", one shows its name, and a null or
            // empty list shows the prompt in the unset colour.
            if (goods.getFendeShopCategories().size() > 1) {
                tvShangPinLeiMuStatus.setText(goods.getFendeShopCategories().size() + "个商品类目");
            } else {
                tvShangPinLeiMuStatus.setText(goods.getFendeShopCategories().get(0).getShopCategoryName());
            }
            tvShangPinLeiMuStatus.setTextColor(Color.parseColor("#333333"));
        } else {
            tvShangPinLeiMuStatus.setText("请设置");
            tvShangPinLeiMuStatus.setTextColor(Color.parseColor("#dddddd"));
        }
    }

    // 初始化数据
    public final void initData() {
        // 判断从哪里进入
        fromMode = getIntent().getIntExtra("from", 0);
        // Mode 1 (edit) waits for the detail reply to build the form. Any other value, including
        // the default 0 used when the extra is missing, builds a blank ShopGood at once.
        fendShopGoodId = getIntent().getIntExtra("fendShopGoodId", 0);
        if (fromMode == 1) {
            // 请求商品信息
            loadProduct();
        } else {
            // A fresh model is created here so that the listeners, the share request and the
            // child-screen results have an object to write into before anything is submitted.
            goods = new ShopGood();

            photoAdapter = new PhotoDetailRecyclerAdapter(PublishProductActivity.this, imagePaths);
            photoAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                    if (position == -1) {
                        Intent intent = new Intent(PublishProductActivity.this, LocalPhotoActivity.class);
                        intent.putExtra("selectMode", 1);
                        intent.putExtra("maxNum", 5 - imagePaths.size());
                        intent.putStringArrayListExtra("photos", null);
                        startActivityForResult(intent, 129);
                    } else {
                        photoAdapter.setEditMode(!photoAdapter.isEditMode());
                        photoAdapter.updateImages(imagePaths);
                        Intent intent = new Intent(PublishProductActivity.this, PrePhotoActivity.class);
                        intent.putStringArrayListExtra("photos", (ArrayList) imagePaths);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }
            });

            photoAdapter.setOnItemDeleteListener(new OnItemDeleteListener() {
                @Override
                public void onItemDelete(int position) {
                    imagePaths.remove(position);
                    imageUploadState.clear();
                    photoAdapter.updateImages(imagePaths);
                }
            });
            imageRecyclerView.setAdapter(photoAdapter);
            // A new product starts with the DanPin layout and one blank combo row, which writes
            // combo type 2 onto goods.
            showDanPinLayoutView();
            // Only new products request the default share; in edit mode the share list comes from
            // the loaded product in bindProduct.
            loadShareList();
        }
    }

    /**
     * 网络请求
     */

    // 请求我的分享
    public final void loadShareList() {
        // Posts an empty form. On every path shareList is replaced by a new list, and it is
        // written onto goods on each path except a 200 reply whose data parses to null.
        new ApiClient(PublishProductActivity.this).postForm(new HashMap<String, String>(), ApiUrls.SHARE_INFO, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String message) {
                shareList = new ArrayList<>();
                goods.setFendShareList(shareList);
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                shareList = new ArrayList<>();
                if (result.getStatus() == 200) {
                    // result.getData() is untyped, so it is serialised back to JSON and parsed
                    // again as a FendShare. Every typed reply in this class uses the same round
                    // trip.
                    share = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<FendShare>() {
                    }.getType());
                    if (share != null) {
                        shareList.add(share);
                        goods.setFendShareList(shareList);
                        // A single default share is shown by its name, matching the one-entry case
                        // in bindProduct and onActivityResult.
                        tvFenXiangXiaoGuoStatus.setText(share.getShareName());
                    }
                } else {
                    shareList = new ArrayList<>();
                    goods.setFendShareList(shareList);
                }
            }
        });
    }

    // 请求商品信息
    public final void loadProduct() {
        ApiClient client = new ApiClient(PublishProductActivity.this);
        Map<String, String> map = new HashMap<>();
        // The id travels as a string form field, for example 0 becomes "0".
        map.put("fendShopGoodId", String.valueOf(fendShopGoodId));
        client.postForm(map, ApiUrls.GOODS_DETAIL, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result.getStatus() == 200) {
                    // In edit mode goods gets its value only here, and bindProduct then reads
                    // every section of the form from it.
                    goods = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<ShopGood>() {
                    }.getType());
                    // Views are filled only when a product comes back; a reply without one leaves
                    // the form empty.
                    if (goods != null) {
                        bindProduct();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                // The screen closes after the message, so edit mode never stays open with an
                // unloaded form.
                DialogHelper.showToast(PublishProductActivity.this, message);
                finish();
            }
        });
    }

    // 请求店铺状态
    public final void loadShopSetStatus() {
        ApiClient client = new ApiClient(PublishProductActivity.this);
        // Posts with no form map. On a non-200 reply or a failure, shopSetStatus keeps its
        // previous value, which is null until the first successful reply.
        client.postForm(null, ApiUrls.queryShopTypeUrl, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result.getStatus() == 200) {
                    shopSetStatus = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<ShopSetStatus>() {
                    }.getType());
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    // 请求上传密钥
    public final void uploadImage(final int key, final String path, final UploadCallback callback) {
        try {
            // The picked image is decoded and saved again through BitmapSaver, and the saved copy
            // is the file that gets hashed and uploaded.
            final File file = BitmapSaver.saveBitmap(BitmapSaver.decode(path));
            ApiClient client = new ApiClient(PublishProductActivity.this);
            {
                Map map = new HashMap();
                // The token is requested for a name built from the file's MD5 plus ".jpg".
                // uploadToQiniu computes the same name for the object key, so the token and the
                // upload refer to one key.
                map.put("fileName", Md5Util.computeFileMd5(file) + ".jpg");

                client.postForm(map, ApiUrls.qiniuUploadTokenUrl, new ApiClient.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Result result = new Gson().fromJson(response, Result.class);
                        if (result != null) {
                            if (result.getStatus() == 200) {
                                // On a 200 reply the data field is read as the token string and
                                // the upload continues. A non-200 status reports failure for this
                                // key with a fixed message.
                                String token = (String) result.getData();
                                uploadToQiniu(key, file, token, callback);
                            } else {
                                callback.onUploadFailure(key, "上传图片失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onUploadFailure(key, message);
                    }
                });
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file is reported through the same failure callback with the same key, so
            // the caller re-enables its button as it does for a network error.
            callback.onUploadFailure(key, e.toString());
        }
    }

    // 上传商品图片到七牛
    public final void uploadToQiniu(final int key, final File file, String token, final UploadCallback callback) {
        // A new upload manager is built for each file, with HTTPS on, connect timeout 10, response
        // timeout 60 and a fixed zone.
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)
                .useHttps(true)
                .responseTimeout(60)
                .zone(FixedZone.zone1)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        UpCompletionHandler handler = new UpCompletionHandler() {
            @Override
            public void complete(String p0, ResponseInfo info, JSONObject response) {
                try {
                    if (info.isOK()) {
                        // On success the reply's "key" field is passed on instead of the local
                        // file name, and the caller prefixes it to form the stored image URL.
                        String serverKey = response.getString("key");
                        callback.onUploadSuccess(key, serverKey);
                    } else {
                        callback.onUploadFailure(key, info.error);
                    }
                } catch (Exception e) {
                    // An exception while reading the reply is only printed, so neither callback
                    // runs for that key.
                    e.printStackTrace();
                }
            }
        };
        // The object key repeats the MD5-based name that was sent when the token was requested.
        uploadManager.put(file, Md5Util.computeFileMd5(file) + ".jpg", token, handler, null);
    }

    // 提交数据
    public final void submitProduct(final int status, final Button button) {
        ApiClient client = new ApiClient(PublishProductActivity.this);
        // In edit mode the id is put on the model before it is serialised, and the request goes to
        // the update endpoint.
        if (fromMode == 1) {
            goods.setFendShopGoodId(fendShopGoodId);
        }
        // status is both the draft flag sent to the server and the switch for the success screen.
        // The save button passes 0 and the publish button passes 1.
        goods.setIsDraft(status);
        List<FendGoodsImage> images = new ArrayList<>();
        {
            // The image list is rebuilt from imagePaths in display order, each entry taking its
            // index as sort. For example, three paths become sorts 0, 1 and 2.
            for (int i = 0; i < imagePaths.size(); i++) {
                FendGoodsImage goodsImage = new FendGoodsImage();
                goodsImage.setSort(i);
                goodsImage.setFendGoodsImage(imagePaths.get(i));
                images.add(goodsImage);
            }
        }
        goods.setFendGoodsImages(images);
        String jsonString = new Gson().toJson(goods);
        // ADD_GOODS is used for new products and UPDATE_GOODS when fromMode is 1; the body is the
        // same JSON in both cases.
        String action = ApiUrls.ADD_GOODS;
        if (fromMode == 1) {
            action = ApiUrls.UPDATE_GOODS;
        }
        client.post(jsonString, action, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String message) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(PublishProductActivity.this, message);
                // The button was disabled by its click handler. Both outcomes re-enable it and
                // dismiss the loading dialog that the handler opened.
                button.setEnabled(true);
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                DialogHelper.dismissLoadingDialog();
                button.setEnabled(true);
                if (result.getStatus() == 200) {
                    PublishData data = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<PublishData>() {
                    }.getType());
                    if (data != null) {
                        Intent intent = null;
                        // Status 0 leads to SaveSuccessActivity and status 1 to
                        // PublishSuccessActivity. The returned id is passed as a string extra and
                        // this screen finishes.
                        if (status == 0) {
                            intent = new Intent(PublishProductActivity.this, SaveSuccessActivity.class);
                        } else if (status == 1) {
                            intent = new Intent(PublishProductActivity.this, PublishSuccessActivity.class);
                        }
                        intent.putExtra("goodsId", "" + data.getFendShopGoodId());
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // On a non-200 reply the server's message is shown and the form stays open
                    // with the button enabled again.
                    DialogHelper.showToast(PublishProductActivity.this, result.getErrorMessage());
                }
            }
        });
    }

    /**
     * 业务逻辑处理
     */

    // 显示单品规格
    public final void showDanPinLayoutView() {
        llDanPinGuiGeLayout.setVisibility(View.VISIBLE);
        llTaoCanGuiGeLayout.setVisibility(View.GONE);
        // Writes combo type 2 at once. The submit handlers set it again from whichever radio
        // button is checked.
        goods.setGoodsComboType(2);

        // danPinCombos can be null after bindProduct if the loaded product's combo list was null.
        if (danPinCombos == null) {
            danPinCombos = new ArrayList<>();
        }
        // 默认插入一个空的
        if (danPinCombos.isEmpty()) {
            // A blank combo has empty strings for its name and three price fields, which the
            // submit handlers treat as missing until they are filled in.
            FendShopGoodsCombo combo = new FendShopGoodsCombo();
            combo.setComboName("");
            combo.setComboMoney("");
            combo.setComboRawMoney("");
            combo.setPurchasingMoney("");
            combo.setFendComboIntroduces(null);
            danPinCombos.add(combo);
        }

        // A new adapter is created on every call. Switching back to DanPin therefore shows the
        // current danPinCombos, including rows edited before the switch.
        danPinAdapter = new FendShopGoodsCombosRecyclerAdapter(PublishProductActivity.this, danPinCombos, new FendShopGoodsCombosRecyclerAdapter.ComboActionListener() {
            @Override
            public void onItemDelete(int position) {
                danPinCombos.remove(position);
                if (danPinAdapter != null) {
                    danPinAdapter.updateCombos(danPinCombos);
                }
            }

            @Override
            public void onComboChanged(int position, FendShopGoodsCombo combo) {
                danPinCombos.set(position, combo);
            }
        });
        danPinRecyclerView.setAdapter(danPinAdapter);
    }

    // 显示套餐规格
    public final void showTaoCanLayoutView() {
        llDanPinGuiGeLayout.setVisibility(View.GONE);
        llTaoCanGuiGeLayout.setVisibility(View.VISIBLE);
        // Only the layout and the combo type change. taoCanCombos is filled from the child
        // screen's result and copied into goods at submit time.
        goods.setGoodsComboType(1);
    }

    /**
     * 监听器
     */
    public final void bindListeners() {
        // 返回按钮
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving always asks for confirmation first, and only confirming finishes the
                // screen. The same dialog guards the system back key in onBackPressed.
                DialogHelper.showConfirmDialog(PublishProductActivity.this, "确认退出发布商品吗？", "取消", "确定", new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });

        // 套餐规格按钮
        rlTaoCanGuiGeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PublishProductActivity.this, TaoCanGuiGeActivity.class);
                // Passes the current TaoCan list so the child screen can edit it. Its result comes
                // back under request code 126 in onActivityResult.
                intent.putExtra("fendShopGoodsCombos", (Serializable) taoCanCombos);
                startActivityForResult(intent, 126);
            }
        });

        // 购买须知
        rlGouMaiXuZhiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PublishProductActivity.this, GouMaiXuZhiActivity.class);
                // The current notice goes out and the edited one returns under request code 127.
                intent.putExtra("fendGoodsNotice", goods.getFendGoodsNotices());
                startActivityForResult(intent, 127);
            }
        });

        // 商品类目
        rlShangPinLeiMuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PublishProductActivity.this, ShangPinLeiMuActivity.class);
                // The selected categories go out and return under request code 131.
                intent.putExtra("shopCategoryIdList", (Serializable) goods.getFendeShopCategories());
                startActivityForResult(intent, 131);
            }
        });

        // 分享效果
        rlFenXiangXiaoGuoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PublishProductActivity.this, FenXiangYuLanActivity.class);
                // The current share list goes out and returns under request code 128.
                intent.putExtra("fendShares", (Serializable) goods.getFendShareList());
                startActivityForResult(intent, 128);
            }
        });

        // 单品规格
        rbDanPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The layout switches only when the button ends up checked after the click.
                if (rbDanPin.isChecked()) {
                    showDanPinLayoutView();
                }
            }
        });

        // 套餐规格
        rbTaoCan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbTaoCan.isChecked()) {
                    showTaoCanLayoutView();
                }
            }
        });

        // 不限购
        rbBuXianGou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The no-limit button only hides the limit row. buyRule is written from the
                // checked button at submit time, so text left in the hidden field is ignored.
                if (rbBuXianGou.isChecked()) {
                    llXianGouContentLayout.setVisibility(View.GONE);
                }
            }
        });

        // 限购
        rbXianGou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbXianGou.isChecked()) {
                    llXianGouContentLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // 添加单品规格
        llTianJiaDanPinGuiGeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appends a blank combo row, whose empty fields fail validation until they are
                // filled in.
                FendShopGoodsCombo combo = new FendShopGoodsCombo();
                combo.setComboName("");
                combo.setComboMoney("");
                combo.setComboRawMoney("");
                combo.setPurchasingMoney("");
                combo.setFendComboIntroduces(null);
                danPinCombos.add(combo);
                if (danPinAdapter != null) {
                    danPinAdapter.updateCombos(danPinCombos);
                }
            }
        });

        // 图文编辑
        rlTuWenBianJiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PublishProductActivity.this, TuWenXiangQingActivity.class);
                // The current description goes out and the edited one returns under request code
                // 130.
                intent.putExtra("goodsIntroduce", goods.getGoodsIntroduce());
                startActivityForResult(intent, 130);
            }
        });

        // 监听商品简介长度
        etInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters after every change and shows them against 300; for example, 42
                // characters render as "42/300". This watcher only displays the count.
                tvInfoLength.setText(etInfo.getText().toString().length() + "/300");
            }
        });

        // 过滤输入框
        IntegerInputFilter filter = new IntegerInputFilter();
        // One filter instance is shared by both quantity fields, with its maximum set to 999999.
        filter.setMaxValue(999999.0);
        etQiGouShuLiang.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the length before each edit so that afterTextChanged can tell a deletion
                // from an insertion.
                qiGouPrevLen = s.toString().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                qiGouCurLen = s.toString().length();
                // Only deletions are handled: if removing a character leaves a leading zero, the
                // first zero is dropped. From "105", deleting the 1 gives "05" and then "5". From
                // "1005" the setText call re-enters this watcher, so "005" becomes "05" and then
                // "5".
                if (qiGouCurLen < qiGouPrevLen) {
                    if (etQiGouShuLiang.getText().toString().startsWith("0")) {
                        etQiGouShuLiang.setText(etQiGouShuLiang.getText().toString().replaceFirst("0", ""));
                    }
                }
            }
        });

        etXianGouShuLiang.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                xianGouPrevLen = s.toString().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                xianGouCurLen = s.toString().length();
                // Same leading-zero rule as the minimum field, using the limit field's own length
                // pair so the two fields cannot disturb each other.
                if (xianGouCurLen < xianGouPrevLen) {
                    if (etXianGouShuLiang.getText().toString().startsWith("0")) {
                        etXianGouShuLiang.setText(etXianGouShuLiang.getText().toString().replaceFirst("0", ""));
                    }
                }
            }
        });

        // Filters are installed after the watchers, and both fields share the single filter
        // instance.
        etQiGouShuLiang.setFilters(new InputFilter[]{filter});
        etXianGouShuLiang.setFilters(new InputFilter[]{filter});

        // 暂存按钮
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled and a loading dialog opened before validation. Every
                // early return undoes both, so a failed check leaves the form usable again.
                btnSave.setEnabled(false);
                DialogHelper.showLoading(PublishProductActivity.this);
                // trim 标题
                if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                    DialogHelper.dismissLoadingDialog();
                    DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                    btnSave.setEnabled(true);
                    // The scroll is posted to the view's queue, so it runs after this click
                    // handler returns and brings the failed field's top into view.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, etTitle.getTop());
                        }
                    });
                    return;
                } else {
                    // Only a non-blank title reaches the model, and it is stored trimmed.
                    goods.setTitle(etTitle.getText().toString().trim());
                }

                // 简介
                goods.setIntroduce(etInfo.getText().toString().trim());

                // At least one of the two combo lists must be non-empty, whichever radio button is
                // checked. The per-combo checks below run on the list chosen by the checked
                // button.
                if ((danPinCombos == null || danPinCombos.isEmpty()) && (taoCanCombos == null || taoCanCombos.isEmpty())) {
                    DialogHelper.dismissLoadingDialog();
                    DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                    btnSave.setEnabled(true);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, rbDanPin.getTop());
                        }
                    });
                    return;
                }
                // 判断商品单品类型
                if (rbDanPin.isChecked()) {
                    // The checked radio button decides which list is sent, and the other list
                    // stays local. If neither is checked, the model keeps whatever combos it
                    // already had.
                    goods.setGoodsComboType(2);
                    goods.setFendShopGoodsCombos(danPinCombos);
                } else if (rbTaoCan.isChecked()) {
                    goods.setGoodsComboType(1);
                    goods.setFendShopGoodsCombos(taoCanCombos);
                }
                // Each combo is checked in turn, and the first failing rule stops the whole save
                // with a toast and a scroll to the spec section.
                for (int m = 0; m < goods.getFendShopGoodsCombos().size(); m++) {

                    // 空验证
                    if (TextUtils.isEmpty(goods.getFendShopGoodsCombos().get(m).getComboName())) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                        btnSave.setEnabled(true);
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, rbDanPin.getTop());
                            }
                        });
                        return;
                    }
                    if (TextUtils.isEmpty(goods.getFendShopGoodsCombos().get(m).getComboRawMoney())) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                        btnSave.setEnabled(true);
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, rbDanPin.getTop());
                            }
                        });
                        return;
                    }
                    if (TextUtils.isEmpty(goods.getFendShopGoodsCombos().get(m).getComboMoney())) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                        btnSave.setEnabled(true);
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, rbDanPin.getTop());
                            }
                        });
                        return;
                    }
                    if (TextUtils.isEmpty(goods.getFendShopGoodsCombos().get(m).getPurchasingMoney())) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                        btnSave.setEnabled(true);
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, rbDanPin.getTop());
                            }
                        });
                        return;
                    }
                    // A comboNum of 0 is treated as missing, like an empty text field.
                    if (goods.getFendShopGoodsCombos().get(m).getComboNum() == 0) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                        btnSave.setEnabled(true);
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, rbDanPin.getTop());
                            }
                        });
                        return;
                    }
                    goods.getFendShopGoodsCombos().get(m).getComboNum();

                    // 价格验证
                    if (!TextUtils.isEmpty(goods.getFendShopGoodsCombos().get(m).getComboMoney()) && !TextUtils.isEmpty(goods.getFendShopGoodsCombos().get(m).getComboRawMoney())) {
                        // First price rule: comboMoney must be strictly below comboRawMoney. With
                        // comboRawMoney 100, a comboMoney of 80 passes and 100 fails.
                        if (Double.valueOf(goods.getFendShopGoodsCombos().get(m).getComboMoney()) >= Double.valueOf(goods.getFendShopGoodsCombos().get(m).getComboRawMoney())) {
                            DialogHelper.dismissLoadingDialog();
                            DialogHelper.showToast(PublishProductActivity.this, "活动价必须小于门市价");
                            btnSave.setEnabled(true);
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, rbDanPin.getTop());
                                }
                            });
                            return;
                        }
                    }

                    // 采购价验证
                    if (!TextUtils.isEmpty(goods.getFendShopGoodsCombos().get(m).getPurchasingMoney()) && !TextUtils.isEmpty(goods.getFendShopGoodsCombos().get(m).getComboMoney())) {
                        // With comboMoney 80, purchasingMoney may not exceed 80 and may not fall
                        // below 56, which is 70% of 80.
                        if (Double.valueOf(goods.getFendShopGoodsCombos().get(m).getPurchasingMoney()) > Double.valueOf(goods.getFendShopGoodsCombos().get(m).getComboMoney())) {
                            DialogHelper.dismissLoadingDialog();
                            DialogHelper.showToast(PublishProductActivity.this, "采购价不能大于活动价");
                            btnSave.setEnabled(true);
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, rbDanPin.getTop());
                                }
                            });
                            return;
                        } else if (Double.valueOf(goods.getFendShopGoodsCombos().get(m).getPurchasingMoney()) < Double.valueOf(goods.getFendShopGoodsCombos().get(m).getComboMoney()) * 0.7) {
                            DialogHelper.dismissLoadingDialog();
                            DialogHelper.showToast(PublishProductActivity.this, "根据相关规定，采购价最低为活动价的70%");
                            btnSave.setEnabled(true);
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, rbDanPin.getTop());
                                }
                            });
                            return;
                        }
                    }

                    // With comboRawMoney 100 the purchase floor is 70. Because comboMoney is
                    // already below comboRawMoney, this floor is the higher one: 60 passes the 56
                    // check above but fails here, while 50 fails the earlier check first and shows
                    // that message.
                    if (!TextUtils.isEmpty(goods.getFendShopGoodsCombos().get(m).getPurchasingMoney()) && !TextUtils.isEmpty(goods.getFendShopGoodsCombos().get(m).getComboRawMoney())) {
                        if (Double.valueOf(goods.getFendShopGoodsCombos().get(m).getPurchasingMoney()) < Double.valueOf(goods.getFendShopGoodsCombos().get(m).getComboRawMoney()) * 0.7) {
                            DialogHelper.dismissLoadingDialog();
                            DialogHelper.showToast(PublishProductActivity.this, "根据相关规定，采购价最低为门市价的70%");
                            btnSave.setEnabled(true);
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, rbDanPin.getTop());
                                }
                            });
                            return;
                        }
                    }
                }

                // 起购数量
                if (TextUtils.isEmpty(etQiGouShuLiang.getText().toString().trim())) {
                    DialogHelper.dismissLoadingDialog();
                    DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                    btnSave.setEnabled(true);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, etQiGouShuLiang.getTop());
                        }
                    });
                    return;
                } else {
                    // The trimmed minimum is parsed with Integer.valueOf and stored as buyMinRule.
                    goods.setBuyMinRule(Integer.valueOf(etQiGouShuLiang.getText().toString().trim()));
                }

                // 限购数量
                if (rbBuXianGou.isChecked()) {
                    // The no-limit button stores buyRule 0. Otherwise the limit is required, is
                    // stored, and is then compared with the minimum.
                    goods.setBuyRule(0);
                } else {
                    // 验证
                    if (TextUtils.isEmpty(etXianGouShuLiang.getText().toString().trim())) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                        btnSave.setEnabled(true);
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, etXianGouShuLiang.getTop());
                            }
                        });
                        return;
                    }
                    goods.setBuyRule(Integer.valueOf(etXianGouShuLiang.getText().toString().trim()));
                    // 与起购数量比较（起购不能大于限购）
                    if (!TextUtils.isEmpty(etQiGouShuLiang.getText().toString()) && !TextUtils.isEmpty(etXianGouShuLiang.getText().toString())) {
                        // The limit must be at least the minimum. A minimum of 5 with a limit of 3
                        // fails, and a limit of 5 passes.
                        if (Integer.valueOf(etXianGouShuLiang.getText().toString()) < Integer.valueOf(etQiGouShuLiang.getText().toString())) {
                            DialogHelper.dismissLoadingDialog();
                            DialogHelper.showToast(PublishProductActivity.this, "限购数量必须大于或等于起购数量");
                            btnSave.setEnabled(true);
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, etXianGouShuLiang.getTop());
                                }
                            });
                            return;
                        }

                    }
                }

                // 商品图片
                if (imagePaths == null || imagePaths.isEmpty()) {
                    // An image list with no entries fails here, and the scroll goes to the share
                    // row's position.
                    DialogHelper.dismissLoadingDialog();
                    DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                    btnSave.setEnabled(true);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, rlFenXiangXiaoGuoLayout.getTop());
                        }
                    });
                    return;
                }

                // 图文文案
                if (goods.getGoodsIntroduce() == null || TextUtils.isEmpty(goods.getGoodsIntroduce())) {
                    // goodsIntroduce is set only by a loaded product or by the result of request
                    // code 130, so an untouched new product fails here.
                    DialogHelper.dismissLoadingDialog();
                    DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                    btnSave.setEnabled(true);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, rlTuWenBianJiLayout.getTop());
                        }
                    });
                    return;
                }

                // 商品类目
                if (goods.getFendeShopCategories() == null || goods.getFendeShopCategories().isEmpty()) {
                    // Categories come only from a loaded product or the result of request code
                    // 131.
                    DialogHelper.dismissLoadingDialog();
                    DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                    btnSave.setEnabled(true);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, tvShangPinLeiMuStatus.getTop());
                        }
                    });
                    return;
                }

                // An empty state map means a deletion cleared it or it was never filled. It is
                // rebuilt so that an index is true only when its path starts with "http", the form
                // used for uploaded images.
                if (imageUploadState.isEmpty()) {
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (!imagePaths.get(i).startsWith("http")) {
                            imageUploadState.put(i, false);
                        } else {
                            imageUploadState.put(i, true);
                        }
                    }
                    // If nothing needs uploading, the draft is submitted at once.
                    if (!imageUploadState.containsValue(false)) {
                        submitProduct(0, btnSave);
                    } else {
                        // Otherwise one upload starts for each pending index, all without waiting
                        // for each other. Each upload carries its index k so the result lands in
                        // the right slot.
                        for (int i = 0; i < imagePaths.size(); i++) {
                            if (imageUploadState.get(i) == false) {
                                final int k = i;
                                uploadImage(k, imagePaths.get(k), new UploadCallback() {
                                    @Override
                                    public void onUploadSuccess(int key, String url) {
                                        // The server key is appended to a fixed URL prefix and
                                        // replaces the local path. Only the callback that leaves
                                        // no false entry submits, so submission follows the last
                                        // successful upload.
                                        imagePaths.set(key, "http://images.cdn.example/" + url);
                                        imageUploadState.put(key, true);
                                        if (!imageUploadState.containsValue(false)) {
                                            submitProduct(0, btnSave);
                                        }
                                    }

                                    @Override
                                    public void onUploadFailure(int key, String message) {
                                        // A failure stops the wait: the dialog closes and the
                                        // button returns. Uploads still running may finish and
                                        // mark their entries true, so a retry uploads only what is
                                        // still false.
                                        DialogHelper.dismissLoadingDialog();
                                        DialogHelper.showToast(PublishProductActivity.this, message);
                                        btnSave.setEnabled(true);
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // A non-empty map, filled by the picker result or an earlier attempt, is used
                    // as it is.
                    if (!imageUploadState.containsValue(false)) {
                        submitProduct(0, btnSave);
                    } else {
                        for (int i = 0; i < imagePaths.size(); i++) {
                            if (imageUploadState.get(i) == false) {
                                final int k = i;
                                uploadImage(k, imagePaths.get(k), new UploadCallback() {
                                    @Override
                                    public void onUploadSuccess(int key, String url) {
                                        imagePaths.set(key, "http://images.cdn.example/" + url);
                                        imageUploadState.put(key, true);
                                        if (!imageUploadState.containsValue(false)) {
                                            submitProduct(0, btnSave);
                                        }
                                    }

                                    @Override
                                    public void onUploadFailure(int key, String message) {
                                        DialogHelper.dismissLoadingDialog();
                                        DialogHelper.showToast(PublishProductActivity.this, message);
                                        btnSave.setEnabled(true);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });

        // 发布按钮
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the same checks in the same order as the save button, then applies the
                // shop-status gate and submits with status 1.
                btnPublish.setEnabled(false);
                DialogHelper.showLoading(PublishProductActivity.this);
                // trim 标题
                if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                    DialogHelper.dismissLoadingDialog();
                    DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                    btnPublish.setEnabled(true);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, etTitle.getTop());
                        }
                    });
                    return;
                } else {
                    goods.setTitle(etTitle.getText().toString().trim());
                }

                // 简介
                goods.setIntroduce(etInfo.getText().toString().trim());

                if ((danPinCombos == null || danPinCombos.isEmpty()) && (taoCanCombos == null || taoCanCombos.isEmpty())) {
                    DialogHelper.dismissLoadingDialog();
                    DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                    btnPublish.setEnabled(true);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, rbDanPin.getTop());
                        }
                    });
                    return;
                }

                // 判断商品单品类型
                if (rbDanPin.isChecked()) {
                    goods.setGoodsComboType(2);
                    goods.setFendShopGoodsCombos(danPinCombos);
                } else if (rbTaoCan.isChecked()) {
                    goods.setGoodsComboType(1);
                    goods.setFendShopGoodsCombos(taoCanCombos);
                }
                for (int m = 0; m < goods.getFendShopGoodsCombos().size(); m++) {
                    // 空验证
                    if (TextUtils.isEmpty(goods.getFendShopGoodsCombos().get(m).getComboName())) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                        btnPublish.setEnabled(true);
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, rbDanPin.getTop());
                            }
                        });
                        return;
                    }
                    if (TextUtils.isEmpty(goods.getFendShopGoodsCombos().get(m).getComboRawMoney())) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                        btnPublish.setEnabled(true);
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, rbDanPin.getTop());
                            }
                        });
                        return;
                    }
                    if (TextUtils.isEmpty(goods.getFendShopGoodsCombos().get(m).getComboMoney())) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                        btnPublish.setEnabled(true);
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, rbDanPin.getTop());
                            }
                        });
                        return;
                    }
                    if (TextUtils.isEmpty(goods.getFendShopGoodsCombos().get(m).getPurchasingMoney())) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                        btnPublish.setEnabled(true);
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, rbDanPin.getTop());
                            }
                        });
                        return;
                    }

                    if (goods.getFendShopGoodsCombos().get(m).getComboNum() == 0) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                        btnPublish.setEnabled(true);
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, rbDanPin.getTop());
                            }
                        });
                        return;
                    }
                    goods.getFendShopGoodsCombos().get(m).getComboNum();

                    // 价格验证
                    if (!TextUtils.isEmpty(goods.getFendShopGoodsCombos().get(m).getComboMoney()) && !TextUtils.isEmpty(goods.getFendShopGoodsCombos().get(m).getComboRawMoney())) {
                        if (Double.valueOf(goods.getFendShopGoodsCombos().get(m).getComboMoney()) >= Double.valueOf(goods.getFendShopGoodsCombos().get(m).getComboRawMoney())) {
                            DialogHelper.dismissLoadingDialog();
                            DialogHelper.showToast(PublishProductActivity.this, "活动价必须小于门市价");
                            btnPublish.setEnabled(true);
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, rbDanPin.getTop());
                                }
                            });
                            return;
                        }
                    }

                    // 采购价验证
                    if (!TextUtils.isEmpty(goods.getFendShopGoodsCombos().get(m).getPurchasingMoney()) && !TextUtils.isEmpty(goods.getFendShopGoodsCombos().get(m).getComboMoney())) {
                        if (Double.valueOf(goods.getFendShopGoodsCombos().get(m).getPurchasingMoney()) > Double.valueOf(goods.getFendShopGoodsCombos().get(m).getComboMoney())) {
                            DialogHelper.dismissLoadingDialog();
                            DialogHelper.showToast(PublishProductActivity.this, "采购价不能大于活动价");
                            btnPublish.setEnabled(true);
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, rbDanPin.getTop());
                                }
                            });
                            return;
                        } else if (Double.valueOf(goods.getFendShopGoodsCombos().get(m).getPurchasingMoney()) < Double.valueOf(goods.getFendShopGoodsCombos().get(m).getComboMoney()) * 0.7) {
                            DialogHelper.dismissLoadingDialog();
                            DialogHelper.showToast(PublishProductActivity.this, "根据相关规定，采购价最低为活动价的70%");
                            btnPublish.setEnabled(true);
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, rbDanPin.getTop());
                                }
                            });
                            return;
                        }
                    }

                    if (!TextUtils.isEmpty(goods.getFendShopGoodsCombos().get(m).getPurchasingMoney()) && !TextUtils.isEmpty(goods.getFendShopGoodsCombos().get(m).getComboRawMoney())) {
                        if (Double.valueOf(goods.getFendShopGoodsCombos().get(m).getPurchasingMoney()) < Double.valueOf(goods.getFendShopGoodsCombos().get(m).getComboRawMoney()) * 0.7) {
                            DialogHelper.dismissLoadingDialog();
                            DialogHelper.showToast(PublishProductActivity.this, "根据相关规定，采购价最低为门市价的70%");
                            btnPublish.setEnabled(true);
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, rbDanPin.getTop());
                                }
                            });
                            return;
                        }
                    }
                }

                // 起购数量
                if (TextUtils.isEmpty(etQiGouShuLiang.getText().toString().trim())) {
                    DialogHelper.dismissLoadingDialog();
                    DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                    btnPublish.setEnabled(true);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, etQiGouShuLiang.getTop());
                        }
                    });
                    return;
                } else {
                    goods.setBuyMinRule(Integer.valueOf(etQiGouShuLiang.getText().toString().trim()));
                }

                // 限购数量
                if (rbBuXianGou.isChecked()) {
                    goods.setBuyRule(0);
                } else {
                    // 验证
                    if (TextUtils.isEmpty(etXianGouShuLiang.getText().toString().trim())) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                        btnPublish.setEnabled(true);
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, etXianGouShuLiang.getTop());
                            }
                        });
                        return;
                    }
                    goods.setBuyRule(Integer.valueOf(etXianGouShuLiang.getText().toString().trim()));
                    // 与起购数量比较（起购不能大于限购）
                    if (!TextUtils.isEmpty(etQiGouShuLiang.getText().toString()) && !TextUtils.isEmpty(etXianGouShuLiang.getText().toString())) {
                        if (Integer.valueOf(etXianGouShuLiang.getText().toString()) < Integer.valueOf(etQiGouShuLiang.getText().toString())) {
                            DialogHelper.dismissLoadingDialog();
                            DialogHelper.showToast(PublishProductActivity.this, "限购数量必须大于或等于起购数量");
                            btnPublish.setEnabled(true);
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, etXianGouShuLiang.getTop());
                                }
                            });
                            return;
                        }

                    }
                }

                // 商品图片
                if (imagePaths == null || imagePaths.isEmpty()) {
                    DialogHelper.dismissLoadingDialog();
                    DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                    btnPublish.setEnabled(true);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, rlFenXiangXiaoGuoLayout.getTop());
                        }
                    });
                    return;
                }

                // 图文文案
                if (goods.getGoodsIntroduce() == null || TextUtils.isEmpty(goods.getGoodsIntroduce())) {
                    DialogHelper.dismissLoadingDialog();
                    DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                    btnPublish.setEnabled(true);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, rlTuWenBianJiLayout.getTop());
                        }
                    });
                    return;
                }

                // 商品类目
                if (goods.getFendeShopCategories() == null || goods.getFendeShopCategories().isEmpty()) {
                    DialogHelper.dismissLoadingDialog();
                    DialogHelper.showToast(PublishProductActivity.this, "请填写必填项内容");
                    btnPublish.setEnabled(true);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, tvShangPinLeiMuStatus.getTop());
                        }
                    });
                    return;
                }

                // Publishing needs the shop status fetched in onCreate. Without it the user is
                // asked to retry while the status is requested again.
                if (shopSetStatus != null) {

                    // The checks run in order and stop at the first failure: authentication type
                    // must be 1, collection type must be 1, and isSigning must be 0. Each failure
                    // offers ShopSetActivity on confirm.
                    if (shopSetStatus.getShopAuthenticationType() != 1) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showShopCertificationDialog(PublishProductActivity.this, "提交审核失败，当前账号状态不符合《网络安全法》要求，请先完成门店主体认证", "取消", "去认证", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(PublishProductActivity.this, ShopSetActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        // The button is re-enabled right after the dialog opens, whichever choice
                        // the user makes.
                        btnPublish.setEnabled(true);
                        return;
                    } else if (shopSetStatus.getShopCollectionType() != 1) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showShopCertificationDialog(PublishProductActivity.this, "提交审核失败，当前账号状态不符合《网络安全法》要求，请去设置结算银行卡", "取消", "去设置", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(PublishProductActivity.this, ShopSetActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        btnPublish.setEnabled(true);
                        return;
                    } else if (shopSetStatus.getIsSigning() != 0) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showShopCertificationDialog(PublishProductActivity.this, "提交审核失败，当前账号状态不符合《网络安全法》要求，请先完成门店入驻签约", "取消", "去签约", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(PublishProductActivity.this, ShopSetActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        btnPublish.setEnabled(true);
                        return;
                    } else {
                        // From here the image upload flow matches the save button, with status 1
                        // passed to submitProduct.
                        if (imageUploadState.isEmpty()) {
                            for (int i = 0; i < imagePaths.size(); i++) {
                                if (!imagePaths.get(i).startsWith("http")) {
                                    imageUploadState.put(i, false);
                                } else {
                                    imageUploadState.put(i, true);
                                }
                            }
                            if (!imageUploadState.containsValue(false)) {
                                submitProduct(1, btnPublish);
                            } else {
                                for (int i = 0; i < imagePaths.size(); i++) {
                                    if (imageUploadState.get(i) == false) {
                                        final int k = i;
                                        uploadImage(k, imagePaths.get(k), new UploadCallback() {
                                            @Override
                                            public void onUploadSuccess(int key, String url) {
                                                imagePaths.set(key, "http://images.cdn.example/" + url);
                                                imageUploadState.put(key, true);
                                                if (!imageUploadState.containsValue(false)) {
                                                    submitProduct(1, btnPublish);
                                                }
                                            }

                                            @Override
                                            public void onUploadFailure(int key, String message) {
                                                DialogHelper.dismissLoadingDialog();
                                                DialogHelper.showToast(PublishProductActivity.this, message);
                                                btnPublish.setEnabled(true);
                                            }
                                        });
                                    }
                                }
                            }
                        } else {
                            if (!imageUploadState.containsValue(false)) {
                                submitProduct(1, btnPublish);
                            } else {
                                for (int i = 0; i < imagePaths.size(); i++) {
                                    if (imageUploadState.get(i) == false) {
                                        final int k = i;
                                        uploadImage(k, imagePaths.get(k), new UploadCallback() {
                                            @Override
                                            public void onUploadSuccess(int key, String url) {
                                                imagePaths.set(key, "http://images.cdn.example/" + url);
                                                imageUploadState.put(key, true);
                                                if (!imageUploadState.containsValue(false)) {
                                                    submitProduct(1, btnPublish);
                                                }
                                            }

                                            @Override
                                            public void onUploadFailure(int key, String message) {
                                                DialogHelper.dismissLoadingDialog();
                                                DialogHelper.showToast(PublishProductActivity.this, message);
                                                btnPublish.setEnabled(true);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                } else {
                    DialogHelper.dismissLoadingDialog();
                    DialogHelper.showToast(PublishProductActivity.this, "店铺状态获取失败，请稍后重试");
                    btnPublish.setEnabled(true);
                    // A fresh status request lets the next tap succeed once the reply has arrived.
                    loadShopSetStatus();
                }
            }
        });
    }

    // 初始化视图
    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("发布商品");

        // DanPin rows are separated by 10dp converted to pixels, and the first row gets no top
        // gap.
        danPinRecyclerView.addItemDecoration(new TopSpaceDecoration(DensityUtils.dp2px(10.0F)));
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(PublishProductActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        danPinRecyclerView.setLayoutManager(layoutManager);

        // Four-column image grid. The spacing value 10 is passed to the decoration without dp
        // conversion.
        imageRecyclerView.addItemDecoration(new GridSpacingDecoration(10, 4));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(PublishProductActivity.this, 4);
        imageRecyclerView.setLayoutManager(gridLayoutManager);

        // Nested scrolling is off on both lists so they scroll as part of the outer
        // NestedScrollView.
        danPinRecyclerView.setNestedScrollingEnabled(false);
        imageRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * activity Result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled results and results without data change nothing. Each request code below
        // matches one startActivityForResult call in this class.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == 126) {
            if (data.getSerializableExtra("fendShopGoodsCombos") != null) {
                // The returned list replaces taoCanCombos. goods receives it only at submit time,
                // and only when the TaoCan button is checked.
                taoCanCombos = (List<FendShopGoodsCombo>) data.getSerializableExtra("fendShopGoodsCombos");
                tvTaoCanGuiGeStatus.setText(taoCanCombos.size() + "个商品");
                tvTaoCanGuiGeStatus.setTextColor(Color.parseColor("#333333"));
            } else {
                // A null result clears the package combos and the goods' combo list and shows the
                // prompt again.
                taoCanCombos = new ArrayList<>();
                goods.setFendShopGoodsCombos(null);
                tvTaoCanGuiGeStatus.setText("请添加");
                tvTaoCanGuiGeStatus.setTextColor(Color.parseColor("#dddddd"));
            }

        }
        if (requestCode == 127) {
            if (data.getSerializableExtra("fendGoodsNotice") != null) {
                // The returned notice is stored on goods and counts as set only when it has at
                // least one content entry.
                FendGoodsNotice notice = (FendGoodsNotice) data.getSerializableExtra("fendGoodsNotice");
                goods.setFendGoodsNotices(notice);
                if (notice.getFendGoodsNoticeContexts() != null && notice.getFendGoodsNoticeContexts().size() != 0) {
                    tvGouMaiXuZhiStatus.setText("已设置");
                    tvGouMaiXuZhiStatus.setTextColor(Color.parseColor("#333333"));
                } else {
                    tvGouMaiXuZhiStatus.setText("请添加");
                    tvGouMaiXuZhiStatus.setTextColor(Color.parseColor("#dddddd"));
                }
            } else {
                goods.setFendGoodsNotices(null);
                tvGouMaiXuZhiStatus.setText("请添加");
                tvGouMaiXuZhiStatus.setTextColor(Color.parseColor("#dddddd"));
            }

        }
        if (requestCode == 128) {
            // A null extra keeps the current share list and label.
            if (data.getSerializableExtra("fendShares") != null) {
                shareList = (List<FendShare>) data.getSerializableExtra("fendShares");
                goods.setFendShareList(shareList);
                if (shareList.size() > 1) {
                    tvFenXiangXiaoGuoStatus.setText("已选" + shareList.size() + "个效果");
                } else {
                    tvFenXiangXiaoGuoStatus.setText(shareList.get(0).getShareName());
                }
                tvFenXiangXiaoGuoStatus.setTextColor(Color.parseColor("#333333"));
            }
        }
        if (requestCode == 129) {
            // Picked paths arrive under "PHOTOS" and are appended. The state map is then rebuilt
            // for every index, so local paths are false and URLs are true.
            List<String> stringList = data.getStringArrayListExtra("PHOTOS");
            if (stringList != null && !stringList.isEmpty()) {
                imagePaths.addAll(stringList);
                for (int i = 0; i < imagePaths.size(); i++) {
                    if (!imagePaths.get(i).startsWith("http")) {
                        imageUploadState.put(i, false);
                    } else {
                        imageUploadState.put(i, true);
                    }
                }

                photoAdapter.updateImages(imagePaths);
            }
        }
        if (requestCode == 130) {
            // A present description marks it edited. A missing one stores an empty string, which
            // the submit handlers reject.
            if (data.getSerializableExtra("goodsIntroduce") != null) {
                goods.setGoodsIntroduce(data.getStringExtra("goodsIntroduce"));
                tvTuWenStatus.setText("已编辑");
                tvTuWenStatus.setTextColor(Color.parseColor("#333333"));
            } else {
                goods.setGoodsIntroduce("");
                tvTuWenStatus.setText("请编辑");
                tvTuWenStatus.setTextColor(Color.parseColor("#dddddd"));
            }
        }
        if (requestCode == 131) {
            if (data.getSerializableExtra("shopCategoryIdList") != null) {
                // The returned categories replace those on goods, and a null result clears them
                // and shows the prompt again.
                List<ShopCategory> categories = (List<ShopCategory>) data.getSerializableExtra("shopCategoryIdList");
                goods.setFendeShopCategories(categories);
                if (categories.size() > 1) {
                    tvShangPinLeiMuStatus.setText(categories.size() + "个商品类目");
                } else {
                    tvShangPinLeiMuStatus.setText(categories.get(0).getShopCategoryName());
                }
                tvShangPinLeiMuStatus.setTextColor(Color.parseColor("#333333"));
            } else {
                goods.setFendeShopCategories(null);
                tvShangPinLeiMuStatus.setText("请设置");
                tvShangPinLeiMuStatus.setTextColor(Color.parseColor("#dddddd"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with the same confirmation that the on-screen back
        // button uses.
        DialogHelper.showConfirmDialog(PublishProductActivity.this, "确认退出发布商品吗？", "取消", "确定", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 适配器
     */
    public class PhotoDetailRecyclerAdapter extends RecyclerView.Adapter<PhotoDetailRecyclerAdapter.ViewHolder> {
        public Context context;

        /**
         * The constructor stores the list object the activity passes, so updateImages and
         * notifyDataSetChanged show the activity's edits.
         */
        public List<String> imagePaths = new ArrayList<>();

        public OnItemClickListener itemClickListener;

        public OnItemDeleteListener deleteListener;

        /**
         * Toggled by the activity's image-tap handler before it opens the preview.
         */
        public boolean editMode = false;

        public PhotoDetailRecyclerAdapter(Context context, List<String> imagePaths) {
            this.context = context;
            this.imagePaths = imagePaths;
        }

        public void updateImages(List<String> imagePaths) {
            this.imagePaths = imagePaths;
            // Rebinds every cell, because adding or removing an image changes both the count and
            // the footer's visibility.
            notifyDataSetChanged();
        }

        public boolean isEditMode() {
            return editMode;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }

        /**
         * The last position is always the footer cell (type 0), and every earlier position is an
         * image (type 1).
         */
        @Override
        public int getItemViewType(int position) {
            // 追加最后一个视图
            if (position == getItemCount() - 1) {
                return 0;
            } else
                return 1;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            ViewHolder holder = null;
            // View types 0 and 1 map to ViewHolder modes 1 (footer) and 2 (image), which decide
            // which child views are looked up.
            if (viewType == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_photo_detail_footer_item, null);
                holder = new ViewHolder(view, 1);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_photo_detail_img_item, null);
                holder = new ViewHolder(view, 2);
            }
            return holder;
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                // The footer's add button shows only while there are fewer than five images.
                if (imagePaths.size() < 5) {
                    holder.footerImage.setVisibility(View.VISIBLE);
                } else {
                    holder.footerImage.setVisibility(View.GONE);
                }
                holder.footerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The footer reports position -1, which the activity's click listener
                        // treats as a request to open the picker.
                        itemClickListener.onItemClick(view, holder, -1);
                    }
                });

            } else {
                holder.deleteImage.setVisibility(View.VISIBLE);

                // Glide loading is skipped once the hosting activity is destroyed.
                if (!AppUtils.isActivityDestroyed((Activity) context)) {
                    com.bumptech.glide.Glide.with(context).asBitmap().load(imagePaths.get(position))
                            .skipMemoryCache(false)
                            .centerCrop()
                            .into(holder.itemImage);
                }
                holder.itemImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(view, holder, position);
                        }
                    }
                });
                holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the holder's current adapter position instead of the bound
                        // position, so the delete targets the right image after earlier rows were
                        // removed.
                        deleteListener.onItemDelete(holder.getAdapterPosition());
                    }
                });
            }
        }

        /**
         * Must be set before any delete icon is tapped, because the delete click calls it without
         * a null check.
         */
        public void setOnItemDeleteListener(OnItemDeleteListener listener) {
            deleteListener = listener;
        }

        @Override
        public int getItemCount() {
            // Images plus one footer, capped at six cells. 3 images give 4 cells, and 5 images
            // give 6 cells with the footer hidden.
            return imagePaths.size() < 5 ? imagePaths.size() + 1 : 6;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView footerImage;//加号图片
            public ImageView itemImage;//普通图片
            public ImageView deleteImage;//删除

            public ViewHolder(View v, int viewType) {
                super(v);
                // Mode 1 looks up only the footer image. Any other mode looks up the picture and
                // its delete icon, leaving footerImage null.
                if (viewType == 1) {
                    footerImage = v.findViewById(R.id.ivFooterImg);
                } else {
                    itemImage = v.findViewById(R.id.ivItemImg);
                    deleteImage = v.findViewById(R.id.ivDelete);

                }
            }
        }

        /**
         * Must be set before the footer is tapped, because the footer click calls it without the
         * null check used for image taps.
         */
        public void setOnItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, RecyclerView.ViewHolder holder, int position);
    }

    // 网格间距
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;
        public int spanCount;

        public GridSpacingDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            //设置布局padding
            if (parent.getChildPosition(view) % spanCount == 0) {
                // The column is the position modulo spanCount. With 4 columns, positions 0 and 4
                // start a row and get no left gap, and positions 1 to 3 get spacing on the left.
                // Every cell gets spacing below.
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = spacing;
            } else {
                outRect.left = spacing;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = spacing;
            }
        }
    }

    public class TopSpaceDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public TopSpaceDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            //设置布局padding
            if (parent.getChildAdapterPosition(view) != 0) {
                // Every row but the first gets the spacing above it, and the other three sides are
                // reset to 0.
                outRect.top = spacing;
            } else {
                outRect.top = 0;
            }
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
        }
    }

    /**
     * key is the index in imagePaths that the upload belongs to. url is the server key returned by
     * the upload, which callers prefix to build the stored address.
     */
    public interface UploadCallback {
        void onUploadSuccess(int key, String url);

        void onUploadFailure(int key, String message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used here and in onPause, so the two calls mark the start and end
        // of one visit.
        StatService.onPageStart(this, "PublishProductActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "PublishProductActivity");
    }
}
