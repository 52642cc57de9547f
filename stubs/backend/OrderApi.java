// Part of the backend replacement: a stand-in for the platform's server, which can't be had.
// Orders: the grab list, quoting and accepting, jobwork sign-up, my orders and the service steps
// (start, bargain, finish, again, cancel, rate the customer), and how orders are rendered as the
// app's ScrambleOrderModel / SifuOrderListVo / UserOrderListVo.
package backend;

import backend.Http.Refuse;
import backend.Http.Req;
import backend.Store.Competition;
import backend.Store.Master;
import backend.Store.Order;
import backend.Store.OrderService;
import backend.Store.Participant;
import backend.Store.Photo;
import backend.Store.Review;
import backend.Store.Route;
import backend.Store.Stage;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class OrderApi {
    private OrderApi() {
    }

    static void register(BackendServer srv) {
        final Store s = srv.store();

        srv.route("/sifu/getScrambleOrderList", r -> {
            Master m = approved(s, r.l("masterId"));
            List<Order> open = new ArrayList<Order>();
            for (Order o : s.orders.values()) if (openFor(o, m)) open.add(o);
            Collections.reverse(open);
            JsonArray a = new JsonArray();
            for (Order o : Http.page(open, r.i("startPage", 0), r.i("pageCount", 10))) a.add(scramble(s, o, m.masterId, Http.ISO));
            return a;
        });

        Http.Handler detail = r -> scramble(s, s.order(r.s("orderId")), r.l("masterId", 0), Http.GSON);
        srv.route("/sifu/getScrambleOrderDetil", detail);
        srv.route("/order/getScrambleDetail", detail);

        srv.route("/order/getScrambleOrderStatus", r -> {
            Master m = approved(s, r.l("masterId"));
            checkOpen(s.order(r.s("orderId")), m);
            return "可以抢单";
        });

        srv.route("/order/quotedPrice", r -> {
            Master m = approved(s, who(r));
            Order o = s.order(r.s("orderId"));
            checkOpen(o, m);
            if (o.receiveType != 1) throw new Refuse("该订单为派单，请直接接单");
            double price = r.d("quotedPrice", 0);
            if (price <= 0) throw new Refuse("请输入报价");
            Competition c = new Competition();
            c.masterId = m.masterId;
            c.price = Store.round(price);
            c.time = new Date();
            o.competitions.put(m.masterId, c);
            return "报价成功，等待客户选择";
        });

        srv.route("/order/assignmentOrder", r -> {
            Master m = approved(s, who(r));
            Order o = s.order(r.s("orderId"));
            checkOpen(o, m);
            if (o.receiveType != 2) throw new Refuse("该订单需要报价抢单");
            Competition c = new Competition();
            c.masterId = m.masterId;
            c.price = o.quotedPrice;
            c.time = new Date();
            o.competitions.put(m.masterId, c);
            assign(s, o, m);
            return "接单成功";
        });

        srv.route("/order/partTime_scrambleOrder", r -> {
            Master m = approved(s, who(r));
            Order o = s.order(r.s("orderId"));
            if (o.orderType != 2) throw new Refuse("该订单不是点工订单");
            checkOpen(o, m);
            int remaining = o.jobwork.peopleCount - seized(o);
            int n = r.i("peopleCount", -1);
            if (n <= 0) n = o.jobwork.count > 0 ? o.jobwork.count : 1;
            if (n > remaining) throw new Refuse("人数超出剩余名额(剩余" + remaining + "人)");
            Participant p = new Participant();
            p.masterId = m.masterId;
            p.count = n;
            p.joinTime = new Date();
            p.status = 1002;
            p.statusDetail = 10020;
            o.participants.add(p);
            Competition c = new Competition();
            c.masterId = m.masterId;
            c.price = o.jobwork.eachPrice;
            c.time = p.joinTime;
            c.result = 2;
            c.description = "抢单成功";
            o.competitions.put(m.masterId, c);
            if (seized(o) >= o.jobwork.peopleCount) {
                o.competingStatus = 1;
                o.status = 1004;
                o.statusDetail = 10040;
                for (Participant x : o.participants)
                    if (x.status == 1002) {
                        x.status = 1004;
                        x.statusDetail = 10040;
                        s.push(x.masterId, "receiving_order", o.id, "点工人数已满", "订单" + o.id + "人数已满，等待客户付款");
                    }
            } else {
                s.push(m.masterId, "receiving_order", o.id, "报名成功", "订单" + o.id + "报名成功，等待其他师傅加入");
            }
            return "抢单成功";
        });

        srv.route("/sifu/getScrambleOrderHistoryList", r -> {
            final long id = s.master(r.l("masterId")).masterId;
            int filter = r.i("competingStatus", 0);
            List<Order> mine = new ArrayList<Order>();
            for (Order o : s.orders.values()) {
                Competition c = o.competitions.get(id);
                if (c != null && (filter == 0 || (filter == 1 && c.result == 2) || (filter == 2 && c.result == 1) || (filter == 3 && c.result == 0)))
                    mine.add(o);
            }
            Collections.sort(mine, new Comparator<Order>() {
                public int compare(Order a, Order b) {
                    return b.competitions.get(id).time.compareTo(a.competitions.get(id).time);
                }
            });
            JsonArray a = new JsonArray();
            for (Order o : Http.page(mine, r.i("startPage", 0), r.i("pageCount", 10))) a.add(scramble(s, o, id, Http.GSON));
            return a;
        });

        srv.route("/sifu/updateSifuWorkStatus", r -> {
            Master m = s.master(r.l("masterId"));
            int w = r.i("workStatus", -1);
            if (w != 0 && w != 1) throw new Refuse("工作状态有误");
            m.workStatus = w;
            return w == 1 ? "开始接单" : "已休息";
        });

        srv.route("/sifu/getProductListByRoute", r -> {
            long id = r.l("routeId");
            for (Order o : s.orders.values()) for (Route x : o.routes) if (x.id == id) return x.products;
            throw new Refuse("地址不存在");
        });

        srv.route("/order/getSifuOrderList", r -> {
            String text = r.s("orderSearchVoText");
            if (text == null) throw new Refuse("缺少查询条件");
            JsonObject q = JsonParser.parseString(text).getAsJsonObject();
            Master m = s.master(q.get("masterId").getAsLong());
            List<Integer> states = ints(q.get("orderStatus")), types = ints(q.get("serviceTypes"));
            Date from = Store.parseDate(AccountApi.str(q, "startDate")), to = Store.parseDate(AccountApi.str(q, "endDate"));
            if (to != null) to = new Date(to.getTime() + 24L * 3600 * 1000 - 1);
            List<Order> mine = new ArrayList<Order>();
            for (Order o : s.orders.values()) {
                Stage st = s.stageOf(o, m.masterId);
                if (st == null || !stateMatches(st, states) || !typeMatches(o, types)) continue;
                if (from != null && o.appointmentTime.before(from)) continue;
                if (to != null && o.appointmentTime.after(to)) continue;
                mine.add(o);
            }
            Collections.reverse(mine);
            int page = Math.max(1, q.has("startPage") ? q.get("startPage").getAsInt() : 1);
            JsonArray a = new JsonArray();
            for (Order o : Http.page(mine, (page - 1) * 10, 10)) a.add(orderVo(s, o, m.masterId));
            return a;
        });

        srv.route("/order/getSifuOrderByOrderId", r -> {
            Order o = s.order(r.s("orderId"));
            long id = r.l("masterId");
            if (s.stageOf(o, id) == null) throw new Refuse("不是您的订单");
            return orderVo(s, o, id);
        });

        srv.route("/order/beginServer", r -> {
            Stage st = stage(s, r);
            require(st, 1004, 10041);
            set(st, 1005, 1005);
            st.serverStartTime = new Date();
            return "开始服务";
        });

        srv.route("/order/serverAgain", r -> {
            Stage st = stage(s, r);
            require(st, 1007, 10071);
            set(st, 1007, 10072);
            st.secondServerStartTime = new Date();
            return "再次开始服务";
        });

        srv.route("/order/serviceComplete", r -> {
            Stage st = stage(s, r);
            require(st, 1005, 1005, 10053);
            set(st, 1006, 10060);
            st.serverEndTime = new Date();
            photos(s, r, st, 0);
            return "服务已完成，等待客户确认";
        });

        srv.route("/order/orderAgainServerEnd", r -> {
            Stage st = stage(s, r);
            require(st, 1007, 10072);
            set(st, 1007, 10073);
            st.secondServerEndTime = new Date();
            photos(s, r, st, 1);
            return "再次服务已完成，等待客户确认";
        });

        srv.route("/order/orderBargain", r -> {
            Stage st = stage(s, r);
            if (!(st instanceof Order)) throw new Refuse("点工订单不能议价");
            require(st, 1005, 1005);
            Order o = (Order) st;
            int code = r.i("bargainCode", 0);
            if (code < 1000 || code > 1003) throw new Refuse("请选择议价原因");
            String text = r.s("description", "");
            if (code == 1003 && text.isEmpty()) throw new Refuse("请填写议价原因");
            double price = r.d("bargainPrice", 0);
            if (price <= 0) throw new Refuse("请输入议价金额");
            o.bargainCode = String.valueOf(code);
            o.bargainDis = text;
            o.bargainPrice = Store.round(price);
            set(o, 1005, 10050);
            return "议价已提交，等待客户确认";
        });

        srv.route("/order/cancelUsderAndSifuOrder", r -> {
            Stage st = stage(s, r);
            if (!(st instanceof Order)) throw new Refuse("请使用点工取消");
            require(st, 1004, 10040);
            cancelRequest(st, r);
            return "取消申请已提交";
        });

        srv.route("/order/partTime_cancelOrder", r -> {
            Stage st = stage(s, r);
            if (!(st instanceof Participant)) throw new Refuse("该订单不是点工订单");
            if (!is(st, 1002, 10020) && !is(st, 1003, 10030) && !is(st, 1004, 10040)) throw new Refuse("当前状态不能取消订单");
            cancelRequest(st, r);
            reopen(s, s.order(r.s("orderId")));
            return "取消申请已提交";
        });

        srv.route("/order/getImpression", r -> r.i("impressionType", 1) == 2 ? s.selfTags : s.customerTags);

        srv.route("/order/addEvaluate", r -> {
            String json = r.s("evaluate");
            if (json == null) throw new Refuse("缺少评价内容");
            JsonObject e = JsonParser.parseString(json).getAsJsonObject();
            Order o = s.order(AccountApi.str(e, "orderId"));
            long id = e.has("masterId") ? e.get("masterId").getAsLong() : e.get("operator").getAsLong();
            Stage st = s.stageOf(o, id);
            if (st == null) throw new Refuse("不是您的订单");
            require(st, 1007, 10074);
            if (st.isSifuComment != null && st.isSifuComment == 2) throw new Refuse("您已评价过该订单");
            int score = e.has("synthesizeScores") ? e.get("synthesizeScores").getAsInt() : 0;
            if (score < 1 || score > 5) throw new Refuse("请选择评分");
            Store.Evaluation v = new Store.Evaluation();
            v.orderId = o.id;
            v.masterId = id;
            v.userId = o.userId;
            v.impressSet = AccountApi.str(e, "impressSet");
            v.impressCodeSet = AccountApi.str(e, "impressCodeSet");
            v.impressionNames = AccountApi.str(e, "impressionNames");
            v.depiction = AccountApi.str(e, "depiction");
            v.synthesizeScores = score;
            v.time = new Date();
            s.evaluations.add(v);
            st.isSifuComment = 2;
            return "评价成功";
        });
    }

    // ---------------------------------------------------------------- rules

    static Master approved(Store s, long id) {
        Master m = s.master(id);
        if (m.accountStatus != 3) throw new Refuse("您的账号尚未通过审核");
        return m;
    }

    static long who(Req r) {
        long id = r.l("masterId", 0);
        return id > 0 ? id : r.l("operator");
    }

    static boolean openFor(Order o, Master m) {
        if (o.competingStatus == null || o.competingStatus != 0 || o.competitions.containsKey(m.masterId)) return false;
        if (o.appointedMasterId != null && o.appointedMasterId != m.masterId.longValue()) return false;
        if (m.serviceTypes.isEmpty()) return true;
        for (Store.ServiceTypeSel t : m.serviceTypes) if (t.productTypeId != null && t.productTypeId == o.productType) return true;
        return false;
    }

    static void checkOpen(Order o, Master m) {
        if (o.competitions.containsKey(m.masterId)) throw new Refuse("您已抢过该订单");
        if (o.status == 1009) throw new Refuse("订单已取消");
        if (o.competingStatus == null || o.competingStatus != 0) throw new Refuse("订单已被抢");
        if (o.appointedMasterId != null && o.appointedMasterId != m.masterId.longValue()) throw new Refuse("该订单已指定其他师傅");
    }

    /** Gives a regular order to a master (customer's choice or direct accept). */
    static void assign(Store s, Order o, Master m) {
        Competition won = o.competitions.get(m.masterId);
        o.masterId = m.masterId;
        o.sifuId = m.masterId;
        o.sifuName = m.nickName != null ? m.nickName : m.realName;
        o.quotedPriceSifu = won.price;
        o.competingStatus = 1;
        set(o, 1004, 10040);
        for (Competition c : o.competitions.values()) {
            if (c == won) {
                c.result = 2;
                c.description = "抢单成功";
            } else if (c.result == 0) {
                c.result = 1;
                c.description = "客户已选择其他师傅";
                s.message(c.masterId, 2, "抢单结果", "订单" + o.id + "客户已选择其他师傅");
            }
        }
        s.push(m.masterId, "receiving_order", o.id, "接单成功", "订单" + o.id + "已由您承接，等待客户付款");
    }

    static int finishedCount(Store s, long masterId) {
        int n = 0;
        for (Order o : s.orders.values()) {
            Stage st = s.stageOf(o, masterId);
            if (st != null && st.statusDetail == 10074) n++;
        }
        return n;
    }

    static int seized(Order o) {
        int n = 0;
        for (Participant p : o.participants) if (p.status != 1009) n += p.count;
        return n;
    }

    /** After a jobwork participant leaves, the order opens again for the missing workers. */
    static void reopen(Store s, Order o) {
        if (seized(o) >= o.jobwork.peopleCount || o.status == 1009) return;
        o.competingStatus = 0;
        o.status = 1002;
        o.statusDetail = 10020;
        for (Participant p : o.participants) if (is(p, 1004, 10040)) set(p, 1002, 10020);
    }

    static Stage stage(Store s, Req r) {
        Order o = s.order(r.s("orderId"));
        Stage st = s.stageOf(o, who(r));
        if (st == null) throw new Refuse("不是您的订单");
        Integer sf = num(r.s("statusFrom")), sdf = num(r.s("statusDetailFrom"));
        if (sf != null && sdf != null && (sf != st.status || sdf != st.statusDetail)) throw new Refuse("订单状态已变化,请刷新");
        return st;
    }

    static void require(Stage st, int status, int... details) {
        if (st.status == status) for (int d : details) if (st.statusDetail == d) return;
        throw new Refuse("当前订单状态不能进行此操作");
    }

    static boolean is(Stage st, int status, int detail) {
        return st.status == status && st.statusDetail == detail;
    }

    static void set(Stage st, int status, int detail) {
        st.status = status;
        st.statusDetail = detail;
    }

    static void cancelRequest(Stage st, Req r) {
        st.cancelOrderDistance = r.s("cancelOrderDistance", "");
        st.cancelOrderTime = new Date();
        st.cancelPersonType = r.i("cancelPersonType", 2);
        set(st, 1009, 10090);
    }

    static void photos(Store s, Req r, Stage st, int second) {
        for (Http.Upload u : r.files("file")) {
            Photo p = new Photo();
            p.id = s.nextId();
            p.imgL = p.imgS = s.savePic("service", u);
            p.isSecondServer = second;
            p.time = new Date();
            st.photos.add(p);
        }
    }

    /** Money a master earns for an order (his price plus an agreed bargain; jobwork per person-day). */
    static double income(Order o, Stage st) {
        if (st instanceof Participant)
            return Store.round(o.jobwork.eachPrice * Math.max(1, o.jobwork.dayCount) * ((Participant) st).count);
        return Store.round((o.quotedPriceSifu > 0 ? o.quotedPriceSifu : o.quotedPrice) + o.bargainPrice);
    }

    /** Tab codes 1 (in progress) and 2 (finished/closed); codes >= 1000 match status or statusDetail. */
    static boolean stateMatches(Stage st, List<Integer> states) {
        if (states.isEmpty()) return true;
        for (int c : states) {
            if (c == 1 && !(st.statusDetail == 10074 || st.statusDetail == 10091)) return true;
            if (c == 2 && (st.statusDetail == 10074 || st.statusDetail == 10091)) return true;
            if (c >= 1000 && (st.status == c || st.statusDetail == c)) return true;
        }
        return false;
    }

    static boolean typeMatches(Order o, List<Integer> types) {
        if (types.isEmpty()) return true;
        for (OrderService x : o.services) if (types.contains((int) x.serviceId)) return true;
        return false;
    }

    static List<Integer> ints(JsonElement e) {
        List<Integer> out = new ArrayList<Integer>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) {
            Integer n = num(x.getAsString());
            if (n != null) out.add(n);
        }
        return out;
    }

    static Integer num(String v) {
        try {
            return v == null ? null : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- rendering

    private static final String[] STAGE_FIELDS = {"status", "statusDetail", "serverStartTime", "serverEndTime",
            "secondServerStartTime", "secondServerEndTime", "cancelOrderTime", "cancelOrderDistance", "cancelPersonType", "isSifuComment"};

    /** OrderModel as the viewer sees it (his jobwork state, his grab result, his distance). */
    static JsonObject orderModel(Store s, Order o, long viewer, Gson g) {
        JsonObject j = g.toJsonTree(o).getAsJsonObject();
        Stage st = viewer > 0 ? s.stageOf(o, viewer) : null;
        if (st instanceof Participant) {
            JsonObject p = g.toJsonTree(st).getAsJsonObject();
            for (String f : STAGE_FIELDS) {
                j.remove(f);
                if (p.has(f)) j.add(f, p.get(f));
            }
        }
        Competition c = viewer > 0 ? o.competitions.get(viewer) : null;
        if (c != null) {
            j.addProperty("vouchingDescription", c.description);
            j.addProperty("vouchingResult", c.result);
        }
        j.addProperty("distance", distance(s, o, viewer));
        return j;
    }

    static double distance(Store s, Order o, long viewer) {
        Master m = s.masters.get(viewer);
        if (m == null) return 0;
        double lat = m.latitude, lng = m.longitude;
        if (m.lastLocation != null) {
            lat = m.lastLocation.latitude;
            lng = m.lastLocation.longitude;
        }
        String olat = null, olng = null;
        if (o.beginAddress != null) {
            olat = o.beginAddress.lat;
            olng = o.beginAddress.lng;
        } else if (!o.routes.isEmpty()) {
            olat = o.routes.get(0).lat;
            olng = o.routes.get(0).lng;
        } else if (o.jobwork != null) {
            olat = o.jobwork.lat;
            olng = o.jobwork.lng;
        }
        try {
            return Store.distance(lat, lng, Double.parseDouble(olat), Double.parseDouble(olng));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static JsonObject endAddress(Order o, Gson g) {
        JsonObject e = new JsonObject();
        e.addProperty("count", o.routes.size());
        e.add("orderRouteModelList", g.toJsonTree(o.routes));
        return e;
    }

    static JsonObject jobwork(Store s, Order o, long viewer, Gson g) {
        JsonObject j = g.toJsonTree(o.jobwork).getAsJsonObject();
        j.addProperty("seizeCount", seized(o));
        Stage st = viewer > 0 ? s.stageOf(o, viewer) : null;
        if (st != null) j.addProperty("isComment", st.isSifuComment);
        Review rv = review(s, o, viewer);
        if (rv != null) j.add("orderImpression", impressionModel(rv, g));
        return j;
    }

    /** ScrambleOrderModel. */
    static JsonObject scramble(Store s, Order o, long viewer, Gson g) {
        JsonObject j = new JsonObject();
        Stage st = viewer > 0 && s.stageOf(o, viewer) != null ? s.stageOf(o, viewer) : o;
        j.addProperty("orderId", o.id);
        j.addProperty("orderType", o.orderType);
        j.addProperty("receiveType", o.receiveType);
        j.addProperty("isAppointSifu", o.isAppointSifu);
        j.addProperty("status", st.status);
        j.addProperty("statusDetail", st.statusDetail);
        j.add("orderModel", orderModel(s, o, viewer, g));
        j.addProperty("appointmentTime", o.appointmentTime.getTime());
        j.addProperty("distance", distance(s, o, viewer));
        j.addProperty("quotedPrice", o.quotedPrice);
        j.addProperty("imgs", o.imgs);
        j.addProperty("messageText", o.messageText);
        j.addProperty("messageSound", o.messageSound);
        j.addProperty("address", o.beginAddress != null ? o.beginAddress.addressDetail
                : o.jobwork != null ? o.jobwork.addressDetail : o.routes.isEmpty() ? "" : o.routes.get(0).addressDetail);
        if (o.beginAddress != null) j.add("beginAddress", g.toJsonTree(o.beginAddress));
        j.add("endAddress", endAddress(o, g));
        j.add("orderProductList", g.toJsonTree(o.products));
        j.add("orderServiceList", g.toJsonTree(o.services));
        j.addProperty("orderTotalCount", o.competitions.size());
        j.addProperty("productCount", o.productCount);
        if (o.jobwork != null) j.addProperty("peopleCount", o.jobwork.peopleCount);
        j.addProperty("districtName", o.districtName);
        j.addProperty("hasElevator", o.hasElevator);
        j.addProperty("orderRoute", o.routes.size());
        j.addProperty("floors", o.floors);
        j.addProperty("serviceTypeName", serviceNames(o));
        if (o.jobwork != null) j.add("jobworkOrder", jobwork(s, o, viewer, g));
        return j;
    }

    static String serviceNames(Order o) {
        StringBuilder b = new StringBuilder();
        for (OrderService x : o.services) b.append(b.length() == 0 ? "" : ",").append(x.serviceTypeName);
        return b.toString();
    }

    /** SifuOrderListVo. */
    static JsonObject orderVo(Store s, Order o, long viewer) {
        Gson g = Http.GSON;
        JsonObject j = new JsonObject();
        j.addProperty("orderId", o.id);
        j.addProperty("orderType", o.orderType);
        j.add("orderModel", orderModel(s, o, viewer, g));
        if (o.beginAddress != null) j.add("beginAddress", g.toJsonTree(o.beginAddress));
        j.add("endAddress", endAddress(o, g));
        j.add("orderServiceList", g.toJsonTree(o.services));
        j.add("orderProductList", g.toJsonTree(o.products));
        j.add("user", g.toJsonTree(o.user));
        Stage st = s.stageOf(o, viewer);
        j.add("orderServerImgList", g.toJsonTree(st == null ? new ArrayList<Photo>() : st.photos));
        Review rv = review(s, o, viewer);
        if (rv != null) j.add("orderImpression", impressionModel(rv, g));
        if (o.jobwork != null) j.add("jobworkOrder", jobwork(s, o, viewer, g));
        return j;
    }

    /** UserOrderListVo (home page and service photos). */
    static JsonObject userOrderVo(Store s, Order o, long viewer) {
        JsonObject j = orderVo(s, o, viewer);
        j.remove("user");
        j.remove("jobworkOrder");
        j.add("sifu", Http.GSON.toJsonTree(s.masters.get(viewer)));
        return j;
    }

    static Review review(Store s, Order o, long masterId) {
        for (Review r : s.reviews) if (r.orderId.equals(o.id) && r.masterId == masterId) return r;
        return null;
    }

    /** OrderImpressionModel / OrderImpressionVo. */
    static JsonObject impressionModel(Review r, Gson g) {
        JsonObject j = new JsonObject();
        j.addProperty("id", r.id);
        j.addProperty("masterId", r.masterId);
        j.addProperty("orderId", r.orderId);
        j.addProperty("userId", r.userId);
        j.addProperty("impressCodeSet", r.tagCodes);
        j.addProperty("impressSet", r.tags);
        j.addProperty("synthesizeScores", r.score);
        j.addProperty("serverScoree", r.score);
        j.addProperty("specialityScoree", r.score);
        j.addProperty("impressionType", 1);
        j.addProperty("depiction", r.depiction);
        j.add("createTime", g.toJsonTree(r.time));
        return j;
    }

    /** ImpressionVo (snake_case names, as the app's getters). */
    static JsonObject impressionVo(Review r) {
        JsonObject j = new JsonObject();
        j.addProperty("nickName", r.nickName);
        j.addProperty("headImg", r.headImg);
        j.addProperty("impress_set", r.tags);
        j.addProperty("synthesize_scores", r.score);
        j.addProperty("depiction", r.depiction);
        j.addProperty("create_time", Store.fmt(r.time));
        return j;
    }
}
