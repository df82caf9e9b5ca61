package com.selvovel.stub;
// Stand-in finance backend: intake applications per step, face recognition records, dealer counters.

import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.selvovel.stub.StubServer.Fail;
import static com.selvovel.stub.StubServer.GSON;
import static com.selvovel.stub.StubServer.Req;
import static com.selvovel.stub.StubServer.fin;
import static com.selvovel.stub.StubServer.m;
import static com.selvovel.stub.StubServer.page;

public final class FinanceApi {
    static final String INFO = "info\\d+|area_des|put_type|gps_\\w+|safe_\\w+|card_\\w+|vinNum|car_license|contractNum|color_name|commonAddr|company\\w+"
            + "|urgentContactsName\\d|phoneNum\\d|relation\\d";

    static final class App {
        int applyid, carId, price, process, status = 1, rentType = 1, carSource = 105, warnMode, faceStatus = 100, faceResult, polls;
        String order, carName, userName, advice = "", saleid = "8148", fileUrl = "";
        long mobile, interestStart;
        final Map<Integer, Map<String, Object>> infos = new LinkedHashMap<>(), pics = new LinkedHashMap<>();
        List<Object> overLimit = new ArrayList<>();
    }

    static final List<App> apps = new ArrayList<>();

    private FinanceApi() {}

    static void reset() {
        apps.clear();
        String[] cars = {"大众 朗逸 2024款", "大众 帕萨特 2024款", "丰田 卡罗拉 2024款"};
        String[] people = {"赵六", "钱七", "孙八", "李九"};
        int[][] seed = {{1, 1}, {1, 1}, {1, 1}, {1, 1}, {1, 1}, {1, 1}, {1, 1}, {1, 1}, {1, 1}, {1, 1}, {1, 1}, {1, 1},
                {2, 1}, {2, 2}, {3, 1}, {4, 1}, {4, 2}};
        for (int i = 0; i < seed.length; i++) {
            App a = new App();
            a.applyid = 5001 + i;
            a.order = String.format("NC2024%03d", i + 1);
            a.carId = 900 + i % 3;
            a.carName = cars[i % 3];
            a.price = 8840000 + i * 100000;
            a.userName = people[i % 4];
            a.mobile = 13800000100L + i;
            a.process = seed[i][0];
            a.rentType = seed[i][1];
            a.interestStart = LocalDate.now().minusDays(i).atStartOfDay().toEpochSecond(ZoneOffset.ofHours(8));
            for (int p = 1; p < a.process; p++) a.infos.put(p, m("info" + p + "00", a.userName));
            if (i == 1) { a.warnMode = 1; a.advice = "请补充身份证反面照片"; }
            if (i == 12) { a.status = 3; a.faceStatus = 0; }
            if (i == 15) { a.status = 4; a.faceStatus = 1; }
            if (i == 14) a.faceStatus = 3;
            apps.add(a);
        }
    }

    /** The final status (0 pass, 1 fail, 4 恒达通过) that the next face/query of {@code applyid} resolves to. */
    public static void setFaceResult(int applyid, int status) {
        synchronized (StubServer.class) { find(String.valueOf(applyid), null).faceResult = status; }
    }

    /** Application {@code applyid} waits, editable, at step {@code process} (earlier steps filled): rent or not, its car source, over the limit or not. */
    public static void stage(int applyid, int process, boolean rent, int carSource, boolean overLimit) {
        synchronized (StubServer.class) {
            App a = find(String.valueOf(applyid), null);
            a.process = process;
            a.rentType = rent ? 2 : 1;
            a.carSource = carSource;
            a.status = 1;
            a.infos.clear();
            a.pics.clear();
            for (int p = 1; p < process; p++) a.infos.put(p, m("info" + p + "00", a.userName));
            a.overLimit = new ArrayList<>();
            if (overLimit) a.overLimit.add(m("field_text", "gps_fee", "item_title", "GPS费用", "value_new", "", "value_default", "1200"));
        }
    }

    /** The lender sends application {@code applyid} back to step {@code process} with {@code advice}. */
    public static void reject(int applyid, int process, String advice) {
        synchronized (StubServer.class) {
            App a = find(String.valueOf(applyid), null);
            a.process = process;
            a.status = 1;
            a.warnMode = 1;
            a.advice = advice;
        }
    }

    /** What the stand-in holds for step {@code process} of {@code applyid}: its infos and pics (null if none). */
    public static Map<String, Object> held(int applyid, int process) {
        synchronized (StubServer.class) {
            App a = find(String.valueOf(applyid), null);
            return a.infos.containsKey(process) ? m("infos", a.infos.get(process), "pics", a.pics.get(process), "process", a.process, "status", a.status) : null;
        }
    }

    private static App find(String applyid, String order) {
        for (App a : apps) if (order != null ? a.order.equals(order) : String.valueOf(a.applyid).equals(applyid)) return a;
        throw new Fail(-1, "申请不存在");
    }

    private static String statusMsg(App a) {
        return a.status == 3 ? "审批通过" : a.status == 4 ? "审批拒绝" : a.status == 2 ? "审核中"
                : a.infos.containsKey(a.process) ? "资料已提交" : new String[]{"", "待提交", "面签中", "审批中", "待放款"}[a.process];
    }

    private static Map<String, Object> row(App a) {
        return m("applyid", a.applyid, "car_id", a.carId, "car_img", "https://api.dealer.example/img/car_" + a.carId + ".jpg", "car_name", a.carName,
                "car_price_settlement", a.price, "status", a.status, "status_msg", statusMsg(a), "uid", a.applyid - 5000, "user_mobile", a.mobile,
                "user_name", a.userName, "editable", a.status == 1 ? 1 : 0, "is_over_limit", a.overLimit.isEmpty() ? 0 : 1,
                "operator_advice", a.advice, "is_show_reason", a.warnMode, "process", a.process, "pull_exist_data", a.infos.containsKey(a.process) ? 1 : 0,
                "order_num", a.order, "saleid", Integer.parseInt(a.saleid), "car_type", 1, "special_city", 0, "warn_mode", a.warnMode,
                "rent_type", a.rentType, "car_source", a.carSource, "over_limit_items", a.overLimit);
    }

    private static Object down(Req r) {
        App a = find(null, r.s0("order_num"));
        int p = r.i("process", a.process);
        if (!a.infos.containsKey(p)) return null;
        return m("carid", String.valueOf(a.carId), "cityid", 101, "order_num", a.order, "process", p, "special_city", 0, "status", a.status,
                "infos", a.infos.get(p), "pics", a.pics.get(p), "over_limit_items", a.overLimit);
    }

    private static Object up(Req r) {
        App a = find(null, r.s0("order_num"));
        int p = r.i("process", 0);
        if (p < 1 || p > a.process) throw new Fail(-1, "步骤不正确");
        if (a.status != 1) throw new Fail(-1, "当前状态不可修改");
        Map<String, Object> infos = new LinkedHashMap<>(), pics = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (e.getKey().matches(INFO)) infos.put(e.getKey(), e.getValue());
            else if (e.getKey().matches("pic\\d+")) pics.put(e.getKey(), parse(e.getValue()));
        }
        if (r.p.containsKey("over_limit_items")) a.overLimit = parse(r.p.get("over_limit_items"));
        if (r.p.get("car_source") != null) a.carSource = r.i("car_source", a.carSource);
        a.infos.put(p, infos);
        a.pics.put(p, pics);
        if (p == a.process && p < 4) a.process++;
        else if (p == 4) a.status = 2;
        r.msg = "资料提交成功";
        return null;
    }

    private static List<Object> parse(String json) {
        try {
            List<Object> l = GSON.fromJson(json, new TypeToken<List<Object>>() { }.getType());
            return l == null ? new ArrayList<>() : l;
        } catch (Exception e) {
            throw new Fail(-1, "图片数据格式错误");
        }
    }

    private static Map<String, Object> face(App a) {
        return m("applyid", String.valueOf(a.applyid), "car_name", a.carName, "car_pic", "img/car_" + a.carId + ".jpg", "carid", String.valueOf(a.carId),
                "channel", 1, "create_time", (int) a.interestStart, "dealerid", 2001, "file_url", a.fileUrl, "fileid", "", "fullname", a.userName,
                "id", a.applyid, "inputted_id", a.order, "interest_start", a.interestStart, "mobile", String.valueOf(a.mobile), "operator_id", 0,
                "price_settlement", String.format("%.2f", a.price / 100.0), "status", a.faceStatus, "type", 3, "updatetime", (int) a.interestStart,
                "userid", a.applyid - 5000, "verify_success_time", 0, "verifyno", "", "xw_user_id", "");
    }

    static void register() {
        fin("interviewsign/new_car_baby_index", r -> {
            List<Object> rows = new ArrayList<>();
            String sale = r.s("saleid", "sale_id");
            int proc = r.i("process", 0), st = r.i("status", 0);
            for (App a : apps)
                if ((sale == null || sale.equals(a.saleid)) && (proc == 0 || a.process == proc) && (st == 0 || a.status == st)) rows.add(row(a));
            return page(rows, r, Math.max(1, r.i("limit", 10)));
        });
        fin("interviewsign/return_into_pieces_info", FinanceApi::down);
        fin("interviewsign/into_pieces", FinanceApi::up);
        fin("face/list", r -> {
            List<App> rows = new ArrayList<>();
            int st = r.i("status", -1);
            String sale = r.s("saleid", "sale_id");
            for (App a : apps) if ((sale == null || sale.equals(a.saleid)) && (st == -1 || a.faceStatus == st)) rows.add(a);
            rows.sort(Comparator.comparingLong((App a) -> "price_settlement".equals(r.s0("order")) ? a.price : a.interestStart).reversed());
            List<Object> list = new ArrayList<>();
            for (App a : page(rows, r, Math.max(1, r.i("limit", 10)))) list.add(face(a));
            return m("list", list);
        });
        fin("face/upload", r -> {
            App a = find(r.s("applyid", "apply_id"), null);
            if (a.faceStatus != 100 && a.faceStatus != 1) throw new Fail(-1, "该订单无需识别");
            if (StubServer.uploads.get(r.s0("fileurl")) == null) throw new Fail(-1, "请先上传照片");
            a.fileUrl = r.s0("fileurl");
            a.faceStatus = 3;
            a.polls = 0;
            r.msg = "已提交识别";
            return null;
        });
        fin("face/query", r -> {
            App a = find(r.s("applyid", "apply_id"), null);
            if (a.faceStatus == 3 && ++a.polls >= 2) a.faceStatus = a.faceResult;
            return m("status", a.faceStatus);
        });
        StubServer.raw("/credit_check/yxtDealerCount", r -> {
            int all = 0, pass = 0, refuse = 0;
            for (App a : apps) {
                if (!a.saleid.equals(r.s0("sale_id"))) continue;
                all++;
                if (a.status == 3) pass++;
                if (a.status == 4) refuse++;
            }
            return m("code", 1, "message", "", "data", m("apply_num", all, "pass_num", pass, "refuse_num", refuse));
        });
    }
}
