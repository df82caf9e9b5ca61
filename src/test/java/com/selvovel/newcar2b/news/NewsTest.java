/*
 * Covers the news-management screen: its sale and normal lists, the filter screen with its brand,
 * series, date and status pickers, reading and sharing articles, and paging. news opens the screen
 * from the dashboard, and list polls the fragment on the current ViewPager page until its
 * RecyclerView holds enough rows. A filter screen's result is delivered by back, which pauses the
 * parent, hands it the child's result and resumes it, after which the tests check the parameters
 * the stub recorded for the list request.
 */
package com.selvovel.newcar2b.news;

import static com.selvovel.newcar2b.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.yxt.model.remote.rxretrofit.RxRetrofitSender;
import com.selvovel.newcar2b.yxt.ui.newsfilte.FilteNewsActivity;
import com.selvovel.newcar2b.yxt.ui.newsmanager.NewsManagerActivity;
import com.selvovel.newcar2b.yxt.ui.newsmanager.WebViewNewsDetailActivity;
import com.selvovel.stub.NewsLeadsApi;
import com.selvovel.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Before
    public void up() {
        startServer();
    }

    static Activity news() throws Exception {
        Activity home = loginToHome();
        settle(300);
        home.findViewById(R.id.tv_area2_2).performClick();
        Activity a = next(5000);
        assertTrue(a instanceof NewsManagerActivity);
        return a;
    }

    /** The list on the page shown, once it holds at least {@code min} rows. */
    static RecyclerView list(Activity a, int min) {
        // A one-element array lets the lambda hand the found RecyclerView out to the method.
        RecyclerView[] rv = new RecyclerView[1];
        assertTrue(waitUntil(() -> {
            // The fragment is picked by the ViewPager's current index, and it is looked up again
            // on every poll because the page may change after a tab switch.
            Fragment f = ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(((android.support.v4.view.ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
            rv[0] = f.getView().findViewById(R.id.recyclerview);
            return rv[0].getAdapter().getItemCount() >= min;
        }, 5000));
        // The pause after the wait lets the rows be laid out, so callers can read them through
        // getChildAt.
        settle(100);
        return rv[0];
    }

    /**
     * Returns the parameters of the most recent call to path; the call list must not be empty.
     */
    static Map<String, String> last(String path) {
        java.util.List<Map<String, String>> c = StubServer.calls(path);
        return c.get(c.size() - 1);
    }

    /** Delivers the finished child's result to its parent, which resumes. */
    public static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        ActivityController<?> c = null;
        for (ActivityController<?> o : opened) if (o.get() == parent) c = o;
        // Pausing before the result and resuming after it follows the order of a real return, so
        // the parent handles the result and then refreshes in onResume.
        c.pause();
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        c.resume();
        settle(100);
    }

    /** Picks {@code label} in the open picker and confirms. */
    static void pick(String label) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView l = (ListView) shadowOf(d).getView();
        // Rows are compared with equals, so adapter items must be the label strings themselves;
        // the positive button then applies the checked row.
        for (int i = 0; i < l.getAdapter().getCount(); i++) if (label.equals(l.getAdapter().getItem(i))) l.setItemChecked(i, true);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
    }

    public static void date(View field, LocalDate d) {
        field.performClick();
        DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so one is taken off LocalDate's 1-based month.
        shadowOf(p).getOnDateSetListenerCallback().onDateSet(p.getDatePicker(), d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        p.dismiss();
    }

    /**
     * Fields are not zero-padded: month 3 and day 5 give -3-5, not -03-05, which is the form the
     * filter sends.
     */
    static String ymd(LocalDate d) {
        return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
    }

    @Test
    public void n1SaleAndNormalLists() throws Exception {
        Activity a = news();
        assertEquals(4, list(a, 4).getAdapter().getItemCount());
        assertTrue(texts(a).containsAll(java.util.Arrays.asList("朗逸限时直降", "车系：朗逸")));
        // The first sale row shows a share button while the third keeps its place but hides it.
        assertEquals(View.VISIBLE, list(a, 1).getChildAt(0).findViewById(R.id.tv_share).getVisibility());
        assertEquals(View.INVISIBLE, list(a, 3).getChildAt(2).findViewById(R.id.tv_share).getVisibility());
        a.findViewById(R.id.rb_2).performClick();
        assertEquals(6, list(a, 6).getAdapter().getItemCount());
        assertTrue(texts(a).containsAll(java.util.Arrays.asList("五一团购会", "类别：团购")));
        // Without a filter, the normal-list request carries no parameters.
        assertTrue(last("simplenews/newslist").isEmpty());
    }

    @Test
    public void n2FilterSaleNewsByBrandAndSeries() throws Exception {
        Activity a = news();
        list(a, 4);
        a.findViewById(R.id.tv_right).performClick();
        Activity f = next(3000);
        // The sale tab opens the filter screen with filteType 1.
        assertEquals(1, f.getIntent().getIntExtra("filteType", 0));
        f.findViewById(R.id.tv_car_series).performClick();
        // The series picker refuses to open before a brand is chosen.
        assertEquals("请先选择品牌", ShadowToast.getTextOfLatestToast());
        f.findViewById(R.id.tv_car_band).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 3000);
        pick("大众");
        // The count is taken before the tap so the wait sees the new series request for the chosen
        // brand.
        int before = StubServer.calls("car/getSeriesModeList").size();
        f.findViewById(R.id.tv_car_series).performClick();
        waitUntil(() -> StubServer.calls("car/getSeriesModeList").size() > before, 3000);
        settle(200);
        assertEquals("brand", last("car/getSeriesModeList").get("type"));
        pick("帕萨特");
        f.findViewById(R.id.tv_btn).performClick();
        back(a, f);
        assertTrue(waitUntil(() -> last("salenews/newslist").containsKey("seriesid"), 3000));
        assertEquals("12", last("salenews/newslist").get("seriesid"));
        assertEquals(1, list(a, 1).getAdapter().getItemCount());
        assertTrue(texts(a).contains("帕萨特置换礼"));
        // The single filtered row and the 2 shown with it come from the stub's data for series 12.
        assertTrue(texts(a).contains("2"));
    }

    /** Confirms the share board and returns the text handed to the share chooser. */
    static String confirmShare() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The started intent is a chooser; the send intent inside its EXTRA_INTENT carries the
        // shared text.
        Intent send = nextIntent(2000).getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void n3ReadArticleAndShareIt() throws Exception {
        Activity a = news();
        list(a, 1).getChildAt(0).findViewById(R.id.cl_content).performClick();
        Activity d = next(3000);
        assertTrue(d instanceof WebViewNewsDetailActivity);
        // The article page is served by the stub at the base URL plus news/view and the article
        // id.
        String url = RxRetrofitSender.getInstance().getBaseUrl() + "news/view/101";
        WebView w = (WebView) ((android.view.ViewGroup) d.findViewById(R.id.fl_content)).getChildAt(0);
        assertEquals(url, shadowOf(w).getLastLoadedUrl());
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute();
        String page = r.body().string();
        assertTrue(page.contains("<h1>朗逸限时直降</h1>"));
        // Seven is the length of the opening title tag, so the substring is the text between the
        // tags.
        String title = page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
        // Robolectric's WebView parses no page: one that reports the served title finishes loading.
        shadowOf(w).getWebViewClient().onPageFinished(new WebView(d) { @Override public String getTitle() { return title; } }, url);
        // The share button appears only after the page reports its title.
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_right).getVisibility());
        int tags = StubServer.tags().size();
        d.findViewById(R.id.tv_right).performClick();
        assertTrue(confirmShare().endsWith("news/share/101"));
        // Confirming a share also records a tag call on the stub.
        assertTrue(waitUntil(() -> StubServer.tags().size() > tags, 3000));
    }

    @Test
    public void n4ShareArticle() throws Exception {
        Activity a = news();
        a.findViewById(R.id.rb_2).performClick();
        list(a, 6).getChildAt(0).findViewById(R.id.tv_share).performClick();
        assertTrue(confirmShare().endsWith(RxRetrofitSender.getInstance().getBaseUrl() + "news/share/1"));
        assertTrue(waitUntil(() -> StubServer.tags().size() >= 2, 3000));
        java.util.List<Map<String, String>> tags = StubServer.tags();
        // A share from the normal list is tagged with class 2.
        assertEquals("2", tags.get(tags.size() - 1).get("class"));
    }

    @Test
    public void normalFilterPairsDatesAndCountsCategory() throws Exception {
        Activity a = news();
        a.findViewById(R.id.rb_2).performClick();
        list(a, 6);
        a.findViewById(R.id.tv_right).performClick();
        Activity f = next(3000);
        // The normal tab's filter hides the brand area.
        assertEquals(View.GONE, f.findViewById(R.id.cl_area_band).getVisibility());
        LocalDate today = LocalDate.now();
        date(f.findViewById(R.id.tv_date_start), today.minusDays(4));
        f.findViewById(R.id.tv_btn).performClick();
        // A start date without an end date is refused with a toast, and the filter stays open.
        assertEquals("请选择截止日期", ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());
        date(f.findViewById(R.id.tv_date_end), today.minusDays(5));
        // An end date before the start date is not kept, so the field stays empty.
        assertEquals("", ((android.widget.TextView) f.findViewById(R.id.tv_date_end)).getText().toString());
        date(f.findViewById(R.id.tv_date_end), today);
        f.findViewById(R.id.tv_status).performClick();
        pick("新车到店");
        f.findViewById(R.id.tv_btn).performClick();
        back(a, f);
        assertTrue(waitUntil(() -> last("simplenews/newslist").containsKey("news_type"), 3000));
        Map<String, String> p = last("simplenews/newslist");
        // The request sends the start date as create_time, and the chosen status as news_type 4.
        assertEquals(ymd(today.minusDays(4)), p.get("create_time"));
        assertEquals("4", p.get("news_type"));
        assertEquals(1, list(a, 1).getAdapter().getItemCount());
        assertTrue(texts(a).containsAll(java.util.Arrays.asList("新款朗逸到店", "2")));
    }

    @Test
    public void loadMoreAsksNextPageWithFilters() throws Exception {
        // With 25 extra items on top of the 6 base ones, the normal list has 31 in all: 20 on page
        // 1 and 11 on page 2.
        NewsLeadsApi.addNews(25);
        Activity a = news();
        a.findViewById(R.id.rb_2).performClick();
        RecyclerView rv = list(a, 20);
        assertEquals(20, rv.getAdapter().getItemCount());
        TwinklingRefreshLayout more = (TwinklingRefreshLayout) ((View) rv.getParent()).findViewById(R.id.refreshLayout);
        more.startLoadMore();
        assertEquals(31, list(a, 31).getAdapter().getItemCount());
        assertEquals("2", last("simplenews/newslist").get("page"));
        more.startLoadMore();
        // The third page has nothing left: a toast says so and the row count stays at 31.
        assertTrue(waitUntil(() -> "3".equals(last("simplenews/newslist").get("page")), 3000));
        settle(300);
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(31, rv.getAdapter().getItemCount());
    }
}
