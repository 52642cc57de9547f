// Part of the backend replacement: a stand-in for the platform's server, which can't be had.
// Points, daily sign-in and its ranking, activities, and invitations.
package backend;

import backend.Http.Refuse;
import backend.Store.Activity;
import backend.Store.Invitee;
import backend.Store.Master;
import backend.Store.PointsLog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PointsApi {
    private PointsApi() {
    }

    static void register(BackendServer srv) {
        final Store s = srv.store();

        srv.route("/sifu/getSifuPointsList", r -> {
            Master m = s.master(r.l("masterId"));
            Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
            for (int k = s.pointsLogs.size() - 1; k >= 0; k--) {
                PointsLog p = s.pointsLogs.get(k);
                if (p.masterId != m.masterId) continue;
                String month = Store.month(p.time);
                JsonObject g = groups.get(month);
                if (g == null) {
                    groups.put(month, g = new JsonObject());
                    g.addProperty("month", month);
                    g.addProperty("incomePoints", 0);
                    g.addProperty("expendPoints", 0);
                    g.add("sifuPointsMonthDetilList", new JsonArray());
                }
                String key = p.status == 1 ? "incomePoints" : "expendPoints";
                g.addProperty(key, g.get(key).getAsInt() + p.points);
                // The app shows the entry's day of the month ("7日").
                JsonObject d = Http.GSON.toJsonTree(p).getAsJsonObject();
                d.addProperty("day", String.valueOf(Integer.parseInt(p.day.substring(8))));
                g.getAsJsonArray("sifuPointsMonthDetilList").add(d);
            }
            JsonArray list = new JsonArray();
            for (JsonObject g : Http.page(new ArrayList<JsonObject>(groups.values()), r.i("startPage", 0), r.i("pageCount", 12))) list.add(g);
            JsonObject o = new JsonObject();
            o.addProperty("totalIncome", m.creditUsable);
            o.add("sifuPointsMonthGroupList", list);
            return o;
        });

        srv.route("/sifu/getSifuAvailablePoints", r -> s.master(r.l("masterId")).creditUsable);

        srv.route("/sifu/exchangeSifuPoints", r -> {
            Master m = OrderApi.approved(s, r.l("masterId"));
            long n = r.l("points");
            if (n <= 0) throw new Refuse("请输入兑换积分");
            if (n > m.creditUsable) throw new Refuse("可用积分不足");
            double money = Store.round((double) n / Store.POINTS_PER_YUAN);
            s.points(m, (int) -n, "exchange", "积分兑换");
            s.earn(m, 3, "积分兑换(" + n + "积分)", "", money, 3, "积分兑换");
            return "兑换成功，" + money + "元已存入余额";
        });

        srv.route("/sifu/sifuAtendance", r -> {
            Master m = s.master(r.l("masterId"));
            String today = Store.day(new Date());
            if (m.attendanceDays.contains(today)) throw new Refuse("今天已经签到过了");
            m.attendanceDays.add(today);
            s.points(m, Store.SIGN_IN_POINTS, "attendance", "签到");
            s.push(m.masterId, "attendance_rewards", null, "签到奖励", "签到成功，获得" + Store.SIGN_IN_POINTS + "积分");
            return "签到成功";
        });

        srv.route("/sifu/getTodayIsSifuAtendance", r ->
                new Http.Raw(String.valueOf(s.master(r.l("masterId")).attendanceDays.contains(Store.day(new Date())))));

        srv.route("/sifu/getSifuAtendanceDetail", r -> {
            Master m = s.master(r.l("masterId"));
            Date ref = Store.parseDate(r.s("month"));
            String month = Store.month(ref == null ? new Date() : ref);
            JsonArray days = new JsonArray();
            for (String d : m.attendanceDays)
                if (d.startsWith(month)) {
                    JsonObject a = new JsonObject();
                    a.addProperty("attendanceDate", d + " 00:00:00");
                    days.add(a);
                }
            int mine = days.size(), others = 0, below = 0;
            for (Master x : s.masters.values()) {
                if (x == m) continue;
                others++;
                int n = 0;
                for (String d : x.attendanceDays) if (d.startsWith(month)) n++;
                if (n < mine) below++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("continuousAttendanceDays", streak(m));
            o.addProperty("beatUserRate", others == 0 ? 0 : Math.round(below * 1000.0 / others) / 10.0);
            o.add("attendanceList", days);
            return o;
        });

        srv.route("/sifu/getSifuAtendanceRanking", r -> {
            Master me = s.refresh(s.master(r.l("masterId")));
            Map<Long, Integer> counts = new LinkedHashMap<Long, Integer>();
            for (Master m : s.masters.values()) if (m.accountStatus == 3 || m == me) counts.put(m.masterId, m.attendanceDays.size());
            List<Long> ids = MoneyApi.rank(counts);
            JsonArray list = new JsonArray();
            for (int k = 0; k < ids.size() && k < 10; k++) {
                Master m = s.masters.get(ids.get(k));
                JsonObject o = new JsonObject();
                o.addProperty("rank", k + 1);
                o.addProperty("realName", MoneyApi.displayName(m));
                o.addProperty("attendanceCount", String.valueOf(m.attendanceDays.size()));
                o.addProperty("avatar", m.avatar);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("attendanceCount", me.attendanceDays.size());
            o.addProperty("masterIdRank", ids.indexOf(me.masterId) + 1);
            o.add("ranking", list);
            return o;
        });

        srv.route("/activities/getActivitiesList", r -> activities(s, r.i("userType", 2), false));
        srv.route("/activities/getHomePageActivitiesList", r -> activities(s, r.i("userType", 2), true));

        srv.route("/activities/getInviteFriendsList", r -> {
            Master host = s.master(r.l("hostId"));
            List<Invitee> list = new ArrayList<Invitee>();
            int orders = 0;
            for (Master m : s.masters.values())
                if (m.referrerId != null && m.referrerId.longValue() == host.masterId) {
                    Invitee i = new Invitee();
                    i.inviteesPhone = m.phoneNumber;
                    i.avatar = m.avatar;
                    i.createTime = Store.parseDate(m.registerTime);
                    i.orderCount = OrderApi.finishedCount(s, m.masterId);
                    orders += i.orderCount;
                    list.add(0, i);
                }
            return invite(s, host, list, "成功邀请" + list.size() + "位师傅\n累计完成订单" + orders + "单");
        });

        srv.route("/activities/getInviteUserInfoByHostId", r -> {
            Master host = s.master(r.l("hostId"));
            List<Invitee> list = new ArrayList<Invitee>();
            int orders = 0;
            for (Invitee i : s.invitees)
                if (i.hostId == host.masterId) {
                    list.add(0, i);
                    orders += i.orderCount;
                }
            return invite(s, host, list, "成功邀请" + list.size() + "位用户\n累计下单" + orders + "次");
        });

        srv.route("/share/invite", r -> new Http.Raw("<html><head><meta charset=\"utf-8\"><title>邀请好友</title></head><body>"
                + "<h3>乐师傅邀请您加入</h3><p>注册时填写推荐码：<b>" + esc(r.s("referencesCode", "")) + "</b></p></body></html>",
                "text/html;charset=UTF-8"));
    }

    static int streak(Master m) {
        Calendar c = Calendar.getInstance();
        if (!m.attendanceDays.contains(Store.day(c.getTime()))) c.add(Calendar.DAY_OF_MONTH, -1);
        int n = 0;
        while (m.attendanceDays.contains(Store.day(c.getTime()))) {
            n++;
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return n;
    }

    static List<Activity> activities(Store s, int userType, boolean homePage) {
        Date now = new Date();
        List<Activity> out = new ArrayList<Activity>();
        for (Activity a : s.activities) {
            a.activitiesState = a.beginTime != null && now.before(a.beginTime) ? 1 : a.endTime != null && now.after(a.endTime) ? 3 : 2;
            if (a.userType != null && a.userType != userType) continue;
            if (homePage && (a.isHomePageShow == null || a.isHomePageShow != 1 || a.activitiesState != 2)) continue;
            out.add(0, a);
        }
        return out;
    }

    static JsonObject invite(Store s, Master host, List<Invitee> list, String message) {
        Activity act = null;
        for (Activity a : s.activities) if ("invite".equals(a.activitiesType)) act = a;
        JsonObject o = new JsonObject();
        o.addProperty("qrcode", host.qrcodeCreate);
        o.addProperty("message", message);
        o.addProperty("name", act != null ? act.name : "邀请好友加入乐师傅");
        o.addProperty("introduction", act != null ? act.introduction : "注册时填写我的推荐码" + host.qrcodeCreate + "，一起接单赚钱");
        o.addProperty("activitiesImg", act != null && act.activitiesImg != null ? act.activitiesImg : "");
        o.addProperty("shareUrl", act != null && act.shareUrl != null ? act.shareUrl : s.baseUrl + "/share/invite");
        o.add("list", Http.GSON.toJsonTree(list));
        return o;
    }

    static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
