package com.selvovel.stub;
// Stand-in certification backend: dealeraccount/certificate, getCertificateStatus, getCertificateResult.

import java.util.LinkedHashMap;
import java.util.Map;

import static com.selvovel.stub.StubServer.Fail;
import static com.selvovel.stub.StubServer.m;
import static com.selvovel.stub.StubServer.yxt;

public final class IdentApi {
    static final String[] SLOTS = {"identity_right", "identity_reverse", "sure_pic", "person_photo"};
    static int status, seq;
    static String authId, remark;
    static final Map<String, Object[]> pics = new LinkedHashMap<>();

    private IdentApi() {}

    static void reset() {
        status = 0;
        seq = 0;
        authId = "";
        remark = "";
        pics.clear();
    }

    /** Sets the certification status directly (0 none, 1 pending, 2 approved, 3 rejected). */
    public static void setStatus(int s) {
        synchronized (StubServer.class) { status = s; }
    }

    /** Review of the pending certification: approve, or reject the given slots (e.g. "identity_reverse") with a remark. */
    public static void review(boolean approve, String reason, String... rejected) {
        synchronized (StubServer.class) {
            if (status != 1) throw new IllegalStateException("no pending certification");
            status = approve ? 2 : 3;
            remark = approve ? "" : reason;
            for (Map.Entry<String, Object[]> e : pics.entrySet())
                e.getValue()[1] = !approve && java.util.Arrays.asList(rejected).contains(e.getKey()) ? 3 : 2;
        }
    }

    static void register() {
        yxt("dealeraccount/getCertificateStatus", r -> m("status", status));
        yxt("dealeraccount/getCertificateResult", r -> {
            Map<String, Object> d = m("auth_id", authId, "remark", remark);
            for (Map.Entry<String, Object[]> e : pics.entrySet())
                d.put(e.getKey(), m("status", e.getValue()[1], "url", "http://upload.dealer.example" + e.getValue()[0]));
            return d;
        });
        yxt("dealeraccount/certificate", r -> {
            if (status == 1) throw new Fail(0, "认证审核中，请勿重复提交");
            if (status == 2) throw new Fail(0, "已认证");
            if (!authId.isEmpty() && !authId.equals(r.s0("auth_id"))) throw new Fail(0, "认证信息已变更，请重新进入");
            Map<String, Object[]> next = new LinkedHashMap<>();
            for (String s : SLOTS) {
                String path = r.s0(s);
                if (path.isEmpty()) {
                    Object[] old = pics.get(s);
                    if (old == null || !Integer.valueOf(2).equals(old[1])) throw new Fail(0, "请上传全部认证照片");
                    next.put(s, old);
                } else {
                    if (StubServer.uploads.get(path) == null) throw new Fail(0, "图片不存在，请重新上传");
                    next.put(s, new Object[]{path, 1});
                }
            }
            pics.clear();
            pics.putAll(next);
            if (authId.isEmpty()) authId = "a" + (++seq);
            status = 1;
            remark = "";
            r.msg = "提交成功，请等待审核";
            return null;
        });
    }
}
