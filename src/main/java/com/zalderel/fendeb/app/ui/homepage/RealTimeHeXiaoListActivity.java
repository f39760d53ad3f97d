/*
 * Shows a paged list of goods and their sales counts for a chosen day or date range, optionally
 * filtered to chosen staff members. The current range is kept both as int fields and as unpadded
 * "年月日" strings; every query path (pull to refresh, load more, date picker, previous/next day
 * buttons, staff popup) updates this shared state, resets or advances pageNum and calls
 * fetchSalesGoods. That method converts the strings to yyyy-MM-dd and posts them with the staff
 * filter. showSalesGoods then either creates the adapter, appends a page or replaces the list.
 * initViews must run before fetchDianYuans, because it creates the "all staff" option that heads
 * the option list.
 */
package com.zalderel.fendeb.app.ui.homepage;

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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.ChildManager;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.SalesGood;
import com.zalderel.fendeb.app.widget.dianyuanpopup.DianYuanPopup;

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

import app.api.ApiUrls;

/**
 * 商品实时核销量列表
 */
public class RealTimeHeXiaoListActivity extends GlobalActivity
{
    /**
     * Months with 31 days, kept as strings because computeDaysInMonth checks them through
     * String.valueOf(month); month 2 is in neither list and falls to the leap-year rule.
     */
    public String[] longMonthNumbers = {"1", "3", "5", "7", "8", "10", "12"};
    public String[] shortMonthNumbers = {"4", "6", "9", "11"};

    @BindView(R.id.btnBack)
    public Button btnBack;

    @BindView(R.id.btnLeftDay)
    public Button btnLeftDay;

    @BindView(R.id.btnRightDay)
    public Button btnRightDay;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    //recyclerView
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    //顶部分隔线
    @BindView(R.id.viewTopLine)
    public View viewTopLine;

    //空数据的视图
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.tvCurrentDate)
    public TextView tvCurrentDate;

    //倘若是大月则是31天，小月30天，等于2月则将闰年考虑进去是29天或28天
    public int year;
    /**
     * Start of the queried range; month is 1-based (1–12), unlike Calendar.MONTH, so every
     * Calendar read adds 1 and every Calendar write subtracts 1.
     */
    public int month;
    public int day;

    /**
     * End of the queried range; the previous/next day buttons always set it equal to the start, so
     * only the date picker can make a multi-day range.
     */
    public int endYear;
    public int endMonth;
    public int endDay;
    /**
     * Built once in initViews in the same unpadded "年月日" form as startDate, so a plain string
     * comparison tells whether a chosen day is the creation day.
     */
    public String today;
    /**
     * These strings, not the int fields, are what fetchSalesGoods parses and sends, so they must
     * be rebuilt whenever year/month/day or the end fields change.
     */
    public String startDate;
    public String endDate;
    /**
     * List views over the two month arrays, created in initViews; computeDaysInMonth must not be
     * called before that.
     */
    public List<String> longMonthList;
    public List<String> shortMonthList;
    public int monthDays;

    //需要展示的备选店员
    public List<ChildManager> dianYuanOptions;

    @BindView(R.id.tvDianYuan)
    public TextView tvDianYuan;

    //默认所有展示
    public List<ChildManager> selectedDianYuans;
    /**
     * Recreated by initDianYuanPopup on every open, so it always reflects the latest selection
     * copy.
     */
    public DianYuanPopup dianYuanPopup;
    /**
     * Sentinel entry meaning "no staff filter"; fetchSalesGoods checks for this exact instance in
     * selectedDianYuans to send type 0.
     */
    public ChildManager allStoresOption;

    //--------------------------------------------------------------------------------------------
    public int pageNum = 1;
    /**
     * Sent with every request; pageNum counts pages of this size starting at 1.
     */
    public int pageSize = 30;
    /**
     * True from a load-more gesture until its response or failure; it decides whether a result is
     * appended and which refresh indicator gets finished.
     */
    public boolean loadingMore = false;

    public SalesGoodRecyclerAdapter salesGoodAdapter;
    /**
     * The same list instance is handed to the adapter and then changed in place, so later pages
     * and refreshes reach the adapter through it.
     */
    public List<SalesGood> salesGoods;

    /**
     * Working copy of the selection handed to the popup, separate from selectedDianYuans so that
     * changes to it do not alter the confirmed selection.
     */
    public List<ChildManager> popupDianYuans;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Order matters: initViews creates allStoresOption and sends the first goods request,
        // fetchDianYuans puts that option first in a new option list, and initDianYuanPopup then
        // receives that non-null list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time_he_xiao_list);
        //绑定ButterKnife
        ButterKnife.bind(this);

        //初始化视图
        initViews();

        //初始化事件监听
        initListeners();

        //获取备选店员
        fetchDianYuans();

        //初始化popup
        initDianYuanPopup();
    }

    /**
     * 初始化popup
     */
    public final void initDianYuanPopup()
    {
        // The listener replaces the confirmed selection, shows the names and reloads from page 1.
        dianYuanPopup = new DianYuanPopup(this, dianYuanOptions, popupDianYuans, allStoresOption, new DianYuanPopup.OnSelectListener()
        {
            @Override
            public void onSelected(List<ChildManager> selectedDianYuans)
            {
                RealTimeHeXiaoListActivity.this.selectedDianYuans = selectedDianYuans;
                // Names are joined with "-", with no separator after the last; for example two
                // members A and B show as "A-B", and a single member shows just its name.
                String selectedDianyuanNames = "";
                for (int i = 0; i < RealTimeHeXiaoListActivity.this.selectedDianYuans.size(); i++)
                {
                    if (i == RealTimeHeXiaoListActivity.this.selectedDianYuans.size() - 1)
                    {
                        selectedDianyuanNames += RealTimeHeXiaoListActivity.this.selectedDianYuans.get(i).getEmployeesName();
                    }
                    else
                    {
                        selectedDianyuanNames += RealTimeHeXiaoListActivity.this.selectedDianYuans.get(i).getEmployeesName() + "-";
                    }
                }
                tvDianYuan.setText(selectedDianyuanNames);
                // A new filter invalidates earlier pages, so paging restarts before the reload.
                pageNum = 1;
                fetchSalesGoods();
            }
        });
    }

    /**
     * 获取备选店员
     */
    public final void fetchDianYuans()
    {
        // The list starts with the "all staff" entry so that it is the first option; fetched
        // members are appended when the response arrives, and on failure the list keeps only that
        // entry.
        dianYuanOptions = new ArrayList<>();
        dianYuanOptions.add(allStoresOption);
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        // No parameters are sent; the server decides which staff are returned.
        apiClient.postForm(params, ApiUrls.DIAN_YUAN_LIST, new ApiClient.ApiCallback()
        {
            @Override
            public void onFailure(String errorMsg)
            {
            }

            @Override
            public void onSuccess(String data)
            {
                // Only status 200 adds members; other statuses are ignored silently, like
                // onFailure.
                Gson jsonUtil = new Gson();
                Result result = jsonUtil.fromJson(data, Result.class);
                if (result.getStatus() == 200)
                {
                    // The data object is written back to JSON and parsed again with a TypeToken,
                    // so Gson yields typed ChildManager objects rather than a generic structure.
                    String resultData = jsonUtil.toJson(result.getData());
                    List<ChildManager> futureList = jsonUtil.fromJson(resultData, new TypeToken<List<ChildManager>>()
                    {
                    }.getType());
                    dianYuanOptions.addAll(futureList);
                }
            }
        });
    }

    /**
     * 初始化事件监听
     */
    public final void initListeners()
    {
        //点击返回
        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        //滑动刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshlayout)
            {
                // Pull to refresh always reloads page 1, and showSalesGoods then replaces the
                // list, as long as loadingMore is false.
                pageNum = 1;
                fetchSalesGoods();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                // The page number is advanced before the request; endFailedRequest undoes it if
                // the request fails, so the same page is tried again next time.
                loadingMore = true;
                pageNum++;
                fetchSalesGoods();
            }
        });

        //1、如果开始日期和结束日期一样，直接显示但不带年份，比如今日9月1日
        //2、如果开始日期和结束日期不一样，显示开始日期和结束日期
        //3、对于开始日期和结束日期不一样的情况，不允许向左向右查询
        //4、选择日期
        tvCurrentDate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The picker returns a start and an end date; the handler stores both, rebuilds
                // the date strings and sets the label and arrow buttons for three cases: today, a
                // single past day, or a range.
                DialogHelper.showDateRangePicker(RealTimeHeXiaoListActivity.this, new DialogHelper.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay)
                    {
                        //选中相应的开始年、月、日和结束年、月、日
                        year = startYear;
                        month = startMonth;
                        day = startDay;
                        RealTimeHeXiaoListActivity.this.endYear = endYear;
                        RealTimeHeXiaoListActivity.this.endMonth = endMonth;
                        RealTimeHeXiaoListActivity.this.endDay = endDay;
                        // Built without zero padding, for example month 9 day 1 gives "9月1日",
                        // which is the same form as today, so equals works as a same-day test.
                        startDate = year + "年" + month + "月" + day + "日";
                        endDate = RealTimeHeXiaoListActivity.this.endYear + "年" + RealTimeHeXiaoListActivity.this.endMonth + "月" + RealTimeHeXiaoListActivity.this.endDay + "日";

                        //判断开始日期和结束日期是不是一样的
                        if (startDate.equals(endDate))
                        {
                            //判断开始日期和结束日期是不是今天
                            if (startDate.equals(today))
                            {
                                //如果开始日期和结束日期是今天，直接展示今日9月1日
                                tvCurrentDate.setText("今日" + month + "月" + day + "日");
                                //允许往左，不允许向右
                                btnLeftDay.setEnabled(true);
                                // On today the next-day button is disabled, so the user cannot
                                // step past the creation day.
                                btnRightDay.setEnabled(false);
                            }
                            else
                            {
                                //如果开始日期和结束日期不是今天，直接展示9月1日，不带年份
                                tvCurrentDate.setText(month + "月" + day + "日");
                                //计算大月和小月
                                monthDays = computeDaysInMonth(year, month);
                                //此时，就要允许向左和向右移动了
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                                // The "yyyy年MM月dd日" pattern also parses the unpadded strings,
                                // because each number is followed by a literal character.
                                Date startDateParse;
                                try
                                {
                                    //看看和今天比较下，要在今天之前
                                    startDateParse = sdf.parse(startDate);
                                    Date nowParse = sdf.parse(today);
                                    // Both arrows are enabled only for a past day; a single day
                                    // after today leaves both disabled.
                                    boolean isBeforeToday = startDateParse.before(nowParse);
                                    btnLeftDay.setEnabled(isBeforeToday);
                                    btnRightDay.setEnabled(isBeforeToday);
                                }
                                catch (ParseException e)
                                {
                                    // If parsing fails, the buttons keep their previous state, but
                                    // the list is still reloaded below.
                                    e.printStackTrace();
                                }
                            }
                        }
                        else
                        {
                            //如果开始日期和结束日期不一样，则直接显示开始日期和结束日期，不显示年份
                            tvCurrentDate.setText(month + "月" + day + "日至" + RealTimeHeXiaoListActivity.this.endMonth + "月" + RealTimeHeXiaoListActivity.this.endDay + "日");
                            // Stepping by one day applies only to single days, so both arrows are
                            // turned off for a range.
                            btnLeftDay.setEnabled(false);
                            btnRightDay.setEnabled(false);
                        }
                        //重置列表
                        pageNum = 1;
                        // Any new date choice restarts paging and reloads.
                        fetchSalesGoods();
                    }
                });
            }
        });

        //5、点击往左选日期
        btnLeftDay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //往左移动一个天数
                Calendar calendar = Calendar.getInstance();
                // Calendar months are 0-based, hence month - 1 here and + 1 when reading back.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                //在此基础上减一天
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                //将年月日重新赋值
                year = calendar.get(Calendar.YEAR);
                // Subtracting a day through Calendar handles rollover: day 1 of month 3 becomes
                // month 2 day 28, or day 29 in a leap year, and day 1 of month 1 moves to day 31
                // of month 12 of the previous year.
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                // The end is set to the new start, collapsing any range to the single day shown.
                endYear = calendar.get(Calendar.YEAR);
                endMonth = calendar.get(Calendar.MONTH) + 1;
                endDay = calendar.get(Calendar.DAY_OF_MONTH);
                startDate = year + "年" + month + "月" + day + "日";
                endDate = endYear + "年" + endMonth + "月" + endDay + "日";
                // Start and end are equal here, so the label and buttons follow the single-day
                // rules; stepping back from today always reaches a past day, which enables both
                // arrows.
                if (startDate.equals(endDate))
                {
                    //判断开始日期和结束日期是不是今天
                    if (startDate.equals(today))
                    {
                        //如果开始日期和结束日期是今天，直接展示今日9月1日
                        tvCurrentDate.setText("今日" + month + "月" + day + "日");
                        //允许往左，不允许向右
                        btnLeftDay.setEnabled(true);
                        btnRightDay.setEnabled(false);
                    }
                    else
                    {
                        //如果开始日期和结束日期不是今天，直接展示9月1日，不带年份
                        tvCurrentDate.setText(month + "月" + day + "日");
                        //计算大月和小月
                        monthDays = computeDaysInMonth(year, month);
                        //此时，就要允许向左和向右移动了
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                        Date startDateParse;
                        try
                        {
                            //看看和今天比较下，要在今天之前
                            startDateParse = sdf.parse(startDate);
                            Date nowParse = sdf.parse(today);
                            boolean isBeforeToday = startDateParse.before(nowParse);
                            btnLeftDay.setEnabled(isBeforeToday);
                            btnRightDay.setEnabled(isBeforeToday);
                        }
                        catch (ParseException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                else
                {
                    //如果开始日期和结束日期不一样，则直接显示开始日期和结束日期，不显示年份
                    tvCurrentDate.setText(month + "月" + day + "日至" + RealTimeHeXiaoListActivity.this.endMonth + "月" + RealTimeHeXiaoListActivity.this.endDay + "日");
                    btnLeftDay.setEnabled(false);
                    btnRightDay.setEnabled(false);
                }
                //重置列表
                pageNum = 1;
                // The day changed, so the list restarts at page 1.
                fetchSalesGoods();
            }
        });

        //6、点击往右选日期
        btnRightDay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //往右移动一个天数
                Calendar calendar = Calendar.getInstance();
                // Same rebuild as the previous-day button, but it moves forward one day with the
                // same month and year rollover.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                //在此基础上加一天
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                //将年月日重新赋值
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                // Start and end again collapse to one day.
                endYear = calendar.get(Calendar.YEAR);
                endMonth = calendar.get(Calendar.MONTH) + 1;
                endDay = calendar.get(Calendar.DAY_OF_MONTH);
                startDate = year + "年" + month + "月" + day + "日";
                endDate = endYear + "年" + endMonth + "月" + endDay + "日";
                if (startDate.equals(endDate))
                {
                    //判断开始日期和结束日期是不是今天
                    if (startDate.equals(today))
                    {
                        //如果开始日期和结束日期是今天，直接展示今日9月1日
                        tvCurrentDate.setText("今日" + month + "月" + day + "日");
                        //允许往左，不允许向右
                        btnLeftDay.setEnabled(true);
                        // Reaching today disables this button again, which stops the user at the
                        // creation day.
                        btnRightDay.setEnabled(false);
                    }
                    else
                    {
                        //如果开始日期和结束日期不是今天，直接展示9月1日，不带年份
                        tvCurrentDate.setText(month + "月" + day + "日");
                        //计算大月和小月
                        monthDays = computeDaysInMonth(year, month);
                        //此时，就要允许向左和向右移动了
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                        Date startDateParse;
                        try
                        {
                            //看看和今天比较下，要在今天之前
                            startDateParse = sdf.parse(startDate);
                            Date nowParse = sdf.parse(today);
                            // A past day keeps both arrows enabled; the step that lands on today
                            // goes through the branch above instead.
                            boolean isBeforeToday = startDateParse.before(nowParse);
                            btnLeftDay.setEnabled(isBeforeToday);
                            btnRightDay.setEnabled(isBeforeToday);
                        }
                        catch (ParseException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                else
                {
                    //如果开始日期和结束日期不一样，则直接显示开始日期和结束日期
                    tvCurrentDate.setText(month + "月" + day + "日至" + RealTimeHeXiaoListActivity.this.endMonth + "月" + RealTimeHeXiaoListActivity.this.endDay + "日");
                    btnLeftDay.setEnabled(false);
                    btnRightDay.setEnabled(false);
                }
                //重置列表
                pageNum = 1;
                fetchSalesGoods();
            }
        });

        //点击店员
        tvDianYuan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //备选名单为空时点击不起作用
                if (dianYuanOptions == null)
                {
                    return;
                }
                if (dianYuanOptions.isEmpty())
                {
                    return;
                }
                // A second tap closes an open popup instead of opening another one.
                if (dianYuanPopup != null && dianYuanPopup.isShowing())
                {
                    dianYuanPopup.dismiss();
                }
                else
                {
                    //创建保存在popup中已经选中的店员名单
                    popupDianYuans = new ArrayList<>();
                    //已经选中的店员默认展示已经选中的
                    popupDianYuans.addAll(selectedDianYuans);
                    //创建popup
                    initDianYuanPopup();
                    // The popup is rebuilt from the fresh copy, so it starts from the last
                    // confirmed selection.
                    if (dianYuanPopup != null)
                    {
                        // Anchored under the top divider so the dropdown opens below the header.
                        dianYuanPopup.showAsDropDown(viewTopLine);
                        dianYuanPopup.update();
                    }
                }
            }
        });
    }

    /**
     * 初始化视图
     */
    public final void initViews()
    {
        // 设置状态栏颜色及深色图标
        StatusBarUtils.setStatusBarColor(this, -1, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));

        tvTitle.setText("商品核销量");

        //获取当前年、月、日，结束日期和开始日期一开始相同
        Calendar m = Calendar.getInstance();
        // All six date fields start at the current day, so the first query covers today only.
        year = m.get(Calendar.YEAR);
        month = m.get(Calendar.MONTH) + 1;
        day = m.get(Calendar.DAY_OF_MONTH);
        endYear = m.get(Calendar.YEAR);
        endMonth = m.get(Calendar.MONTH) + 1;
        endDay = m.get(Calendar.DAY_OF_MONTH);
        // today uses the same unpadded format as startDate and endDate; later equality checks rely
        // on this.
        today = year + "年" + month + "月" + day + "日";
        tvCurrentDate.setText("今日" + month + "月" + day + "日");
        startDate = year + "年" + month + "月" + day + "日";
        endDate = endYear + "年" + endMonth + "月" + endDay + "日";

        // These must exist before computeDaysInMonth is called on the next line.
        longMonthList = Arrays.asList(longMonthNumbers);
        shortMonthList = Arrays.asList(shortMonthNumbers);
        //计算本月的天数
        computeDaysInMonth(year, month);

        //允许往左，不允许向右
        btnLeftDay.setEnabled(true);
        // Today cannot step forward, so only the previous-day arrow starts enabled.
        btnRightDay.setEnabled(false);

        //默认选择全部店员
        selectedDianYuans = new ArrayList<>();
        popupDianYuans = new ArrayList<>();
        // The selection starts with only the sentinel, so the first request sends type 0 (all
        // staff).
        allStoresOption = new ChildManager("全部店员（包含店长）", null, -1);
        selectedDianYuans.add(allStoresOption);
        popupDianYuans.add(allStoresOption);

        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置垂直布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Runs before initListeners and before any staff options load, using the default all-staff
        // filter.
        fetchSalesGoods();
    }

    /**
     * 获取所有的商品
     */
    public final void fetchSalesGoods()
    {
        //将中文转成yyyy-MM-dd的格式
        SimpleDateFormat beginSdf = new SimpleDateFormat("yyyy年MM月dd日");
        // Parses the unpadded Chinese date strings and reformats them as yyyy-MM-dd, for example
        // month 9 day 1 becomes "-09-01" after the year.
        SimpleDateFormat endSdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date beginDate;
        String startTime;
        Date endDateParse;
        String endTime;
        try
        {
            beginDate = beginSdf.parse(startDate);
            endDateParse = endSdf.parse(endDate);
            // yyyy-MM-dd zero-pads, so the server always gets fixed-width dates whatever the form
            // of the stored strings.
            SimpleDateFormat beginDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat endDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            startTime = beginDateFormat.format(beginDate);
            endTime = endDateFormat.format(endDateParse);
            ApiClient apiClient = new ApiClient(this);
            Map<String, String> params = new HashMap<>();
            // pageNum reflects any earlier change: 1 after a reset, or already advanced by load
            // more.
            params.put("pageNum", String.valueOf(pageNum));
            params.put("pageSize", String.valueOf(pageSize));
            params.put("startTime", startTime);
            params.put("endTime", endTime);
            //如果选择的是所有的店员则type传0
            if (selectedDianYuans.contains(allStoresOption))
            {
                // type 0 means all staff; no userIds are sent in that case.
                params.put("type", "0");
            }
            //如果不是则是指定的店员，type传2，userIds传选中店员的id
            else
            {
                // type 2 sends the chosen members' ids as one comma-separated string built by
                // joinIds.
                params.put("type", "2");
                List<Integer> selectedIds = new ArrayList<>();
                for (int i = 0; i < selectedDianYuans.size(); i++)
                {
                    selectedIds.add(selectedDianYuans.get(i).getUserId());
                }
                String joinedIds = joinIds(selectedIds);
                params.put("userIds", joinedIds);
            }
            apiClient.postForm(params, ApiUrls.SALES_GOOD_LIST, new ApiClient.ApiCallback()
            {
                @Override
                public void onFailure(String errorMsg)
                {
                    DialogHelper.showToast(RealTimeHeXiaoListActivity.this, errorMsg);
                    // The failure path must stop the spinner and, for load more, roll back the
                    // page number.
                    endFailedRequest();
                }

                @Override
                public void onSuccess(String data)
                {
                    Gson jsonUtil = new Gson();
                    // The response is unwrapped like in fetchDianYuans: status 200 gives data,
                    // which is re-serialized into a List of SalesGood.
                    Result result = jsonUtil.fromJson(data, Result.class);
                    if (result.getStatus() == 200)
                    {
                        String resultData = jsonUtil.toJson(result.getData());
                        List<SalesGood> salesGoods = jsonUtil.fromJson(resultData, new TypeToken<List<SalesGood>>()
                        {
                        }.getType());
                        // An empty or null page still goes to showSalesGoods, which decides
                        // between the empty view and stopping load more.
                        showSalesGoods(salesGoods);
                    }
                    else
                    {
                        // A non-200 status is treated like a network failure: the message is shown
                        // and paging is rolled back.
                        DialogHelper.showToast(RealTimeHeXiaoListActivity.this, result.getErrorMessage());
                        endFailedRequest();
                    }
                }
            });
        }
        catch (ParseException e)
        {
            // When a date cannot be parsed, no request is sent and no refresh indicator is
            // finished.
            e.printStackTrace();
        }
    }

    /**
     * Ends whichever gesture started the failed request; for load more, it steps pageNum back so
     * that the failed page is requested again.
     */
    private void endFailedRequest()
    {
        if (loadingMore)
        {
            loadingMore = false;
            // The guard keeps pageNum at 1 or more; for example 3 goes back to 2, but 1 stays 1.
            if (pageNum > 1)
            {
                pageNum--;
            }
            refreshLayout.finishLoadMore();
        }
        else
        {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Joins ids with commas and no trailing comma, for example [3, 7, 12] gives "3,7,12"; a null
     * or empty list gives "".
     */
    public static String joinIds(List<Integer> ids)
    {
        StringBuilder sb = new StringBuilder();
        if (ids != null && ids.size() > 0)
        {
            for (int j = 0; j < ids.size(); j++)
            {
                if (j < ids.size() - 1)
                {
                    sb.append(ids.get(j) + ",");
                }
                else
                {
                    sb.append("" + ids.get(j));
                }
            }
        }
        return sb.toString();
    }

    // 计算本月一共有多少天
    public final int computeDaysInMonth(int year, int month)
    {
        // Returns 31 or 30 from the month lists, and for any other month applies the Gregorian
        // leap-year rule.
        if (longMonthList.contains(String.valueOf(month)))
        {
            return 31;
        }
        else if (shortMonthList.contains(String.valueOf(month)))
        {
            return 30;
        }
        else
        {
            // && binds tighter than ||, so this reads (divisible by 4 and not by 100) or divisible
            // by 400: year 400 gives 29, year 100 gives 28, year 8 gives 29.
            if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
            {
                return 29;
            }
            return 28;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Page end and page start use the same name so the analytics library can pair them.
        StatService.onPageEnd(this, "RealTimeHeXiaoListActivity");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        StatService.onPageStart(this, "RealTimeHeXiaoListActivity");
    }

    /**
     * 展示所有的商品
     *
     * @param salesGoods
     */
    public final void showSalesGoods(List<SalesGood> salesGoods)
    {
        // Three cases: the first result, before any list or adapter exists, creates the adapter; a
        // load-more result is appended; any other result replaces the list. If the first result is
        // empty, salesGoods stays null, so the next result also goes through the first branch.
        if (this.salesGoods == null && salesGoodAdapter == null)
        {
            // The first branch does not finish the refresh indicator, because it is normally
            // reached from the initial load and not from a pull.
            if (salesGoods == null || salesGoods.isEmpty())
            {
                //隐藏列表
                refreshLayout.setVisibility(View.GONE);
                //展示空数据布局
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                //保存商品列表
                this.salesGoods = new ArrayList<>();
                // A separate list owned by this activity is copied in, so later clear/addAll calls
                // do not touch the parsed response.
                this.salesGoods.addAll(salesGoods);
                //初始化数据适配器
                salesGoodAdapter = new SalesGoodRecyclerAdapter(RealTimeHeXiaoListActivity.this, this.salesGoods);
                salesGoodAdapter.setHasStableIds(false);
                recyclerView.setAdapter(salesGoodAdapter);
                //隐藏空数据的视图
                rlEmptyLayout.setVisibility(View.GONE);
                //刷新列表的视图
                refreshLayout.setVisibility(View.VISIBLE);
            }
        }
        else if (loadingMore)
        {
            // An empty page only ends the load-more spinner; the items already shown stay.
            if (salesGoods != null && !salesGoods.isEmpty())
            {
                // Notifies only the new rows; for example 30 existing items plus 12 new ones
                // inserts at position 30 with count 12.
                int lastSize = this.salesGoods.size();
                this.salesGoods.addAll(salesGoods);
                salesGoodAdapter.notifyItemRangeInserted(lastSize, salesGoods.size());
            }
            // Reset here so the next refresh or filter change replaces the list instead of
            // appending.
            loadingMore = false;
            refreshLayout.finishLoadMore();
        }
        else
        {
            // An empty refresh result switches to the empty view; the old items stay in the list.
            if (salesGoods == null || salesGoods.isEmpty())
            {
                //隐藏列表
                refreshLayout.setVisibility(View.GONE);
                //展示空数据布局
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                // The same list instance is cleared and refilled, so the adapter and this field
                // keep pointing at one list.
                this.salesGoods.clear();
                this.salesGoods.addAll(salesGoods);
                salesGoodAdapter.setGoods(this.salesGoods);
                //隐藏空数据的视图
                rlEmptyLayout.setVisibility(View.GONE);
                //刷新列表的视图
                refreshLayout.setVisibility(View.VISIBLE);
            }
            // Stops the pull-to-refresh spinner for both the empty and the non-empty outcome.
            refreshLayout.finishRefresh();
        }
    }
}
