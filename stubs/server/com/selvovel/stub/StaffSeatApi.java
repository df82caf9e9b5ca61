package com.selvovel.stub;
// Stand-in dealer backend: staff accounts, seats and phone-answer mode, dealer profile and business scope.

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.selvovel.stub.StubServer.Fail;
import static com.selvovel.stub.StubServer.Req;
import static com.selvovel.stub.StubServer.m;
import static com.selvovel.stub.StubServer.page;
import static com.selvovel.stub.StubServer.yxt;

final class StaffSeatApi {
    static final String DEALER = "上海某某大众4S店";
    static final String[][] POSITIONS = {{"1", "销售顾问"}, {"2", "销售经理"}, {"3", "店长"}};
    static final Object[][] LINES = {{3, "新车业务", new String[][]{{"31", "线索查看"}, {"32", "报价"}}},
            {4, "金融业务", new String[][]{{"41", "进件"}, {"42", "面签"}}}};

    static final class Person {
        String id, name, phone, email = "";
        int status = 1, isCreate, connect, pid = -1, bl = -1;
        List<String> pSelected = new ArrayList<>();
        Map<String, List<String>> roles = new LinkedHashMap<>();
    }

    static final List<Person> staff = new ArrayList<>(), seats = new ArrayList<>();
    static int seq, telSet;
    static String specialMan;

    private StaffSeatApi() {}

    static void reset() {
        staff.clear();
        seats.clear();
        seq = 10;
        telSet = 1;
        specialMan = null;
        String[][] s = {{"u1", "王五", "13700000001", "1", "1"}, {"u2", "赵六", "13700000002", "1", "0"}, {"u3", "孙七", "13700000003", "0", "1"}};
        for (String[] x : s) {
            Person p = new Person();
            p.id = x[0]; p.name = x[1]; p.phone = x[2]; p.email = x[0] + "@dealer.example";
            p.isCreate = Integer.parseInt(x[3]);
            p.status = x[4].equals("1") ? 1 : -1;
            p.bl = 3;
            p.pSelected.add("1");
            p.roles.put("3", new ArrayList<>(java.util.Arrays.asList("31")));
            staff.add(p);
        }
        String[][] t = {{"s1", "李四", "13900000001", "1", "0"}, {"s2", "周八", "13900000002", "2", "0"}};
        for (String[] x : t) {
            Person p = new Person();
            p.id = x[0]; p.name = x[1]; p.phone = x[2]; p.pid = Integer.parseInt(x[3]); p.connect = Integer.parseInt(x[4]);
            seats.add(p);
        }
    }

    private static Person find(List<Person> l, String id) {
        for (Person p : l) if (p.id.equals(id)) return p;
        throw new Fail(0, "记录不存在");
    }

    private static String pname(int id) {
        for (String[] p : POSITIONS) if (p[0].equals(String.valueOf(id))) return p[1];
        return "";
    }

    private static void checkPhone(List<Person> l, String phone, Person self) {
        if (!phone.matches("1\\d{10}")) throw new Fail(0, "手机号格式不正确");
        for (Person p : l) if (p != self && p.phone.equals(phone)) throw new Fail(0, "该手机号已存在");
    }

    private static List<Object> selected(String[][] all, List<String> sel) {
        List<Object> out = new ArrayList<>();
        for (String[] x : all) out.add(m("id", Integer.parseInt(x[0]), "name", x[1], "selected", sel.contains(x[0]) ? 1 : 0));
        return out;
    }

    static void register() {
        yxt("dealeraccount/getlist", r -> {
            String k = r.s0("k");
            List<Person> rows = new ArrayList<>();
            for (Person p : staff) if (k.isEmpty() || p.name.contains(k) || p.phone.contains(k)) rows.add(p);
            List<Object> list = new ArrayList<>();
            for (Person p : page(rows, r, 20)) {
                List<Object> pos = new ArrayList<>();
                for (String id : p.pSelected) pos.add(m("id", Integer.parseInt(id), "pname", pname(Integer.parseInt(id))));
                list.add(m("id", p.id, "name", p.name, "phone", p.phone, "email", p.email, "position", pos, "isCreate", p.isCreate,
                        "status", p.status, "isEdit", 1));
            }
            return m("list", list);
        });
        yxt("dealeraccount/set", r -> {
            Person p = find(staff, r.s0("id"));
            String op = r.s0("opcode");
            if (op.equals("-1")) { staff.remove(p); r.msg = "删除成功"; return null; }
            if (op.equals("11")) { p.isCreate = 1; p.status = 1; r.msg = "开通成功"; return null; }
            if (p.isCreate == 0) throw new Fail(0, "账号未开通");
            if (op.equals("1")) { p.status = 1; r.msg = "已启用"; }
            else if (op.equals("-2")) { p.status = -1; r.msg = "已停用"; }
            else throw new Fail(0, "参数错误");
            return null;
        });
        yxt("dealeraccount/add", r -> r.p.containsKey("name") ? saveStaff(r) : staffForm(r));
        yxt("dealeruser/userlist", r -> {
            List<Object> pos = new ArrayList<>(), list = new ArrayList<>();
            for (String[] x : POSITIONS) pos.add(m("id", Integer.parseInt(x[0]), "name", x[1]));
            for (Person p : page(seats, r, 20))
                list.add(m("id", p.id, "connect_name", p.name, "phone", p.phone, "status", p.status, "connect", p.connect,
                        "pSelect", m("pid", p.pid, "pname", pname(p.pid))));
            return m("positionList", pos, "userlist", list);
        });
        yxt("dealeruser/usreadd", r -> {
            boolean edit = !r.s0("did").isEmpty();
            Person p = edit ? find(seats, r.s0("did")) : new Person();
            if (r.s0("dname").trim().isEmpty()) throw new Fail(0, "请输入姓名");
            checkPhone(seats, r.s0("dphone"), p);
            p.name = r.s0("dname").trim();
            p.phone = r.s0("dphone");
            p.pid = r.i("dposition", -1);
            if (!edit) { p.id = "s" + (++seq); seats.add(p); }
            r.msg = edit ? "修改成功" : "添加成功";
            return null;
        });
        yxt("dealeruser/userset", r -> {
            Person p = find(seats, r.s0("id"));
            int op = r.i("opcode", 0);
            if (op == -1) seats.remove(p);
            else if (op == 1 || op == -2) p.status = op == 1 ? 1 : -1;
            else throw new Fail(0, "参数错误");
            if (op != 1 && p.id.equals(specialMan)) { specialMan = null; telSet = 1; }
            r.msg = op == -1 ? "删除成功" : op == 1 ? "已启用" : "已停用";
            return m("opcode", op);
        });
        yxt("dealeruser/tellist", r -> {
            List<Object> list = new ArrayList<>();
            Object special = null;
            for (Person p : seats) {
                if (p.status != 1) continue;
                list.add(m("id", p.id, "connect_name", p.name));
                if (p.id.equals(specialMan)) special = m("id", p.id, "connect_name", p.name);
            }
            return m("telSetSelected", telSet, "specialMan", special, "specialList", list);
        });
        yxt("dealeruser/telset", r -> {
            int mode = r.i("telAssignSet", 0);
            if (mode < 1 || mode > 3) throw new Fail(0, "请选择接听方式");
            String man = null;
            if (mode == 2) {
                Person p = find(seats, r.s0("dealerUserId"));
                if (p.status != 1) throw new Fail(0, "该坐席已停用");
                man = p.id;
            }
            telSet = mode;
            specialMan = man;
            r.msg = "设置成功";
            return null;
        });
        yxt("dealer/info", r -> m("dealerName", DEALER, "dealerShortName", "某某大众", "cityName", "上海", "address", "浦东新区XX路1号",
                "mapImgePath", "https://api.dealer.example/img/map.png?dealer=" + StubServer.user(r).dealerId,
                "mapUrl", "https://api.dealer.example/static/map.html?dealer=" + StubServer.user(r).dealerId));
        StubServer.raw("/static/map.html", r -> StubServer.html(DEALER, "<h1>" + DEALER + "</h1><p>浦东新区XX路1号</p>"));
        yxt("dealer/range", r -> {
            List<Object> list = new ArrayList<>();
            for (PriceApi.Car b : PriceApi.brands)
                list.add(m("brandId", b.id, "brandName", b.name, "brandPIc", "https://api.dealer.example/img/brand_" + b.id + ".png",
                        "salesRange", b.name + "品牌新车销售、售后服务"));
            return m("list", list);
        });
    }

    private static Object staffForm(Req r) {
        Person p = r.s0("id").isEmpty() ? new Person() : find(staff, r.s0("id"));
        List<Object> lines = new ArrayList<>();
        for (Object[] l : LINES) {
            List<String> sel = p.roles.containsKey(String.valueOf(l[0])) ? p.roles.get(String.valueOf(l[0])) : new ArrayList<>();
            lines.add(m("id", l[0], "name", l[1], "roleidsList", selected((String[][]) l[2], sel)));
        }
        return m("id", p.id == null ? "" : p.id, "name", p.name == null ? "" : p.name, "phone", p.phone == null ? "" : p.phone, "email", p.email,
                "blSelected", p.bl, "businessLine", lines, "positionList", selected(POSITIONS, p.pSelected));
    }

    private static Object saveStaff(Req r) {
        boolean edit = !r.s0("id").isEmpty();
        Person p = edit ? find(staff, r.s0("id")) : new Person();
        if (r.s0("name").trim().isEmpty()) throw new Fail(0, "请输入姓名");
        checkPhone(staff, r.s0("phone"), p);
        String email = r.s0("email");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(0, "邮箱格式不正确");
        int bl = r.i("blSelected", -1);
        if (bl != 3 && bl != 4) throw new Fail(0, "请选择业务线");
        p.name = r.s0("name").trim();
        p.phone = r.s0("phone");
        p.email = email;
        p.bl = bl;
        p.pSelected = PriceApi.ids(r.s0("pSelected"));
        p.roles.clear();
        for (Map.Entry<String, String> e : r.p.entrySet())
            if (e.getKey().startsWith("roleidsList")) p.roles.put(e.getKey().substring(11), PriceApi.ids(e.getValue()));
        if (!edit) { p.id = "u" + (++seq); p.isCreate = 0; staff.add(p); }
        r.msg = edit ? "修改成功" : "添加成功";
        return null;
    }
}
