// Part of the backend replacement: a stand-in for the platform's server, which can't be had.
// The master's home page and profile edits, reviews and service photos, and system messages.
package backend;

import backend.Http.Refuse;
import backend.Http.Req;
import backend.Store.Master;
import backend.Store.Message;
import backend.Store.Order;
import backend.Store.Review;
import backend.Store.ServiceArea;
import backend.Store.ServiceTypeSel;
import backend.Store.Stage;
import backend.Store.Tag;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class ProfileApi {
    private ProfileApi() {
    }

    static void register(BackendServer srv) {
        final Store s = srv.store();

        srv.route("/sifu/masterDetailById", r -> detail(s, s.master(r.l("masterId"))));

        srv.route("/sifu/updateSifuBaseMessage", r -> {
            Master m = s.master(r.l("masterId"));
            String nick = r.s("nickName");
            if (nick == null) throw new Refuse("请输入昵称");
            m.nickName = nick;
            m.simpleIntroduction = r.s("simpleIntroduction", "");
            Http.Upload u = r.file("file");
            if (u == null) return "";
            m.avatar = s.savePic("avatar", u);
            return m.avatar;
        });

        srv.route("/sifu/updateSifuOtherService", r -> {
            s.master(r.l("masterId")).ortherService = r.s("ortherService", "");
            return "已保存";
        });

        srv.route("/sifu/updateSifuBgImg", r -> backgrounds(s, s.master(r.l("masterId")), r, "file"));

        srv.route("/sifu/updateSifuPositionArea", r -> {
            position(s, s.master(r.l("masterId")), r);
            return "已保存";
        });

        srv.route("/sifu/updateSifuServiceArea", r -> {
            areas(s, s.master(r.l("masterId")), r.s("sifuServiceAreaSet"));
            return "已保存";
        });

        srv.route("/sifu/updateSifuServiceDate", r -> {
            dates(s.master(r.l("masterId")), r.s("serviceDates"));
            return "已保存";
        });

        srv.route("/sifu/updateSifuServiceTime", r -> {
            times(s.master(r.l("masterId")), r.s("serviceTimeBegin"), r.s("serviceTimeEnd"));
            return "已保存";
        });

        srv.route("/sifu/updateSifuServiceType", r -> {
            types(s, s.master(r.l("masterId")), r.s("serviceTypes"));
            return "已保存";
        });

        srv.route("/sifu/getSystemDiyTag", r -> s.selfTags);

        srv.route("/sifu/updateSifuTag", r -> {
            tags(s.master(r.l("masterId")), r);
            return "已保存";
        });

        srv.route("/sifu/moreOrderImpressionForSifu", r -> {
            Master m = s.master(r.l("masterId"));
            int type = r.i("scoreType", 0);
            String tag = r.s("tagName");
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (Review v : reviewsOf(s, m.masterId)) {
                if (type != 0 && scoreType(v.score) != type) continue;
                if (tag != null && !Arrays.asList(v.tags.split(",")).contains(tag)) continue;
                list.add(OrderApi.impressionVo(v));
            }
            JsonObject o = new JsonObject();
            o.add("impressionList", Http.GSON.toJsonTree(Http.page(list, r.i("start", 0), r.i("end", 10))));
            return o;
        });

        srv.route("/sifu/moreServiceImg", r -> {
            Master m = s.master(r.l("masterId"));
            JsonArray a = new JsonArray();
            for (Order o : Http.page(photoOrders(s, m.masterId), r.i("start", 0), r.i("end", 10))) a.add(OrderApi.userOrderVo(s, o, m.masterId));
            JsonObject o = new JsonObject();
            o.add("orderServiceImgList", a);
            return o;
        });

        srv.route("/sifu/moreServiceImgCount", r -> {
            Master m = s.master(r.l("masterId"));
            int photos = 0;
            List<Order> orders = photoOrders(s, m.masterId);
            for (Order o : orders) photos += s.stageOf(o, m.masterId).photos.size();
            JsonObject o = new JsonObject();
            o.addProperty("serviceImgCount", photos);
            o.addProperty("orderServiceCount", orders.size());
            return o;
        });

        srv.route("/sifu/sifuEdit", r -> {
            Master m = s.master(r.l("masterId"));
            Map<String, String> districts = new LinkedHashMap<String, String>();
            if (m.serverAreaCode != null) districts.put(m.serverAreaCode, m.serverAreaName);
            for (Master x : s.masters.values())
                for (ServiceArea a : x.serviceAreas)
                    if (a.areaCode != null && (m.serverCityCode == null || m.serverCityCode.equals(a.cityCode))) districts.put(a.areaCode, a.areaName);
            JsonArray d = new JsonArray();
            for (Map.Entry<String, String> e : districts.entrySet()) {
                JsonObject x = new JsonObject();
                x.addProperty("name", e.getValue());
                x.addProperty("uniqueCode", e.getKey());
                d.add(x);
            }
            List<Tag> tags = new ArrayList<Tag>(s.selfTags);
            for (int i = 0; i < m.customTags.size(); i++) tags.add(new Tag(-(i + 1), "", m.customTags.get(i), 2));
            JsonObject o = new JsonObject();
            o.add("allServiceTypeList", Http.GSON.toJsonTree(s.serviceDefs));
            o.add("districtList", d);
            o.add("diyImpressionList", Http.GSON.toJsonTree(tags));
            return o;
        });

        srv.route("/sifu/saveSifuInfo", r -> {
            Master m = s.master(r.l("masterId"));
            if (r.s("nickName") != null) m.nickName = r.s("nickName");
            if (r.s("simpleIntroduction") != null) m.simpleIntroduction = r.s("simpleIntroduction");
            if (r.s("ortherService") != null) m.ortherService = r.s("ortherService");
            if (r.s("serviceTypes") != null) types(s, m, r.s("serviceTypes"));
            if (r.s("sifuServiceAreaSet") != null) areas(s, m, r.s("sifuServiceAreaSet"));
            if (r.s("serverAreaCode") != null) position(s, m, r);
            if (r.s("serviceDates") != null) dates(m, r.s("serviceDates"));
            if (r.s("serviceTimeBegin") != null) times(m, r.s("serviceTimeBegin"), r.s("serviceTimeEnd"));
            if (r.s("clickImpressionNames") != null) tags(m, r);
            else if (r.s("detailIntroduction") != null) m.detailIntroduction = r.s("detailIntroduction");
            if (r.params.containsKey("serviceImgPath") || !r.files("files").isEmpty() || !r.files("file").isEmpty())
                backgrounds(s, m, r, r.files("files").isEmpty() ? "file" : "files");
            return "已保存";
        });

        srv.route("/sifu/getSifuSystemMessages", r -> {
            Master m = s.master(r.l("masterId"));
            int type = r.i("messageType", 0), size = r.i("pageCount", 10), page = Math.max(1, r.i("startPage", 1));
            List<Message> list = new ArrayList<Message>();
            for (Message x : s.messages) if (x.masterId == m.masterId && (type == 0 || x.messageType == type)) list.add(0, x);
            return Http.page(list, (page - 1) * size, size);
        });

        srv.route("/sifu/updateSystemMessageStatus", r -> {
            long id = r.l("messageId");
            for (Message x : s.messages)
                if (x.id == id) {
                    x.status = 2;
                    return "已读";
                }
            throw new Refuse("消息不存在");
        });
    }

    // ---------------------------------------------------------------- home page

    /** SifuDetailVo, computed from the master's records. */
    static JsonObject detail(Store s, Master m) {
        s.refresh(m);
        List<Review> reviews = reviewsOf(s, m.masterId);
        int good = 0, mid = 0, bad = 0, sum = 0;
        Map<String, Integer> tagCounts = new LinkedHashMap<String, Integer>();
        for (Review v : reviews) {
            sum += v.score;
            int t = scoreType(v.score);
            if (t == 1) good++;
            else if (t == 2) mid++;
            else bad++;
            for (String tag : v.tags.split(","))
                if (!tag.isEmpty()) tagCounts.put(tag, tagCounts.containsKey(tag) ? tagCounts.get(tag) + 1 : 1);
        }
        int done = 0, open = 0;
        for (Order o : s.orders.values()) {
            Stage st = s.stageOf(o, m.masterId);
            if (st == null) continue;
            if (st.statusDetail == 10074) done++;
            else if (st.status != 1009) open++;
        }
        JsonObject o = new JsonObject();
        o.add("sifu", Http.GSON.toJsonTree(m));
        o.add("serviceTypeList", Http.GSON.toJsonTree(m.serviceTypes));
        o.add("serviceAreaList", Http.GSON.toJsonTree(m.serviceAreas));
        JsonObject latest = new JsonObject();
        latest.addProperty("synthesize_scores", 0);
        o.add("impression", reviews.isEmpty() ? latest : OrderApi.impressionVo(reviews.get(0)));
        List<Order> photos = photoOrders(s, m.masterId);
        if (photos.isEmpty()) {
            JsonObject none = new JsonObject();
            none.add("orderModel", new JsonObject());
            none.add("orderServerImgList", new JsonArray());
            none.add("orderServiceList", new JsonArray());
            o.add("orderServiceImg", none);
        } else {
            o.add("orderServiceImg", OrderApi.userOrderVo(s, photos.get(0), m.masterId));
        }
        if (!reviews.isEmpty()) {
            List<String> top = new ArrayList<String>(tagCounts.keySet());
            Collections.sort(top, (a, b) -> tagCounts.get(b) - tagCounts.get(a));
            JsonObject st = new JsonObject();
            st.addProperty("masterId", m.masterId);
            String[] names = {"One", "Two", "Three"};
            for (int i = 0; i < top.size() && i < 3; i++) {
                st.addProperty("impression" + names[i] + "Name", top.get(i));
                st.addProperty("impression" + names[i] + "Count", tagCounts.get(top.get(i)));
            }
            st.addProperty("createTime", reviews.get(reviews.size() - 1).time.getTime());
            st.addProperty("updateTime", reviews.get(0).time.getTime());
            o.add("impressionStatistics", st);
        }
        o.addProperty("avgScore", reviews.isEmpty() ? 0 : Math.round((float) sum / reviews.size()));
        o.addProperty("goodCommentCount", good);
        o.addProperty("midCommentCount", mid);
        o.addProperty("badCommentCount", bad);
        o.addProperty("noCompleteOrderCount", open);
        o.addProperty("overOrderCount", done);
        return o;
    }

    /** 1 good (4-5 stars), 2 medium (3), 3 bad (1-2). */
    static int scoreType(int score) {
        return score >= 4 ? 1 : score == 3 ? 2 : 3;
    }

    static List<Review> reviewsOf(Store s, long masterId) {
        List<Review> out = new ArrayList<Review>();
        for (Review v : s.reviews) if (v.masterId == masterId) out.add(0, v);
        return out;
    }

    /** The master's orders that have service photos, latest service first. */
    static List<Order> photoOrders(final Store s, final long masterId) {
        List<Order> out = new ArrayList<Order>();
        for (Order o : s.orders.values()) {
            Stage st = s.stageOf(o, masterId);
            if (st != null && !st.photos.isEmpty()) out.add(o);
        }
        Collections.sort(out, new Comparator<Order>() {
            public int compare(Order a, Order b) {
                return last(s.stageOf(b, masterId)).compareTo(last(s.stageOf(a, masterId)));
            }
        });
        return out;
    }

    private static Date last(Stage st) {
        return st.photos.get(st.photos.size() - 1).time;
    }

    // ---------------------------------------------------------------- profile edits

    static String backgrounds(Store s, Master m, Req r, String fileKey) {
        // Kept paths: the current backgrounds and the master's own service photos.
        List<String> known = new ArrayList<String>(Arrays.asList(m.backgroundImgs.split(",")));
        for (Order o : photoOrders(s, m.masterId)) for (Store.Photo p : s.stageOf(o, m.masterId).photos) known.add(p.imgL);
        List<String> out = new ArrayList<String>();
        for (String p : r.s("serviceImgPath", "").split(",")) if (!p.isEmpty() && known.contains(p.trim()) && !out.contains(p.trim())) out.add(p.trim());
        List<Http.Upload> files = r.files(fileKey);
        if (out.size() + files.size() > 6) throw new Refuse("背景图片最多6张");
        for (Http.Upload u : files) out.add(s.savePic("background", u));
        m.backgroundImgs = String.join(",", out);
        return m.backgroundImgs;
    }

    static void position(Store s, Master m, Req r) {
        String code = r.s("serverAreaCode"), name = r.s("serverAreaName");
        if (code == null || name == null) throw new Refuse("请选择所在区域");
        m.serverAreaCode = code;
        m.serverAreaName = name;
        m.subAreaCode = r.s("subAreaCode", "");
        m.subAreaName = r.s("subAreaName", "");
        for (Master x : s.masters.values())
            for (ServiceArea a : x.serviceAreas)
                if (code.equals(a.areaCode) && a.cityCode != null) {
                    m.serverCityCode = a.cityCode;
                    m.serverCityName = a.cityName;
                    if (a.provinceName != null) m.serverProvinceName = a.provinceName;
                }
    }

    static void areas(Store s, Master m, String json) {
        if (json == null) throw new Refuse("请选择服务区域");
        List<ServiceArea> list = new ArrayList<ServiceArea>();
        for (com.google.gson.JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            ServiceArea a = Http.GSON.fromJson(e, ServiceArea.class);
            a.id = s.nextId();
            a.masterId = m.masterId;
            if (a.provinceName == null) a.provinceName = m.serverProvinceName;
            list.add(a);
        }
        if (list.isEmpty()) throw new Refuse("请选择服务区域");
        m.serviceAreas = list;
    }

    static void dates(Master m, String v) {
        TreeSet<Integer> days = new TreeSet<Integer>();
        for (String d : (v == null ? "" : v).split(",")) {
            if (d.trim().isEmpty()) continue;
            Integer n = OrderApi.num(d);
            if (n == null || n < 1 || n > 7) throw new Refuse("服务日期有误");
            days.add(n);
        }
        if (days.isEmpty()) throw new Refuse("请选择服务日期");
        StringBuilder b = new StringBuilder();
        for (int d : days) b.append(b.length() == 0 ? "" : ",").append(d);
        m.serviceDate = b.toString();
    }

    static void times(Master m, String begin, String end) {
        if (begin == null || end == null || !begin.matches("\\d{1,2}:\\d{2}") || !end.matches("\\d{1,2}:\\d{2}"))
            throw new Refuse("服务时间有误");
        if (minutes(begin) >= minutes(end)) throw new Refuse("结束时间须晚于开始时间");
        m.serviceTimeBegin = begin;
        m.serviceTimeEnd = end;
    }

    private static int minutes(String hm) {
        String[] p = hm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static void types(Store s, Master m, String json) {
        if (json == null) throw new Refuse("请选择服务类型");
        List<ServiceTypeSel> list = new ArrayList<ServiceTypeSel>();
        for (com.google.gson.JsonElement e : JsonParser.parseString(json).getAsJsonArray()) list.add(Http.GSON.fromJson(e, ServiceTypeSel.class));
        if (list.isEmpty()) throw new Refuse("请必须选择一个类型");
        AccountApi.setServiceTypes(s, m, list);
    }

    static void tags(Master m, Req r) {
        String click = r.s("clickImpressionNames"), intro = r.s("detailIntroduction");
        if (click == null) throw new Refuse("请选择自我标签");
        if (intro == null) throw new Refuse("请输入自我描述");
        for (String t : r.s("addImpressionNames", "").split(","))
            if (!t.trim().isEmpty() && !m.customTags.contains(t.trim())) m.customTags.add(t.trim());
        m.diyTag = click;
        m.detailIntroduction = intro;
    }
}
