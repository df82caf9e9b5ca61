package com.selvovel.stub;
// Stand-in news and leads backend: simplenews/salenews lists with article pages, leadsconsume/*.

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.selvovel.stub.StubServer.Fail;
import static com.selvovel.stub.StubServer.Req;
import static com.selvovel.stub.StubServer.m;
import static com.selvovel.stub.StubServer.page;
import static com.selvovel.stub.StubServer.yxt;

public final class NewsLeadsApi {
    static final String[] NORMAL_TYPES = {"全部", "企业新闻", "优惠促销", "车友活动", "新车到店", "维修保养", "置换信息", "团购", "其他"};
    static final String[] SALE_TYPES = {"全部", "降价促销", "加价促销", "置换促销"};
    static final BigDecimal BALANCE = new BigDecimal("3000");

    static final class News {
        int id, type, status, series;
        String title, content;
        LocalDate start, end;
    }

    static final List<News> normal = new ArrayList<>(), sale = new ArrayList<>();
    static final List<String[]> leads = new ArrayList<>();

    private NewsLeadsApi() {}

    static void reset() {
        normal.clear();
        sale.clear();
        leads.clear();
        LocalDate today = LocalDate.now();
        String[] titles = {"五一团购会", "新款朗逸到店", "夏季空调免费检测", "车友自驾游报名", "老车置换补贴", "店庆限时优惠"};
        int[] types = {7, 4, 5, 3, 6, 2}, st = {1, 1, 2, 1, -3, 1};
        for (int i = 0; i < titles.length; i++) {
            News n = new News();
            n.id = i + 1; n.title = titles[i]; n.type = types[i]; n.status = st[i];
            n.start = today.minusDays(3L * i);
            n.content = titles[i] + "，欢迎到店咨询。";
            normal.add(n);
        }
        String[] st2 = {"朗逸限时直降", "帕萨特置换礼", "途观L加价提车", "卡罗拉年底清库"};
        int[] series = {11, 12, 13, 21}, nt = {1, 3, 2, 1}, from = {-5, 2, -20, -30}, len = {10, 14, 7, 5};
        for (int i = 0; i < st2.length; i++) {
            News n = new News();
            n.id = 101 + i; n.title = st2[i]; n.series = series[i]; n.type = nt[i];
            n.start = today.plusDays(from[i]); n.end = n.start.plusDays(len[i]);
            n.content = st2[i] + "，活动期间" + n.start + "至" + n.end + "。";
            sale.add(n);
        }
        String[][] l = {{"13000000001", "电话", "60"}, {"13000000002", "订单", "80"}, {"13000000003", "电话", "60"}, {"13000000004", "订单", "80"},
                {"13000000005", "电话", "60"}, {"13000000006", "电话", "60"}};
        for (int i = 0; i < l.length; i++) {
            LocalDate d = today.minusDays(2L * i);
            leads.add(new String[]{l[i][0], l[i][1], d.toString(), String.format("%02d:%02d:00", 9 + i, 10 + i * 7), "-" + l[i][2]});
        }
    }

    /** Test hook: {@code n} more ordinary news under review, dated today. */
    public static void addNews(int n) {
        synchronized (StubServer.class) {
            for (int i = 0; i < n; i++) {
                News x = new News();
                x.id = 1000 + normal.size(); x.title = "店内动态" + x.id; x.type = 8; x.status = 2;
                x.start = LocalDate.now();
                x.content = x.title;
                normal.add(x);
            }
        }
    }

    static int validNews() {
        int n = 0;
        for (News x : normal) if (x.status == 1) n++;
        return n;
    }

    static BigDecimal spent() {
        BigDecimal s = BigDecimal.ZERO;
        for (String[] x : leads) s = s.add(new BigDecimal(x[4]).negate());
        return s;
    }

    static String leadsMsg() {
        return "线索余额" + BALANCE.subtract(spent()).toPlainString() + "元";
    }

    static String leadsNum() {
        return String.valueOf(BALANCE.subtract(spent()).divide(new BigDecimal("60"), 0, java.math.RoundingMode.DOWN));
    }

    private static boolean in(LocalDate d, Req r, String from, String to) {
        return !d.isBefore(ClueApi.date(r.s0(from), LocalDate.MIN)) && !d.isAfter(ClueApi.date(r.s0(to), LocalDate.MAX));
    }

    private static int saleStatus(News n) {
        LocalDate t = LocalDate.now();
        return t.isBefore(n.start) ? 1 : t.isAfter(n.end) ? 3 : 2;
    }

    private static News find(List<News> l, String path) {
        for (News n : l) if (path.endsWith("/" + n.id)) return n;
        return null;
    }

    static void register() {
        yxt("simplenews/newslist", r -> {
            List<Object> rows = new ArrayList<>();
            int type = r.i("news_type", 0);
            for (News n : normal) {
                if (!n.title.contains(r.s0("title")) || type != 0 && n.type != type || !in(n.start, r, "create_time", "end_time")) continue;
                rows.add(m("title", n.title, "reason", n.status == 1 ? "已通过" : n.status == 2 ? "审核中" : "未通过", "status", n.status,
                        "news_type", NORMAL_TYPES[n.type], "ifcanshare", n.status == 1 ? 1 : 0, "viewurl", "news/view/" + n.id,
                        "shareurl", "news/share/" + n.id, "sharedescribe", n.content));
            }
            return m("newslist", page(rows, r, 20));
        });
        yxt("salenews/newslist", r -> {
            List<Object> rows = new ArrayList<>();
            int type = r.i("news_type", 0), status = r.i("status", 0);
            for (News n : sale) {
                int st = saleStatus(n);
                String brand = String.valueOf(PriceApi.get(PriceApi.series, String.valueOf(n.series)).parent);
                if (!n.title.contains(r.s0("title")) || type != 0 && n.type != type || status != 0 && st != status) continue;
                if (!r.s0("brandid").isEmpty() && !r.s0("brandid").equals(brand)) continue;
                if (!r.s0("seriesid").isEmpty() && !r.s0("seriesid").equals(String.valueOf(n.series))) continue;
                if (!in(n.start, r, "start_time", "end_time")) continue;
                rows.add(m("title", n.title, "status", st, "status_text", st == 1 ? "未开始" : st == 2 ? "促销中" : "已结束", "newsType", n.type,
                        "news_type_text", SALE_TYPES[n.type], "seriesname", PriceApi.name("series", String.valueOf(n.series)),
                        "seriesPic", "https://api.dealer.example/img/series_" + n.series + ".png", "ifcanshare", st == 3 ? 0 : 1,
                        "viewurl", "news/view/" + n.id, "shareurl", "news/share/" + n.id, "sharedescribe", n.content));
            }
            return m("newslist", page(rows, r, 20));
        });
        StubServer.H page = r -> {
            News n = find(normal, r.path);
            if (n == null) n = find(sale, r.path);
            return n == null ? null : StubServer.html("查看新闻", "<h1>" + n.title + "</h1><p>" + n.content + "</p>");
        };
        StubServer.raw("/news/view/", page);
        StubServer.raw("/news/share/", page);
        yxt("leadsconsume/details", r -> {
            List<Object> rows = new ArrayList<>();
            for (String kind : new String[]{"电话", "订单"}) {
                int n = 0;
                String fee = "0";
                for (String[] x : leads) if (x[1].equals(kind)) { n++; fee = x[4].substring(1); }
                if (n > 0) rows.add(m("name", kind + "线索", "total_price", new BigDecimal(fee).multiply(new BigDecimal(n)).toPlainString(),
                        "number", String.valueOf(n), "count", fee));
            }
            return m("leads_remaining_price", BALANCE.subtract(spent()).setScale(2).toPlainString(),
                    "leads_remaining_num", leadsNum(),
                    "dealer_leads_consume", page(rows, r, 20));
        });
        yxt("leadsconsume/log", r -> {
            LocalDate from = ClueApi.date(r.s0("start_time"), LocalDate.MIN), to = ClueApi.date(r.s0("end_time"), LocalDate.MAX);
            if (from.isAfter(to)) throw new Fail(0, "开始日期不能晚于结束日期");
            List<Object> rows = new ArrayList<>();
            for (String[] x : leads)
                if (in(LocalDate.parse(x[2]), r, "start_time", "end_time"))
                    rows.add(m("customer_number", x[0], "clue_type", x[1], "create_date", x[2], "create_time", x[3], "fee_amount", x[4]));
            return m("list", page(rows, r, 20));
        });
    }
}
