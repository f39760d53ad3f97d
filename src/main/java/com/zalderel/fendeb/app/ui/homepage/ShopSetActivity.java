/*
 * Shows a shop settings screen with three rows whose status labels are filled in from a server
 * query, and whose taps open the matching detail screens. onCreate binds the views, styles the
 * header, wires the listeners and then fetches the status. onRestart fetches again, so the labels
 * reflect changes made on a child screen. The parsed ShopSetStatus lives in one field: the fetch
 * callback writes it, and each row listener reads it and passes it on as the "shopSetStatus"
 * extra. onResume and onPause bracket the page for StatService statistics.
 */
package com.zalderel.fendeb.app.ui.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.ShopSetStatus;
import com.zalderel.fendeb.app.ui.homepage.shopaccount.ShopAccountActivity;
import com.zalderel.fendeb.app.ui.homepage.shopcertification.AfterShopCertificationActivity;
import com.zalderel.fendeb.app.ui.homepage.shopcertification.BeforeShopCertificationActivity;
import com.zalderel.fendeb.app.ui.homepage.shopcertification.ShopCertificationActivity;
import com.zalderel.fendeb.app.ui.homepage.shopinfo.ShopInfoActivity;

import app.api.ApiUrls;
import app.util.db.UserDao;
import app.util.net.ApiClient;
import app.util.StatusBarUtils;

public class ShopSetActivity extends GlobalActivity {

    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.rlShopZiLiao)
    public RelativeLayout rlShopZiLiao;
    @BindView(R.id.rlShopRenZheng)
    public RelativeLayout rlShopRenZheng;
    @BindView(R.id.rlZhangHuSheZhi)
    public RelativeLayout rlZhangHuSheZhi;
    @BindView(R.id.tvShopZiLiaoStatus)
    public TextView tvShopZiLiaoStatus;
    @BindView(R.id.tvShopRenZhengStatus)
    public TextView tvShopRenZhengStatus;
    @BindView(R.id.tvShopZhangHuStatus)
    public TextView tvShopZhangHuStatus;
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    /**
     * Null until the first successful fetch, and each row listener checks it, so taps on the rows
     * do nothing before then; a later fetch that parses to null leaves the last value in place.
     */
    public ShopSetStatus shopSetStatus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks up every annotated
        // view in it; setupViews and setClickListeners both need the bound fields.
        setContentView(R.layout.activity_shop_set);
        ButterKnife.bind(this);
        setupViews();
        setClickListeners();
        loadShopSetStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ShopSetActivity");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        loadShopSetStatus();
    }

    /**
     * Posts to queryShopTypeUrl with no form fields; only the success path touches the UI, and
     * only when the response status is 200.
     */
    public final void loadShopSetStatus(){
        new ApiClient(ShopSetActivity.this).postForm(null, ApiUrls.queryShopTypeUrl,new ApiClient.ApiCallback(){
            @Override
            public void onSuccess(String result) {
                Result result1 = new Gson().fromJson(result, Result.class);
                if(result1.getStatus()==200){
                    // getData is generic, so the data is written back to JSON and parsed again to
                    // get a typed ShopSetStatus.
                    shopSetStatus = new Gson().fromJson(new Gson().toJson(result1.getData()), new TypeToken<ShopSetStatus>(){}.getType());
                    if(shopSetStatus!=null) {
                        // Codes 3, 0, 2 and 1 each set their own label text and color, for example
                        // 0 gives "审核中" in #3D7EFF; any other code leaves the label as it was.
                        if (shopSetStatus.getShopInfoType() == 3) {
                            tvShopZiLiaoStatus.setText("待设置");
                            tvShopZiLiaoStatus.setTextColor(Color.parseColor("#E74C3C"));
                        } else if (shopSetStatus.getShopInfoType() == 0) {
                            tvShopZiLiaoStatus.setText("审核中");
                            tvShopZiLiaoStatus.setTextColor(Color.parseColor("#3D7EFF"));
                        } else if (shopSetStatus.getShopInfoType() == 2) {
                            tvShopZiLiaoStatus.setText("审核失败");
                            tvShopZiLiaoStatus.setTextColor(Color.parseColor("#E74C3C"));
                        } else if (shopSetStatus.getShopInfoType() == 1) {
                            tvShopZiLiaoStatus.setText("已设置");
                            tvShopZiLiaoStatus.setTextColor(Color.parseColor("#999999"));
                        }
                        if (shopSetStatus.getShopCertificationType() == 3) {
                            tvShopRenZhengStatus.setText("待认证");
                            tvShopRenZhengStatus.setTextColor(Color.parseColor("#E74C3C"));
                        } else if (shopSetStatus.getShopCertificationType() == 0) {
                            tvShopRenZhengStatus.setText("审核中");
                            tvShopRenZhengStatus.setTextColor(Color.parseColor("#3D7EFF"));
                        } else if (shopSetStatus.getShopCertificationType() == 2) {
                            tvShopRenZhengStatus.setText("审核失败");
                            tvShopRenZhengStatus.setTextColor(Color.parseColor("#E74C3C"));
                        } else if (shopSetStatus.getShopCertificationType() == 1) {
                            tvShopRenZhengStatus.setText("已设置");
                            tvShopRenZhengStatus.setTextColor(Color.parseColor("#999999"));
                        }
                        // The pay row handles only codes 3 and 1, so 0, 2 or any other code keeps
                        // the label's previous text.
                        if (shopSetStatus.getShopPayType() == 3) {
                            tvShopZhangHuStatus.setText("待设置");
                            tvShopZhangHuStatus.setTextColor(Color.parseColor("#E74C3C"));
                        } else if (shopSetStatus.getShopPayType() == 1) {
                            tvShopZhangHuStatus.setText("已设置");
                            tvShopZhangHuStatus.setTextColor(Color.parseColor("#999999"));
                        }
                    }
                }
            }
            // Failures are ignored, so labels and shopSetStatus keep whatever the last successful
            // fetch set.
            @Override
            public void onFailure(String msg) { }
        });
    }

    public final void setClickListeners(){
        btnBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                ShopSetActivity.this.finish();
            }
        });
        rlShopZiLiao.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(shopSetStatus!=null){
                    Intent intent = new Intent(ShopSetActivity.this, ShopInfoActivity.class);
                    intent.putExtra("shopSetStatus",shopSetStatus);
                    startActivity(intent);
                }
            }
        });
        rlShopRenZheng.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(shopSetStatus!=null){
                    Intent intent;
                    // Certification code 3 opens BeforeShopCertificationActivity, code 1 opens
                    // AfterShopCertificationActivity, and every other code, such as 0 or 2, opens
                    // ShopCertificationActivity; all three get the same extra.
                    if(shopSetStatus.getShopCertificationType()==3) {   //待认证
                        intent = new Intent(ShopSetActivity.this, BeforeShopCertificationActivity.class);
                    }else if(shopSetStatus.getShopCertificationType()==1) {   //已认证
                        intent = new Intent(ShopSetActivity.this, AfterShopCertificationActivity.class);
                    }else{
                        intent = new Intent(ShopSetActivity.this, ShopCertificationActivity.class);
                    }
                    intent.putExtra("shopSetStatus",shopSetStatus);
                    startActivity(intent);
                }
            }
        });
        rlZhangHuSheZhi.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(shopSetStatus!=null){
                    Intent intent = new Intent(ShopSetActivity.this, ShopAccountActivity.class);
                    intent.putExtra("shopSetStatus",shopSetStatus);
                    startActivity(intent);
                }
            }
        });
    }

    public final void setupViews(){
        StatusBarUtils.setStatusBarColor(ShopSetActivity.this, Color.parseColor("#3D7EFF"), false);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_white));
        tvTitle.setText("门店设置");

        // The account-settings row is shown only when the stored user's permissions value is
        // exactly 0; any other value hides it and removes it from layout with GONE.
        if(UserDao.getUser(ShopSetActivity.this).getPermissions()==0) {
            rlZhangHuSheZhi.setVisibility(View.VISIBLE);
        }else{
            rlZhangHuSheZhi.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ShopSetActivity");
    }


}
