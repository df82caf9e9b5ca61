package com.selvovel.newcar2b.clues;

import static com.selvovel.newcar2b.AppRunner.next;
import static com.selvovel.newcar2b.AppRunner.texts;
import static com.selvovel.newcar2b.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.selvovel.newcar2b.AppRunner;
import com.selvovel.newcar2b.R;
import com.selvovel.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ClueTest {
    @Before
    public void setUp() {
        AppRunner.startServer();
    }

    static Activity clueList() throws Exception {
        Activity home = AppRunner.loginToHome();
        home.findViewById(R.id.tv_area3_1).performClick();
        Activity list = next(5000);
        assertTrue(waitUntil(() -> rows(list) > 0, 5000));
        return list;
    }

    static RecyclerView rv(Activity a, int id) {
        return (RecyclerView) a.findViewById(id).findViewById(R.id.recyclerview);
    }

    static int rows(Activity list) {
        return rv(list, R.id.listv).getAdapter().getItemCount();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<Map<String, String>> lists() {
        return StubServer.calls("clue/lists");
    }

    @Test
    public void c1ListTabsRefreshLoadMore() throws Exception {
        Activity list = clueList();
        assertEquals(20, rows(list));
        assertEquals("(24)", text(list, R.id.tv_num1));
        assertEquals("(6)", text(list, R.id.tv_num2));
        List<String> seen = texts(list);
        assertTrue(seen.toString(), seen.contains("孙先生") && seen.contains("未处理") && seen.contains("订单线索"));
        TwinklingRefreshLayout refresh = list.findViewById(R.id.listv).findViewById(R.id.refreshLayout);
        refresh.startLoadMore();
        assertTrue(waitUntil(() -> rows(list) == 24, 5000));
        refresh.startRefresh();
        assertTrue(waitUntil(() -> rows(list) == 20, 5000));
        list.findViewById(R.id.rb_2).performClick();
        assertTrue(waitUntil(() -> rows(list) == 6, 5000));
        assertTrue(texts(list).contains("已处理"));
        assertEquals("0", lists().get(lists().size() - 1).get("type"));
    }
}
