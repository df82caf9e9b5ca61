package com.selvovel.stub;
// Stand-in price backend: car catalogue and dealer quotes (car/*) held in memory.

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.selvovel.stub.StubServer.Fail;
import static com.selvovel.stub.StubServer.Req;
import static com.selvovel.stub.StubServer.m;
import static com.selvovel.stub.StubServer.page;
import static com.selvovel.stub.StubServer.yxt;

final class PriceApi {
    static final class Car {
        final String id, parent, name;
        BigDecimal guide, pub, low;
        boolean onSale = true;
        Car(String id, String parent, String name, String guide) {
            this.id = id; this.parent = parent; this.name = name; this.guide = guide == null ? null : new BigDecimal(guide);
        }
    }

    static final List<Car> brands = new ArrayList<>(), series = new ArrayList<>(), models = new ArrayList<>();

    private PriceApi() {}

    static void reset() {
        brands.clear();
        series.clear();
        models.clear();
        brands.add(new Car("1", "", "大众", null));
        brands.add(new Car("2", "", "丰田", null));
        series.add(new Car("11", "1", "朗逸", null));
        series.add(new Car("12", "1", "帕萨特", null));
        series.add(new Car("13", "1", "途观L", null));
        series.add(new Car("21", "2", "卡罗拉", null));
        series.add(new Car("22", "2", "凯美瑞", null));
        String[][] seed = {{"26135", "11", "1.5L 手动 风尚版", "8.84"}, {"26136", "11", "1.5L 自动 舒适版", "10.99"}, {"26137", "11", "280TSI 自动 豪华版", "13.49"},
                {"26201", "12", "330TSI 精英版", "21.59"}, {"26202", "12", "380TSI 豪华版", "25.99"},
                {"26301", "13", "330TSI 两驱智享版", "22.58"}, {"26302", "13", "380TSI 四驱旗舰版", "30.28"},
                {"27101", "21", "1.2T 先锋版", "11.98"}, {"27102", "21", "双擎 1.8L 精英版", "13.98"},
                {"27201", "22", "2.0G 豪华版", "19.98"}, {"27202", "22", "2.5HQ 旗舰版", "27.98"}};
        for (String[] s : seed) models.add(new Car(s[0], s[1], s[2], s[3]));
        Car a = models.get(0), b = models.get(3);
        a.pub = new BigDecimal("8.50"); a.low = new BigDecimal("8.20");
        b.pub = new BigDecimal("20.99"); b.low = new BigDecimal("20.59");
        models.get(10).onSale = false;
    }

    static Car get(List<Car> l, String id) {
        for (Car c : l) if (c.id.equals(id)) return c;
        return null;
    }

    static String name(String kind, String id) {
        Car c = get(kind.equals("make") ? brands : kind.equals("series") ? series : models, id == null ? "" : id);
        return c == null ? "" : c.name;
    }

    static int unpriced() {
        int n = 0;
        for (Car c : models) if (c.onSale && c.pub == null) n++;
        return n;
    }

    static String fmt(BigDecimal v) { return v == null ? "" : v.stripTrailingZeros().toPlainString(); }

    static List<String> ids(String json) {
        List<String> out = new ArrayList<>();
        for (String s : json.replaceAll("[\\[\\]\"\\s]", "").split(",")) if (!s.isEmpty()) out.add(s);
        return out;
    }

    static BigDecimal amount(String s) {
        try {
            BigDecimal v = new BigDecimal(s.trim());
            if (v.signum() < 0) throw new NumberFormatException();
            return v;
        } catch (Exception e) {
            throw new Fail(0, "价格格式不正确");
        }
    }

    private static boolean has(Car s, boolean priced) {
        for (Car m : models) if (m.parent.equals(s.id) && m.onSale && (m.pub != null) == priced) return true;
        return false;
    }

    private static List<Car> scope(Req r) {
        List<Car> out = new ArrayList<>();
        List<String> ids = ids(r.s0("ids"));
        boolean bySeries = !"mode".equals(r.s0("type"));
        for (Car m : models) if (ids.contains(bySeries ? m.parent : m.id)) out.add(m);
        if (out.isEmpty()) throw new Fail(0, "请选择车型");
        return out;
    }

    static void register() {
        yxt("car/getSeriesModeList", r -> {
            String id = r.s0("id"), type = r.s0("type");
            List<Car> src = id.isEmpty() || id.equals("-1") ? brands : type.equals("series") ? models : series;
            List<Object> list = new ArrayList<>();
            for (Car c : src) if (src == brands || c.parent.equals(id)) list.add(m("id", c.id, "name", c.name));
            return m("list", list);
        });
        yxt("car/seriesList", r -> {
            boolean priced = r.s0("type").equals("has");
            Car model = get(models, r.s0("modelid"));
            int has = 0, not = 0;
            List<Car> rows = new ArrayList<>();
            for (Car s : series) {
                if (!r.s0("brandid").isEmpty() && !s.parent.equals(r.s0("brandid"))) continue;
                if (!r.s0("seriesid").isEmpty() && !s.id.equals(r.s0("seriesid"))) continue;
                if (model != null && !model.parent.equals(s.id)) continue;
                if (has(s, true)) has++;
                if (has(s, false)) not++;
                if (has(s, priced)) rows.add(s);
            }
            List<Object> list = new ArrayList<>();
            for (Car s : page(rows, r, 20)) list.add(m("seriesid", s.id, "brandName", name("make", s.parent), "seriesName", s.name));
            return m("total", m("has", has, "not", not), "seriesList", list);
        });
        yxt("car/list", r -> {
            boolean sale = !r.s0("type").equals("unsale");
            String st = r.s0("status");
            List<Car> rows = new ArrayList<>();
            for (Car c : models) {
                if (!c.parent.equals(r.s0("seriesid")) || c.onSale != sale) continue;
                if (!r.s0("modeid").isEmpty() && !c.id.equals(r.s0("modeid"))) continue;
                if (st.equals("has") && c.pub == null || st.equals("not") && c.pub != null) continue;
                rows.add(c);
            }
            List<Object> list = new ArrayList<>();
            for (Car c : page(rows, r, 20))
                list.add(m("modeid", c.id, "modeName", c.name, "seriesName", name("series", c.parent), "guidePrice", fmt(c.guide),
                        "pubPrice", fmt(c.pub), "lowPrice", fmt(c.low)));
            return m("modeList", list);
        });
        yxt("car/addModePrice", r -> {
            Car c = get(models, r.s0("modeid"));
            if (c == null) throw new Fail(0, "车型不存在");
            BigDecimal pub = amount(r.s("pubPrice", "value_price") == null ? "" : r.s("pubPrice", "value_price"));
            String lowS = r.s("lowPrice", "value_bottom");
            BigDecimal low = lowS == null || lowS.isEmpty() ? pub : amount(lowS);
            if (low.compareTo(pub) > 0) throw new Fail(0, "底价不能高于报价");
            r.msg = c.pub == null ? "报价成功" : "修改成功";
            c.pub = pub;
            c.low = low;
            return null;
        });
        yxt("car/mutliprice", r -> {
            int n = 0;
            for (Car c : scope(r)) if (c.onSale && c.pub == null) { c.pub = c.guide; c.low = c.guide; n++; }
            if (n == 0) throw new Fail(0, "所选车系没有待报价车型");
            r.msg = "已按指导价报价" + n + "款车型";
            return null;
        });
        yxt("car/mutliUpdatePrice", r -> {
            List<Car> cars = scope(r);
            String pub = r.s0("pubPrice"), low = r.s0("lowPrice");
            boolean pubAdd = "2".equals(r.s0("modify_type")), lowAdd = "2".equals(r.s0("modify_bottom_type"));
            if (pub.isEmpty() && low.isEmpty()) throw new Fail(0, "请输入调整金额");
            int n = 0;
            for (Car c : cars) {
                if (c.pub == null) continue;
                BigDecimal p = pub.isEmpty() ? c.pub : pubAdd ? c.pub.add(amount(pub)) : c.pub.subtract(amount(pub));
                BigDecimal l = low.isEmpty() ? c.low : lowAdd ? c.low.add(amount(low)) : c.low.subtract(amount(low));
                if (p.signum() <= 0 || l.signum() <= 0) throw new Fail(0, "调整后价格必须大于0");
                c.pub = p;
                c.low = l.min(p);
                n++;
            }
            if (n == 0) throw new Fail(0, "所选车系没有已报价车型");
            r.msg = "已调整" + n + "款车型报价";
            return null;
        });
        yxt("car/setSale", r -> {
            Car c = get(models, r.s0("modeid"));
            if (c == null) throw new Fail(0, "车型不存在");
            int st = r.i("status", 0);
            if (st != 1 && st != 2) throw new Fail(0, "参数错误");
            c.onSale = st == 1;
            r.msg = c.onSale ? "已恢复在售" : "已设为停售";
            return null;
        });
        yxt("car/mutliFlush", r -> {
            if (!LocalDate.now().equals(StubServer.flushDay)) { StubServer.flushDay = LocalDate.now(); StubServer.flushCount = 0; }
            if (StubServer.flushCount >= 2) throw new Fail(0, "今日刷新次数已用完");
            StubServer.flushCount++;
            int n = 0;
            for (Car c : models) if (c.pub != null && c.onSale) n++;
            r.msg = "已刷新" + n + "款车型报价，今日还可刷新" + (2 - StubServer.flushCount) + "次";
            return null;
        });
    }
}
