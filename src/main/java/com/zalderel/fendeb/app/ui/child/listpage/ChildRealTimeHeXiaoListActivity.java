/*
 * Shows a paged list of SalesGood records for one day or a date range, fetched from the server by
 * start and end day. The chosen range lives in the year/month/day and end fields and in their text
 * forms selectedDate and endDate. The date picker and the previous/next day buttons rewrite these,
 * reset to page 1 and call loadSalesGoods. loadSalesGoods turns the text dates into request
 * parameters and passes the parsed reply to renderGoods, which builds, replaces or appends to the
 * adapter's list depending on whether this is the first display and on the loadingMore flag.
 * Pull-to-refresh and load-more drive pageNum and loadingMore; failed requests end through
 * endFailedRequest.
 */
package com.zalderel.fendeb.app.ui.child.listpage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.DialogHelper;

import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.ChildManager;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.SalesGood;

import app.util.net.ApiClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StatusBarUtils;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.api.ApiUrls;

public class ChildRealTimeHeXiaoListActivity extends GlobalActivity {


  @BindView(R.id.btnBack)
  public Button btnBack;
  @BindView(R.id.tvTitle)
  public TextView tvTitle;
  @BindView(R.id.tvCurrentDate)
  public TextView tvCurrentDate;

  @BindView(R.id.btnLeftDay)
  public Button btnLeftDay;
  @BindView(R.id.btnRightDay)
  public Button btnRightDay;

  //用户使用DatePicker选择的时间
  public int year, month, day;
  /**
   * End of the chosen range. All month fields here and above are 1-based (Calendar.MONTH + 1), and
   * the day buttons set start and end to the same day.
   */
  public int endYear, endMonth, endDay;
  /**
   * Today as unpadded text, e.g. month 3 is written as 3, not 03. It is fixed once in initView and
   * compared by string equality to pick the today label.
   */
  public String todayDate;
  public String selectedDate;
  public String endDate;
  /**
   * Built from the two arrays in initView; getDaysInMonth reads them, so it must not run before
   * initView.
   */
  public List<String> thirtyOneDayMonths;
  public List<String> thirtyDayMonths;
  //这个月的天数
  public int daysInMonth;

  //大月月份
  public String[] thirtyOneDayMonthArray = new String[]{"1", "3", "5", "7", "8", "10", "12"};
  //小月月份
  public String[] thirtyDayMonthArray = new String[]{"4", "6", "9", "11"};

  /**
   * Holds a placeholder entry first, then the fetched staff.
   */
  public List<ChildManager> staffList;

  @BindView(R.id.refreshLayout)
  public SmartRefreshLayout refreshLayout;
  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;
  @BindView(R.id.rlEmptyLayout)
  public RelativeLayout rlEmptyLayout;
  @BindView(R.id.viewTopLine)
  public View viewTopLine;

  /**
   * 1-based page requested next. Refresh and every date change reset it to 1, load-more adds 1,
   * and a failed load-more takes it back.
   */
  public int pageNum = 1;
  public int pageSize = 30;
  /**
   * Set only by the load-more listener; tells renderGoods and endFailedRequest whether to append
   * the reply and which indicator to finish.
   */
  public boolean loadingMore = false;
  /**
   * Both stay null until the first non-empty page arrives; renderGoods treats both being null as
   * the first display.
   */
  public ChildSalesGoodRecyclerAdapter adapter;
  public List<SalesGood> goodsList;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_child_real_time_he_xiao_list);
    // Views must be bound before initView and bindListeners use them.
    ButterKnife.bind(this);

    initView();
    bindListeners();

    loadStaffList();
  }

  public final void loadStaffList() {
    staffList = new ArrayList<>();
    // The placeholder with id -1 goes in before the request so it stays first; if the request
    // fails, the list holds only this entry.
    staffList.add(new ChildManager("全部店员", null, -1));
    new ApiClient(ChildRealTimeHeXiaoListActivity.this)
        .postForm(new HashMap<String, String>(), ApiUrls.DIAN_YUAN_LIST, new ApiClient.ApiCallback() {
          @Override
          public void onFailure(String errorMessage) {

          }

          @Override
          public void onSuccess(String jsonString) {
            Result result = new Gson().fromJson(jsonString, Result.class);
            // Only status 200 adds staff; any other status is ignored without a message.
            if (result.getStatus() == 200) {
              // The data is turned back into JSON and parsed again with a TypeToken so Gson builds
              // typed ChildManager objects instead of generic maps.
              List<ChildManager> staffs = new Gson().fromJson(new Gson().toJson(result.getData()),
                  new TypeToken<List<ChildManager>>() {
                  }.getType());
              staffList.addAll(staffs);
            }
          }
        });
  }

  public final void initView() {
    StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);


    //init title
    btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
    tvTitle.setText("商品核销量");

    //初始化用户当前使用DatePicker的时间
    Calendar calendar = Calendar.getInstance();
    // Start and end both begin at today, so the first load covers a single day.
    year = calendar.get(Calendar.YEAR);
    month = calendar.get(Calendar.MONTH) + 1;
    day = calendar.get(Calendar.DATE);
    endYear = calendar.get(Calendar.YEAR);
    endMonth = calendar.get(Calendar.MONTH) + 1;
    endDay = calendar.get(Calendar.DATE);
    todayDate = year + "年" + month + "月" + day + "日";
    tvCurrentDate.setText("今日" + month + "月" + day + "日");
    selectedDate = year + "年" + month + "月" + day + "日";
    endDate = endYear + "年" + endMonth + "月" + endDay + "日";

    thirtyOneDayMonths = Arrays.asList(thirtyOneDayMonthArray);
    thirtyDayMonths = Arrays.asList(thirtyDayMonthArray);
    getDaysInMonth(year, month);

    // Today is the latest day offered, so the next-day button starts disabled.
    btnLeftDay.setEnabled(true);
    btnRightDay.setEnabled(false);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);

    // First request: page 1 for today.
    loadSalesGoods();
  }

  public final void loadSalesGoods() {
    // The unpadded strings parse because SimpleDateFormat ignores the digit count of MM and dd
    // when parsing; they are then reformatted as zero-padded yyyy-MM-dd for the request.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
    Date startDate;
    Date endDate2;
    // A ParseException skips the request entirely, so no indicator is finished and the list stays
    // as it was.
    try {
      startDate = sdf.parse(selectedDate);
      endDate2 = sdf2.parse(endDate);
      SimpleDateFormat sdfTo = new SimpleDateFormat("yyyy-MM-dd");
      SimpleDateFormat sdfTo2 = new SimpleDateFormat("yyyy-MM-dd");
      String startTime = sdfTo.format(startDate);
      final String endTime = sdfTo2.format(endDate2);

      ApiClient apiClient = new ApiClient(this);
      Map<String, String> jsonStringMap = new HashMap<>();
      // For a single day, startTime and endTime are the same string.
      jsonStringMap.put("pageNum", String.valueOf(pageNum));
      jsonStringMap.put("pageSize", String.valueOf(pageSize));
      jsonStringMap.put("startTime", startTime);
      jsonStringMap.put("endTime", endTime);
      apiClient.postForm(jsonStringMap, ApiUrls.SALES_GOOD_LIST, new ApiClient.ApiCallback() {
        @Override
        public void onFailure(String errorMessage) {
          // A network failure shows the message and stops whichever spinner is running.
          DialogHelper.showToast(ChildRealTimeHeXiaoListActivity.this, errorMessage);
          endFailedRequest();
        }

        @Override
        public void onSuccess(String jsonString) {
          Result result = new Gson().fromJson(jsonString, Result.class);
          if (result.getStatus() == 200) {
            // Same re-parse step as the staff list, giving typed SalesGood objects. This local
            // list shadows the field.
            List<SalesGood> goodsList = new Gson()
                .fromJson(new Gson().toJson(result.getData()),
                    new TypeToken<List<SalesGood>>() {
                    }.getType());
            renderGoods(goodsList);
          } else {
            // Any status other than 200 shows the server's message and is handled like a network
            // failure.
            DialogHelper.showToast(ChildRealTimeHeXiaoListActivity.this, result.getErrorMessage());
            endFailedRequest();
          }
        }
      });
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  /** Ends the indicator of a failed request; a failed load-more gives its page back. */
  private void endFailedRequest() {
    // A load-more has already advanced pageNum, so stepping it back makes the next load-more ask
    // for the same page again. Example: page 2 fails, pageNum returns to 1, and the next load-more
    // requests 2 again.
    if (loadingMore) {
      loadingMore = false;
      pageNum -= 1;
      refreshLayout.finishLoadMore();
    } else {
      refreshLayout.finishRefresh();
    }
  }

  public final void renderGoods(List<SalesGood> goodsList) {
    // The first non-empty reply builds the adapter. While only empty replies arrive, every reply
    // lands here and just shows the empty layout.
    if (this.goodsList == null && this.adapter == null) {
      //第一次显示
      if (goodsList == null || goodsList.isEmpty()) {
        refreshLayout.setVisibility(View.GONE);
        rlEmptyLayout.setVisibility(View.VISIBLE);
      } else {
        // The reply is copied into the field list. The adapter gets that list, and later branches
        // change it in place.
        this.goodsList = new ArrayList<>();
        this.goodsList.addAll(goodsList);
        this.adapter = new ChildSalesGoodRecyclerAdapter(this, this.goodsList);
        this.adapter.setHasStableIds(false);
        recyclerView.setAdapter(adapter);

        //1.show content, hide empty
        rlEmptyLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
      }
    } else {
      if (loadingMore) {
        //加载的
        if (goodsList != null && !goodsList.isEmpty()) {
          // Insertion starts at the old size. With 30 items shown and 12 new ones, positions 30 to
          // 41 are reported as inserted.
          int size = this.goodsList.size();
          this.goodsList.addAll(goodsList);
          adapter.notifyItemRangeInserted(size, goodsList.size());
        }

        // Cleared whether or not the page had items, so an empty last page still ends the
        // load-more.
        loadingMore = false;
        refreshLayout.finishLoadMore();
      } else {
        // An empty refresh hides the list but leaves the previous items in goodsList; a later
        // non-empty refresh clears them.
        if (goodsList == null || goodsList.isEmpty()) {
          refreshLayout.setVisibility(View.GONE);
          rlEmptyLayout.setVisibility(View.VISIBLE);
        } else {
          // Replaced in place so the adapter's reference to goodsList stays the same list;
          // setGoods is then passed that list.
          this.goodsList.clear();
          this.goodsList.addAll(goodsList);
          this.adapter.setGoods(this.goodsList);

          //1.show content, hide empty
          rlEmptyLayout.setVisibility(View.GONE);
          refreshLayout.setVisibility(View.VISIBLE);
        }

        refreshLayout.finishRefresh();
      }
    }
  }

  public final int getDaysInMonth(int year, int month) {
    // Months arrive as 1 to 12 and are looked up as strings. Any month in neither list, including
    // out-of-range values, falls to the February rule. Leap years: 2024 gives 29, 1900 gives 28
    // (divisible by 100 but not 400), 2000 gives 29.
    String monthString = String.valueOf(month);
    if (thirtyOneDayMonths.contains(monthString)) {
      //是大月
      return 31;
    } else if (thirtyDayMonths.contains(monthString)) {
      return 30;
    } else {
      //2月，看是否闰年
      if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
        return 29;
      } else {
        return 28;
      }
    }
  }

  public final void bindListeners() {
    btnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh reloads page 1 for the current range; the reply replaces the list because
        // loadingMore is false here.
        pageNum = 1;
        loadSalesGoods();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // The flag and page are set before the request so renderGoods and endFailedRequest know to
        // append or roll back.
        loadingMore = true;
        pageNum += 1;
        loadSalesGoods();
      }
    });

    tvCurrentDate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The picker returns a start and an end day; the fields and label are rebuilt from them
        // and page 1 is reloaded.
        DialogHelper.showDateRangePicker(ChildRealTimeHeXiaoListActivity.this, new DialogHelper.OnDateSetListener() {
          @Override
          public void onDateSet(int yearL, int monthL, int dayL, int endYearL, int endMonthL,
              int endDayL) {
            //用户选定的时间放入全局但前时间
            year = yearL;
            month = monthL;
            day = dayL;
            endYear = endYearL;
            endMonth = endMonthL;
            endDay = endDayL;

            selectedDate = year + "年" + month + "月" + day + "日";
            endDate = endYear + "年" + endMonth + "月" + endDay + "日";
            // A single day that is today gets the today prefix, with only the previous-day button
            // enabled.
            if (selectedDate.equals(endDate)) {
              if (selectedDate.equals(todayDate)) {
                tvCurrentDate.setText("今日" + month + "月" + day + "日");

                btnLeftDay.setEnabled(true);
                btnRightDay.setEnabled(false);
              } else {
                tvCurrentDate.setText(month + "月" + day + "日");
                daysInMonth = getDaysInMonth(year, month);
                //判断是否需要变 btnLeftDay and btnRightDay
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                try {
                  Date selectedTime = sdf.parse(selectedDate);
                  Date dateToday = sdf.parse(todayDate);
                  // Both dates parse to midnight, so this compares whole days. Both buttons are
                  // enabled only when the chosen day is before today; a day after today disables
                  // both.
                  btnLeftDay.setEnabled(selectedTime.before(dateToday));
                  btnRightDay.setEnabled(selectedTime.before(dateToday));
                } catch (ParseException e) {
                  e.printStackTrace();
                }
              }
            } else {
              // A multi-day range shows start and end in the label and disables both day buttons.
              tvCurrentDate.setText(month + "月" + day + "日至" + endMonth + "月" + endDay + "日");
              btnLeftDay.setEnabled(false);
              btnRightDay.setEnabled(false);
            }
            // The page resets to 1 for the new range. loadingMore is left as it is, so the reply
            // replaces the list unless a load-more is still pending.
            pageNum = 1;
            loadSalesGoods();
          }
        });
      }
    });

    btnLeftDay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Calendar normalises the one-day step: stepping back from the first of a month gives the
        // last day of the previous month, and the year also drops when the month was January.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.add(Calendar.DATE, -1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        // Start and end are both set to the new day, so a previous range collapses to a single
        // day.
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH) + 1;
        endDay = calendar.get(Calendar.DATE);

        selectedDate = year + "年" + month + "月" + day + "日";
        endDate = endYear + "年" + endMonth + "月" + endDay + "日";
        if (selectedDate.equals(endDate)) {
          if (selectedDate.equals(todayDate)) {
            tvCurrentDate.setText("今日" + month + "月" + day + "日");

            btnLeftDay.setEnabled(true);
            btnRightDay.setEnabled(false);
          } else {
            tvCurrentDate.setText(month + "月" + day + "日");
            daysInMonth = getDaysInMonth(year, month);
            //判断是否需要变 btnLeftDay and btnRightDay
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            try {
              Date selectedTime = sdf.parse(selectedDate);
              Date dateToday = sdf.parse(todayDate);
              btnLeftDay.setEnabled(selectedTime.before(dateToday));
              btnRightDay.setEnabled(selectedTime.before(dateToday));
            } catch (ParseException e) {
              e.printStackTrace();
            }
          }
        } else {
          tvCurrentDate.setText(month + "月" + day + "日至" + endMonth + "月" + endDay + "日");

          btnLeftDay.setEnabled(false);
          btnRightDay.setEnabled(false);
        }
        pageNum = 1;
        loadSalesGoods();
      }
    });

    btnRightDay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Mirrors the previous-day handler but steps forward. Reaching today takes the today
        // branch, which disables the next-day button again.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.add(Calendar.DATE, 1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH) + 1;
        endDay = calendar.get(Calendar.DATE);

        selectedDate = year + "年" + month + "月" + day + "日";
        endDate = endYear + "年" + endMonth + "月" + endDay + "日";
        if (selectedDate.equals(endDate)) {
          if (selectedDate.equals(todayDate)) {
            tvCurrentDate.setText("今日" + month + "月" + day + "日");

            btnLeftDay.setEnabled(true);
            btnRightDay.setEnabled(false);
          } else {
            tvCurrentDate.setText(month + "月" + day + "日");
            daysInMonth = getDaysInMonth(year, month);
            //判断是否需要变 btnLeftDay and btnRightDay
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            try {
              Date selectedTime = sdf.parse(selectedDate);
              Date dateToday = sdf.parse(todayDate);
              btnLeftDay.setEnabled(selectedTime.before(dateToday));
              btnRightDay.setEnabled(selectedTime.before(dateToday));
            } catch (ParseException e) {
              e.printStackTrace();
            }
          }
        } else {
          tvCurrentDate.setText(month + "月" + day + "日至" + endMonth + "月" + endDay + "日");

          btnLeftDay.setEnabled(false);
          btnRightDay.setEnabled(false);
        }
        pageNum = 1;
        loadSalesGoods();
      }
    });
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pairs with onPageStart in onResume under the same page name so the analytics library can
    // time each visit.
    StatService.onPageEnd(this, "ChildRealTimeHeXiaoListActivity");
  }

  @Override
  public void onResume() {
    super.onResume();
    StatService.onPageStart(this, "ChildRealTimeHeXiaoListActivity");
  }
}
