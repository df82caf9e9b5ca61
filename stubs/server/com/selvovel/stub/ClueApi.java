package com.selvovel.stub;
// Stand-in clue backend: clue/*, statist/center and home/index over clues held in memory.

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.selvovel.stub.StubServer.Fail;
import static com.selvovel.stub.StubServer.Req;
import static com.selvovel.stub.StubServer.m;
import static com.selvovel.stub.StubServer.page;
import static com.selvovel.stub.StubServer.yxt;

final class ClueApi {
    static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM-dd"), YMDHM = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final String[] BUDGET = {"", "0-5万", "5-10万", "10-15万", "15-20万", "20-30万", "30-50万", "50万以上", "不确定", "未告知"};

    static final class Clue {
        String cid, type, tel, area, customerName = "", likeMode = "", content = "", isFinaceNeeds = "";
        String makeid = "", seriesid = "", modeid = "", budget = "", remark = "";
        LocalDateTime created;
        int status;
        boolean tape;
        final List<Map<String, Object>> oplog = new ArrayList<>();
    }

    static final List<Clue> clues = new ArrayList<>();

    private ClueApi() {}

    static void reset() {
        clues.clear();
        String[] areas = {"上海", "苏州", "杭州", "南京"};
        String[] names = {"赵先生", "钱女士", "孙先生", "周女士"};
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        for (int i = 1; i <= 30; i++) {
            Clue c = new Clue();
            c.cid = "c" + i;
            c.type = i % 3 == 0 ? "order" : "tel";
            c.tel = String.format("138%08d", i);
            c.area = areas[i % 4];
            c.created = now.minusDays((30 - i) / 3).minusHours(i % 5);
            c.status = i <= 6 ? new int[]{1, 3, -1, 1, 2, 1}[i - 1] : 0;
            c.tape = c.type.equals("tel") && i % 2 == 1;
            if (c.type.equals("order")) {
                c.customerName = names[i % 4];
                c.likeMode = "大众 朗逸 2024款 1.5L 自动舒适版";
                c.isFinaceNeeds = i % 2 == 0 ? "需要" : "不需要";
                c.content = "希望周末到店试驾";
            }
            if (c.status != 0) log(c, "张三", "首次跟进");
            clues.add(c);
        }
    }

    static void register() {
        yxt("clue/lists", ClueApi::lists);
        yxt("clue/info", r -> {
            Clue c = find(r);
            return m("tel", c.tel, "area", c.area, "date", c.created.format(MD), "handleState", c.status == 0 || c.status == -1 ? -1 : c.status,
                    "haslog", c.oplog.isEmpty() ? 0 : 1, "type", c.type, "talkTime", c.type.equals("tel") ? c.created.format(YMDHM) : "",
                    "callNumber", c.type.equals("tel") ? "4000000000" : "", "tape", c.tape ? 1 : 0, "likeMode", c.likeMode,
                    "customerName", c.customerName, "isFinaceNeeds", c.isFinaceNeeds, "content", c.content,
                    "buydate", "", "buyway", "", "getTime", c.created.format(YMDHM), "lowPrice", "", "sendSms", "");
        });
        yxt("clue/getTape", r -> {
            Clue c = find(r);
            if (!c.tape) throw new Fail(StubServer.EMPTY, "暂无录音");
            return m("content", Base64.getEncoder().encodeToString(tape(c)));
        });
        yxt("clue/opclue", r -> {
            Clue c = find(r);
            return m("makeid", c.makeid, "makename", PriceApi.name("make", c.makeid), "seriesid", c.seriesid,
                    "seriesname", PriceApi.name("series", c.seriesid), "modeid", c.modeid, "modename", PriceApi.name("mode", c.modeid));
        });
        yxt("clue/saveopclue", r -> {
            Clue c = find(r);
            int st = r.i("status", 0);
            if (st != -1 && st != 1 && st != 2 && st != 3) throw new Fail(0, "请选择线索状态");
            c.status = st;
            c.makeid = r.s0("makeid");
            c.seriesid = r.s0("seriesid");
            c.modeid = r.s0("modeid");
            c.budget = r.s0("budget");
            c.remark = r.s0("remark");
            String when = (r.s0("reservation_date") + " " + r.s0("reservation_time")).trim();
            Map<String, Object> row = log(c, StubServer.user(r).saleName, c.remark);
            row.put("like_mode", (PriceApi.name("series", c.seriesid) + " " + PriceApi.name("mode", c.modeid)).trim());
            row.put("mode_price", c.budget.matches("[1-9]") ? BUDGET[Integer.parseInt(c.budget)] : "");
            row.put("buy_time", when);
            r.msg = "保存成功";
            return null;
        });
        yxt("clue/oplog", r -> m("clue_op_log", find(r).oplog));
        yxt("statist/center", ClueApi::statist);
        yxt("home/index", ClueApi::overview);
    }

    static String statusText(int s) {
        return s == 0 ? "未处理" : s == -1 ? "已预约" : s == 1 ? "已处理" : s == 2 ? "跟进中" : "无意向";
    }

    private static Map<String, Object> log(Clue c, String who, String remark) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("username", who);
        row.put("date", LocalDateTime.now().format(YMDHM));
        row.put("tel", c.tel);
        row.put("status", statusText(c.status));
        row.put("like_mode", "");
        row.put("mode_price", "");
        row.put("buy_time", "");
        row.put("remark", remark);
        c.oplog.add(0, row);
        return row;
    }

    private static Clue find(Req r) {
        for (Clue c : clues) if (c.cid.equals(r.s0("cid"))) return c;
        throw new Fail(0, "线索不存在");
    }

    private static Object lists(Req r) {
        int tab = r.i("type", 2);
        String type = r.s0("clueType"), k = r.s0("k");
        List<Clue> rows = new ArrayList<>();
        int has = 0, not = 0;
        for (int i = clues.size() - 1; i >= 0; i--) {
            Clue c = clues.get(i);
            if (!type.isEmpty() && !type.equals(c.type)) continue;
            if (!k.isEmpty() && !(c.tel.contains(k) || c.area.contains(k) || c.customerName.contains(k))) continue;
            if (c.status == 0) not++; else has++;
            if (tab == 2 ? c.status == 0 : c.status != 0 && (tab == 0 || c.status == tab)) rows.add(c);
        }
        List<Object> list = new ArrayList<>();
        for (Clue c : page(rows, r, 20))
            list.add(m("cid", c.cid, "type", c.type, "name", c.customerName.isEmpty() ? c.tel.substring(0, 3) + "****" + c.tel.substring(7) : c.customerName,
                    "area", c.area, "date", c.created.format(MD), "clueName", c.type.equals("tel") ? "电话线索" : "订单线索", "status", statusText(c.status)));
        return m("total", m("has", has, "not", not), "list", list);
    }

    static LocalDate date(String s, LocalDate def) {
        try {
            String[] p = s.trim().split("-");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (Exception e) {
            return def;
        }
    }

    private static int count(String type, LocalDate from, LocalDate to) {
        int n = 0;
        for (Clue c : clues) {
            LocalDate d = c.created.toLocalDate();
            if ((type == null || type.equals(c.type)) && !d.isBefore(from) && !d.isAfter(to)) n++;
        }
        return n;
    }

    private static List<Object> perDay(LocalDate from, LocalDate to) {
        List<Object> out = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) out.add(m("date", d.format(MD), "count", count(null, d, d)));
        return out;
    }

    private static String percent(int cur, int prev) {
        return String.format("%.1f", prev == 0 ? (cur > 0 ? 100.0 : 0.0) : (cur - prev) * 100.0 / prev);
    }

    private static LocalDate[] range(Req r, String a, String b) {
        LocalDate to = date(r.s0(b), LocalDate.now());
        LocalDate from = date(r.s0(a), to.minusDays(6));
        if (r.s0(b).isEmpty() && !r.s0(a).isEmpty()) to = from.plusDays(6);
        if (from.isAfter(to)) throw new Fail(0, "开始日期不能晚于结束日期");
        return new LocalDate[]{from, to};
    }

    private static Object statist(Req r) {
        LocalDate[] d = range(r, "startTime", "endTime");
        long days = d[1].toEpochDay() - d[0].toEpochDay() + 1;
        LocalDate pf = d[0].minusDays(days), pt = d[0].minusDays(1);
        int tel = count("tel", d[0], d[1]), order = count("order", d[0], d[1]);
        return m("telCount", tel, "telPercent", percent(tel, count("tel", pf, pt)), "orderCount", order,
                "orderPercent", percent(order, count("order", pf, pt)), "askCount", 0, "askPercent", "0", "impCount", 0, "impPercent", "0",
                "subCount", 0, "subPercent", "0", "statistData", perDay(d[0], d[1]));
    }

    private static Object overview(Req r) {
        LocalDate[] d = range(r, "startTime", "endTime");
        LocalDate today = LocalDate.now();
        int un = 0;
        for (Clue c : clues) if (c.status == 0) un++;
        return m("askCount", 0, "clueCount", clues.size(), "impCount", 0, "newclueCount", count(null, today, today),
                "orderCount", count("order", d[0], d[1]), "subCount", 0, "telCount", count("tel", d[0], d[1]), "unclueCount", un,
                "unmpCount", PriceApi.unpriced(), "validNews", NewsLeadsApi.validNews(), "showLeadsMsg", NewsLeadsApi.leadsMsg(),
                "userName", StubServer.user(r).saleName, "clueData", perDay(d[0], d[1]));
    }

    private static byte[] tape(Clue c) {
        byte[] b = new byte[10 + 417 * 4];
        System.arraycopy(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0}, 0, b, 0, 10);
        for (int f = 0; f < 4; f++) {
            int o = 10 + f * 417;
            b[o] = (byte) 0xFF; b[o + 1] = (byte) 0xFB; b[o + 2] = (byte) 0x90; b[o + 3] = (byte) 0x64;
            b[o + 4] = (byte) c.cid.hashCode();
        }
        return b;
    }
}
