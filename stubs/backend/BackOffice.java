// Part of the backend replacement: a stand-in for the platform's server, which can't be had.
// The platform's other side, which the master app does not hold: the back office (audits,
// withdrawals, messages, activities) and the customers (placing, choosing, paying, confirming,
// complaining, cancelling, rating). Each action is a Java method (tests) and an HTTP path
// /backoffice/<method> taking the same names as form or query parameters.
package backend;

import backend.Http.Refuse;
import backend.Http.Req;
import backend.Store.AccountLog;
import backend.Store.Activity;
import backend.Store.BankCard;
import backend.Store.Competition;
import backend.Store.Customer;
import backend.Store.Jobwork;
import backend.Store.Master;
import backend.Store.Order;
import backend.Store.OrderService;
import backend.Store.Participant;
import backend.Store.Product;
import backend.Store.Review;
import backend.Store.Route;
import backend.Store.ServiceDef;
import backend.Store.Stage;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class BackOffice {
    private final Store s;

    BackOffice(Store store) {
        s = store;
    }

    private <T> T tx(Callable<T> c) {
        try {
            return s.tx(c);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // ---------------------------------------------------------------- audits

    /**
     * Approves the master's real-name audit: accountStatus 3, realnameAuth 1; an ID number on file is
     * then verified (authStatus), so only the face check (/realName/oldUserAuth) is left.
     */
    public void approveMaster(final long masterId) {
        tx(() -> {
            Master m = s.master(masterId);
            m.accountStatus = 3;
            m.realnameAuth = 1;
            if (m.certificateNumber != null) m.authStatus = true;
            m.verifyDesc = "";
            s.message(masterId, 1, "审核通过", "您的实名认证已通过审核，可以开始接单了");
            return null;
        });
    }

    /** Rejects the audit with a reason: accountStatus 4, realnameAuth 2, verifyDesc = reason. */
    public void rejectMaster(final long masterId, final String reason) {
        tx(() -> {
            Master m = s.master(masterId);
            m.accountStatus = 4;
            m.realnameAuth = 2;
            m.verifyDesc = reason == null ? "资料不符合要求" : reason;
            s.message(masterId, 1, "审核未通过", "您的实名认证未通过审核：" + m.verifyDesc);
            return null;
        });
    }

    public void approveCar(long masterId) {
        certificate(masterId, "car", 1, "");
    }

    public void rejectCar(long masterId, String reason) {
        certificate(masterId, "car", 3, reason);
    }

    public void approveElectrical(long masterId) {
        certificate(masterId, "electrical", 1, "");
    }

    public void rejectElectrical(long masterId, String reason) {
        certificate(masterId, "electrical", 3, reason);
    }

    /** Approves (bindStatus 1) the master's default bank card. */
    public void approveBankCard(long masterId) {
        certificate(masterId, "bank", 1, "");
    }

    /** Rejects (bindStatus 3) the master's default bank card. */
    public void rejectBankCard(long masterId, String reason) {
        certificate(masterId, "bank", 3, reason);
    }

    private void certificate(final long masterId, final String kind, final int status, final String reason) {
        tx(() -> {
            Master m = s.master(masterId);
            String text = reason == null || reason.isEmpty() ? "资料不符合要求" : reason, what;
            if (kind.equals("car")) {
                if (m.car == null) throw new Refuse("未提交车辆认证");
                m.car.status = status;
                m.car.verifyDesc = status == 3 ? text : "";
                what = "车辆认证";
            } else if (kind.equals("electrical")) {
                if (m.electrical == null) throw new Refuse("未提交电工证认证");
                m.electrical.status = status;
                m.electrical.verifyDesc = status == 3 ? text : "";
                what = "电工证认证";
            } else {
                BankCard c = MoneyApi.defaultCard(m);
                if (c == null) throw new Refuse("未绑定银行卡");
                c.bindStatus = status;
                c.verifyDesc = status == 3 ? text : "";
                what = "银行卡绑定";
            }
            s.message(masterId, 1, what + (status == 1 ? "已通过" : "未通过"), status == 1 ? what + "已通过审核" : what + "未通过审核：" + text);
            return null;
        });
    }

    // ---------------------------------------------------------------- customers and orders

    /**
     * A customer places an order; returns its id. Keys (all optional): orderType 1 regular / 2 jobwork,
     * receiveType 1 quote / 2 direct accept, quotedPrice, productType (10000..10004), masterId
     * (designated master), services ("1,2": 1 配送 2 安装 3 维修 4 搬运 5 拆装), appointmentTime,
     * userName, userMobile, address, districtName, lat, lng, linkMan, linkPhone, floors, hasElevator,
     * remark, beginAddress, beginLat, beginLng, productName, productCount, imgs, messageText,
     * messageSound; jobwork: peopleCount, count, eachPrice, dayCount, lunch, jobworkOrderType,
     * serverStartTime, serverEndTime.
     */
    public String placeOrder(final Map<String, String> params) {
        return tx(() -> place(new Req(params)));
    }

    private String place(Req p) {
        Order o = new Order();
        o.id = o.orderId = s.newOrderId();
        o.orderType = p.i("orderType", 1);
        o.receiveType = p.i("receiveType", 1);
        o.productType = p.l("productType", 10000);
        Store.ProductType pt = s.productType(o.productType);
        if (pt == null) throw new Refuse("家居类别不存在");
        o.productTypeName = pt.name;
        o.productTypeImg = pt.androidImgSeled;
        o.quotedPrice = Store.round(p.d("quotedPrice", o.receiveType == 2 ? 100 : 0));
        o.createTime = o.postTime = new Date();
        o.appointmentTime = Store.parseDate(p.s("appointmentTime"));
        if (o.appointmentTime == null) o.appointmentTime = tomorrowAt(9);
        o.messageText = p.s("messageText", "");
        o.messageSound = p.s("messageSound");
        if (p.file("sound") != null) o.messageSound = s.savePic("sound", p.file("sound"));
        if (p.s("masterId") != null) {
            o.appointedMasterId = s.master(p.l("masterId")).masterId;
            o.isAppointSifu = 2;
        }
        Customer c = new Customer();
        c.id = s.nextId();
        c.nickName = p.s("userName", "客户" + c.id);
        c.mobile = p.s("userMobile", "13800000000");
        c.headImg = "";
        o.user = c;
        o.userId = c.id;
        o.userName = c.nickName;
        String imgs = p.s("imgs", Store.SAMPLE_PIC);
        List<String> uploaded = new ArrayList<String>();
        for (Http.Upload u : p.files("img")) uploaded.add(s.savePic("goods", u));
        if (!uploaded.isEmpty()) imgs = String.join(",", uploaded);
        o.districtName = p.s("districtName", "浦东新区");
        String address = p.s("address", "上海市浦东新区世纪大道100号"), lat = p.s("lat", "31.2354"), lng = p.s("lng", "121.5058");
        if (o.orderType == 2) {
            Jobwork j = new Jobwork();
            j.proTypeId = o.productType;
            j.productName = p.s("productName", pt.name + "安装");
            j.addressDetail = address;
            j.districtName = o.districtName;
            j.lat = lat;
            j.lng = lng;
            j.linkMan = p.s("linkMan", c.nickName);
            j.linkPhone = p.s("linkPhone", c.mobile);
            j.peopleCount = p.i("peopleCount", 2);
            j.count = p.i("count", o.isAppointSifu == 2 ? j.peopleCount : 0);
            j.eachPrice = Store.round(p.d("eachPrice", 200));
            j.dayCount = p.i("dayCount", 1);
            j.lunch = p.i("lunch", 0);
            j.jobworkOrderType = p.i("jobworkOrderType", o.isAppointSifu == 2 ? 2 : 1);
            j.imgPath = imgs;
            Date start = Store.parseDate(p.s("serverStartTime"));
            j.serverStartTime = start != null ? start : dayAt(o.appointmentTime, 8);
            Date end = Store.parseDate(p.s("serverEndTime"));
            j.serverEndTime = end != null ? end : dayAt(o.appointmentTime, 18);
            if (j.peopleCount < 1 || j.eachPrice <= 0) throw new Refuse("人数和单价须大于0");
            o.jobwork = j;
            o.quotedPrice = Store.round(j.eachPrice * j.peopleCount * Math.max(1, j.dayCount));
            o.status = 1002;
            o.statusDetail = 10020;
            o.imgs = imgs;
        } else {
            if (p.s("beginAddress") != null) o.beginAddress = route(p.s("beginAddress"), p.s("beginDistrictName", o.districtName),
                    p.s("beginLat", lat), p.s("beginLng", lng), c, "起点", 0, 0);
            Route end = route(address, o.districtName, lat, lng, c, "终点", p.i("floors", 1), p.i("hasElevator", 0));
            end.linkMan = p.s("linkMan", c.nickName);
            end.linkPhone = p.s("linkPhone", c.mobile);
            end.message = p.s("remark", "");
            Product pr = new Product();
            pr.id = s.nextId();
            pr.name = p.s("productName", pt.name);
            pr.count = p.i("productCount", 1);
            pr.imgs = imgs;
            pr.typeImg = imgs.split(",")[0];
            pr.description = p.s("productDescription", "");
            pr.guigeNote = p.s("guigeNote", "");
            end.products.add(pr);
            end.productCount = pr.count;
            o.routes.add(end);
            o.products.add(pr);
            o.productCount = pr.count;
            o.floors = (int) end.floors;
            o.hasElevator = end.hasElevator;
            o.imgs = imgs;
            o.productImg = pr.typeImg;
            o.status = 1001;
            o.statusDetail = 10010;
        }
        for (String sid : p.s("services", o.orderType == 2 ? "2" : "1,2").split(",")) {
            ServiceDef d = s.serviceDef(Long.parseLong(sid.trim()));
            if (d == null) throw new Refuse("服务类型不存在:" + sid);
            OrderService x = new OrderService();
            x.id = s.nextId();
            x.orderId = Long.parseLong(o.id);
            x.serviceId = d.id;
            x.serviceTypeName = d.serviceTypeName;
            x.androidImg = d.androidImgSeled;
            x.createTime = Store.fmt(o.createTime);
            o.services.add(x);
        }
        s.orders.put(o.id, o);
        String text = o.districtName + " " + OrderApi.serviceNames(o) + (o.quotedPrice > 0 ? " 客户报价" + o.quotedPrice + "元" : " 等待报价");
        for (Master m : s.masters.values()) {
            boolean designated = o.appointedMasterId != null && o.appointedMasterId == m.masterId.longValue();
            if (m.accountStatus == 3 && OrderApi.openFor(o, m) && (designated || m.workStatus == 1))
                s.push(m.masterId, "order_distribute", o.id, designated ? "客户指定您服务" : "新订单", text);
        }
        return o.id;
    }

    private Route route(String address, String district, String lat, String lng, Customer c, String title, int floors, int elevator) {
        Route r = new Route();
        r.id = s.nextId();
        r.title = title;
        r.addressDetail = address;
        r.districtName = district;
        r.lat = lat;
        r.lng = lng;
        r.linkMan = c.nickName;
        r.linkPhone = c.mobile;
        r.floors = floors;
        r.hasElevator = elevator;
        r.message = "";
        r.logisticsName = "";
        return r;
    }

    /** The customer picks one of the masters who quoted (receiveType 1). */
    public void chooseMaster(final String orderId, final long masterId) {
        tx(() -> {
            Order o = s.order(orderId);
            Competition c = o.competitions.get(masterId);
            if (o.competingStatus == null || o.competingStatus != 0 || o.orderType == 2) throw new Refuse("订单不在抢单中");
            if (c == null) throw new Refuse("该师傅没有报价");
            OrderApi.assign(s, o, s.master(masterId));
            return null;
        });
    }

    /** The customer pays: 1004/10040 -> 1004/10041 (waiting for service). */
    public void customerPay(final String orderId) {
        move(orderId, 0, 1004, new int[]{10040}, 1004, 10041, "waiting_service", "客户已付款", "订单%s客户已付款，请按时上门服务");
    }

    /** The customer accepts the bargain: 1005/10050 -> 1005/10051. */
    public void acceptBargain(final String orderId) {
        move(orderId, 0, 1005, new int[]{10050}, 1005, 10051, "state_order", "议价已同意", "订单%s客户同意了您的议价，等待付款");
    }

    /** The customer refuses the bargain: back to 1005/1005, no extra price. */
    public void rejectBargain(final String orderId) {
        tx(() -> {
            move(orderId, 0, 1005, new int[]{10050}, 1005, 1005, "state_order", "议价被拒绝", "订单%s客户拒绝了您的议价");
            s.order(orderId).bargainPrice = 0;
            return null;
        });
    }

    /** The customer pays the bargain: 1005/10051 -> 1005/10053. */
    public void payBargain(final String orderId) {
        move(orderId, 0, 1005, new int[]{10051}, 1005, 10053, "state_order", "议价已付款", "订单%s客户已支付议价金额，请继续服务");
    }

    /** The customer complains after the service: 1006 -> 1007/10070. */
    public void complain(final String orderId, final String reason) {
        tx(() -> {
            move(orderId, 0, 1006, null, 1007, 10070, "state_order", "客户投诉", "订单%s客户提出投诉：" + reason);
            Order o = s.order(orderId);
            o.freedbackDescription = reason;
            if (o.jobwork != null) {
                o.jobwork.jobworkOrderComplaint = new Store.Complaint();
                o.jobwork.jobworkOrderComplaint.description = reason;
            }
            return null;
        });
    }

    /** The back office accepts the complaint: 1007/10070 -> 1007/10071 (serve again). */
    public void acceptComplaint(final String orderId) {
        tx(() -> {
            move(orderId, 0, 1007, new int[]{10070}, 1007, 10071, "state_order", "需要再次服务", "订单%s投诉已受理，请再次上门服务");
            Order o = s.order(orderId);
            if (o.jobwork != null && o.jobwork.jobworkOrderComplaint != null) o.jobwork.jobworkOrderComplaint.status = 2;
            return null;
        });
    }

    /** The customer confirms the service of every master waiting for it; the masters are paid. */
    public void confirmOrder(String orderId) {
        confirmOrder(orderId, 0);
    }

    /** As confirmOrder, for one master of a jobwork order (masterId 0 = all). */
    public void confirmOrder(final String orderId, final long masterId) {
        tx(() -> {
            Order o = s.order(orderId);
            int n = 0;
            for (Stage st : stages(o, masterId)) {
                if (!(st.status == 1006 || OrderApi.is(st, 1007, 10073))) continue;
                OrderApi.set(st, 1007, 10074);
                st.doneTime = new Date();
                st.income = OrderApi.income(o, st);
                long id = st instanceof Participant ? ((Participant) st).masterId : o.masterId;
                if (st == o) o.realPriceSifu = st.income;
                s.earn(s.master(id), 2, o.productTypeName + "订单", o.id, st.income, 2, "订单收入");
                s.push(id, "complete_service", o.id, "订单已完成", "订单" + o.id + "客户已确认完成，收入" + st.income + "元已到账");
                n++;
            }
            if (n == 0) throw new Refuse("订单不在待确认状态");
            if (o.orderType == 2) {
                boolean all = true;
                for (Participant x : o.participants) if (x.status != 1009 && x.statusDetail != 10074) all = false;
                if (all) OrderApi.set(o, 1007, 10074);
            }
            return null;
        });
    }

    /** The back office approves the master's cancel request: 1009/10090 -> 1009/10091. */
    public void approveCancel(final String orderId) {
        move(orderId, 0, 1009, new int[]{10090}, 1009, 10091, "cancel_order", "订单已取消", "订单%s已取消");
    }

    /** The customer cancels an order that is open or not yet in service. */
    public void cancelOrder(final String orderId, final String reason) {
        tx(() -> {
            Order o = s.order(orderId);
            List<Stage> active = new ArrayList<Stage>();
            for (Stage st : stages(o, 0)) if (st.status != 1009) active.add(st);
            if (o.status == 1009) throw new Refuse("订单已取消");
            for (Stage st : active) if (st.status >= 1005) throw new Refuse("服务已开始，不能取消");
            for (Competition c : o.competitions.values())
                if (c.result == 0) {
                    c.result = 1;
                    c.description = "订单已取消";
                }
            if (!active.contains(o)) active.add(o);
            for (Stage st : active) {
                OrderApi.set(st, 1009, 10091);
                st.cancelOrderTime = new Date();
                st.cancelOrderDistance = reason == null ? "客户取消" : reason;
                st.cancelPersonType = 1;
                long id = st instanceof Participant ? ((Participant) st).masterId : o.masterId;
                if (id > 0) s.push(id, "cancel_order", o.id, "订单已取消", "订单" + o.id + "已被客户取消");
            }
            o.competingStatus = 2;
            return null;
        });
    }

    /** The customer rates the master of a finished order (masterId 0 = the order's master). */
    public void rateMaster(final String orderId, final long masterId, final int score, final String tags, final String text) {
        tx(() -> {
            Order o = s.order(orderId);
            long id = masterId > 0 ? masterId : o.masterId;
            Stage st = s.stageOf(o, id);
            if (st == null || st.statusDetail != 10074) throw new Refuse("订单尚未完成");
            if (OrderApi.review(s, o, id) != null) throw new Refuse("已评价过");
            if (score < 1 || score > 5) throw new Refuse("评分须为1到5");
            Review r = new Review();
            r.id = s.nextId();
            r.masterId = id;
            r.userId = o.userId;
            r.orderId = o.id;
            r.nickName = o.user.nickName;
            r.headImg = o.user.headImg;
            r.tags = tags == null ? "" : tags;
            r.tagCodes = "";
            r.depiction = text == null ? "" : text;
            r.score = score;
            r.time = new Date();
            s.reviews.add(r);
            o.isUserComment = 2;
            s.message(id, 2, "收到新评价", "客户对订单" + o.id + "给出了" + score + "星评价");
            return null;
        });
    }

    /** Moves every matching state of the order (details null = any) and tells each master. */
    private void move(final String orderId, final long masterId, final int status, final int[] details,
                      final int toStatus, final int toDetail, final String pushType, final String title, final String text) {
        tx(() -> {
            Order o = s.order(orderId);
            int n = 0;
            for (Stage st : stages(o, masterId)) {
                if (st.status != status) continue;
                boolean ok = details == null;
                if (details != null) for (int d : details) ok |= st.statusDetail == d;
                if (!ok) continue;
                OrderApi.set(st, toStatus, toDetail);
                long id = st instanceof Participant ? ((Participant) st).masterId : o.masterId;
                s.push(id, pushType, o.id, title, text.replace("%s", o.id));
                n++;
            }
            if (n == 0) throw new Refuse("订单当前状态不能进行此操作");
            if (o.orderType == 2 && toStatus != 1009) OrderApi.set(o, toStatus, toDetail);
            return null;
        });
    }

    private List<Stage> stages(Order o, long masterId) {
        List<Stage> out = new ArrayList<Stage>();
        if (o.orderType == 2) {
            for (Participant p : o.participants) if (masterId == 0 || p.masterId == masterId) out.add(p);
        } else if (o.masterId > 0) {
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- money

    /** The bank has paid a withdrawal out: status "5". */
    public void completeWithdrawal(final String outTradeNo) {
        tx(() -> {
            AccountLog a = withdrawal(outTradeNo);
            Master m = s.master(a.masterId);
            a.status = "5";
            a.endTime = new Date();
            m.amountFreezeMoney = Store.round(m.amountFreezeMoney - a.amount);
            s.message(m.masterId, 1, "提现成功", "您的提现" + a.amount + "元已到账");
            return null;
        });
    }

    /** A withdrawal failed: status "3", money back to the balance with a refund entry. */
    public void failWithdrawal(final String outTradeNo, final String reason) {
        tx(() -> {
            AccountLog a = withdrawal(outTradeNo);
            Master m = s.master(a.masterId);
            a.status = "3";
            a.description = reason == null ? "银行退回" : reason;
            a.endTime = new Date();
            m.amountFreezeMoney = Store.round(m.amountFreezeMoney - a.amount);
            m.amountUsableMoney = Store.round(m.amountUsableMoney + a.amount);
            s.accountLog(m, 6, 1, a.amount, "退款", "提现失败退款：" + a.description, "5");
            s.message(m.masterId, 1, "提现失败", "您的提现" + a.amount + "元未成功：" + a.description + "，金额已退回余额");
            return null;
        });
    }

    private AccountLog withdrawal(String outTradeNo) {
        for (AccountLog a : s.accountLogs)
            if (a.outTradeNo.equals(outTradeNo) && a.operatetype == 4) {
                if (!"1".equals(a.status)) throw new Refuse("该提现已处理");
                return a;
            }
        throw new Refuse("提现记录不存在");
    }

    /** An activity reward paid to the master's balance (income type 1). */
    public void reward(final long masterId, final double amount, final String name) {
        tx(() -> {
            if (amount <= 0) throw new Refuse("金额须大于0");
            s.earn(s.master(masterId), 1, name == null ? "活动奖励" : name, "", amount, 1, "活动奖励");
            s.push(masterId, "first_order_rewards", null, "活动奖励", "您获得" + (name == null ? "活动奖励" : name) + Store.round(amount) + "元");
            return null;
        });
    }

    // ---------------------------------------------------------------- messages, activities, other

    /** Sends a push (and keeps it as a message). type: a PushTypeEnum name, e.g. order_distribute. */
    public Store.Push pushMessage(final long masterId, final String type, final String orderId, final String title, final String text) {
        return tx(() -> {
            s.master(masterId);
            return s.push(masterId, type == null ? "state_order" : type, orderId, title, text);
        });
    }

    /** A system message to one master, or to all (masterId 0). */
    public void systemMessage(final long masterId, final String title, final String content) {
        tx(() -> {
            if (masterId > 0) s.message(s.master(masterId).masterId, 1, title, content);
            else for (Master m : s.masters.values()) s.message(m.masterId, 1, title, content);
            return null;
        });
    }

    /**
     * Publishes an activity; returns its id. Keys: name, introduction, content, detilUrl, shareUrl,
     * introductionShareUrl, activitiesImg, popImage, activitiesType ("invite" feeds the invite pages),
     * isHomePageShow (0/1), userType (2 masters), beginTime, endTime, rewardsTotalAmount.
     */
    public long addActivity(final Map<String, String> params) {
        return tx(() -> activity(new Req(params)));
    }

    private long activity(Req p) {
        Activity a = new Activity();
        a.activitiesId = s.nextId();
        a.name = p.s("name");
        if (a.name == null) throw new Refuse("请填写活动名称");
        a.introduction = p.s("introduction", "");
        a.content = p.s("content", "");
        a.detilUrl = p.s("detilUrl");
        a.shareUrl = p.s("shareUrl");
        a.introductionShareUrl = p.s("introductionShareUrl");
        a.activitiesImg = p.file("activitiesImg") != null ? s.savePic("activity", p.file("activitiesImg")) : p.s("activitiesImg", Store.SAMPLE_PIC);
        a.popImage = p.file("popImage") != null ? s.savePic("activity", p.file("popImage")) : p.s("popImage", a.activitiesImg);
        a.activitiesType = p.s("activitiesType", "normal");
        a.isHomePageShow = p.i("isHomePageShow", 0);
        a.userType = p.i("userType", 2);
        a.releaseDate = new Date();
        a.beginTime = Store.parseDate(p.s("beginTime"));
        if (a.beginTime == null) a.beginTime = a.releaseDate;
        a.endTime = Store.parseDate(p.s("endTime"));
        if (p.s("rewardsTotalAmount") != null) a.rewardsTotalAmount = p.d("rewardsTotalAmount", 0);
        s.activities.add(a);
        return a.activitiesId;
    }

    /** A customer registered with the master's invite code (shown on the invite-users page). */
    public void addInvitedUser(final long hostId, final String phone, final int orderCount) {
        tx(() -> {
            Store.Invitee i = new Store.Invitee();
            i.hostId = s.master(hostId).masterId;
            i.inviteesPhone = phone;
            i.avatar = "";
            i.createTime = new Date();
            i.orderCount = orderCount;
            s.invitees.add(i);
            return null;
        });
    }

    public void setLatestVersion(final int versionCode, final String versionName, final String downloadUrl, final String desc, final int isForce) {
        tx(() -> {
            Store.Version v = new Store.Version();
            v.versionCode = versionCode;
            v.versionName = versionName;
            v.downloadUrl = downloadUrl == null ? "" : downloadUrl;
            v.updateDesc = desc == null ? "" : desc;
            v.isForce = isForce;
            s.latestVersion = v;
            return null;
        });
    }

    /** The last SMS code sent to the phone (what the person running the server reads in the log). */
    public String smsCode(String phone) {
        return s.smsCode(phone);
    }

    // ---------------------------------------------------------------- HTTP entry

    static void register(BackendServer srv) {
        final BackOffice b = srv.backOffice();
        final Store s = srv.store();
        srv.route("/backoffice/approveMaster", r -> done(() -> b.approveMaster(r.l("masterId"))));
        srv.route("/backoffice/rejectMaster", r -> done(() -> b.rejectMaster(r.l("masterId"), r.s("reason"))));
        srv.route("/backoffice/approveCar", r -> done(() -> b.approveCar(r.l("masterId"))));
        srv.route("/backoffice/rejectCar", r -> done(() -> b.rejectCar(r.l("masterId"), r.s("reason"))));
        srv.route("/backoffice/approveElectrical", r -> done(() -> b.approveElectrical(r.l("masterId"))));
        srv.route("/backoffice/rejectElectrical", r -> done(() -> b.rejectElectrical(r.l("masterId"), r.s("reason"))));
        srv.route("/backoffice/approveBankCard", r -> done(() -> b.approveBankCard(r.l("masterId"))));
        srv.route("/backoffice/rejectBankCard", r -> done(() -> b.rejectBankCard(r.l("masterId"), r.s("reason"))));
        srv.route("/backoffice/placeOrder", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("orderId", b.place(r));
            return o;
        });
        srv.route("/backoffice/chooseMaster", r -> done(() -> b.chooseMaster(r.s("orderId"), r.l("masterId"))));
        srv.route("/backoffice/customerPay", r -> done(() -> b.customerPay(r.s("orderId"))));
        srv.route("/backoffice/acceptBargain", r -> done(() -> b.acceptBargain(r.s("orderId"))));
        srv.route("/backoffice/rejectBargain", r -> done(() -> b.rejectBargain(r.s("orderId"))));
        srv.route("/backoffice/payBargain", r -> done(() -> b.payBargain(r.s("orderId"))));
        srv.route("/backoffice/confirmOrder", r -> done(() -> b.confirmOrder(r.s("orderId"), r.l("masterId", 0))));
        srv.route("/backoffice/complain", r -> done(() -> b.complain(r.s("orderId"), r.s("reason", "服务不满意"))));
        srv.route("/backoffice/acceptComplaint", r -> done(() -> b.acceptComplaint(r.s("orderId"))));
        srv.route("/backoffice/approveCancel", r -> done(() -> b.approveCancel(r.s("orderId"))));
        srv.route("/backoffice/cancelOrder", r -> done(() -> b.cancelOrder(r.s("orderId"), r.s("reason"))));
        srv.route("/backoffice/rateMaster", r -> done(() -> b.rateMaster(r.s("orderId"), r.l("masterId", 0), r.i("score", 5), r.s("tags"), r.s("text"))));
        srv.route("/backoffice/completeWithdrawal", r -> done(() -> b.completeWithdrawal(r.s("outTradeNo"))));
        srv.route("/backoffice/failWithdrawal", r -> done(() -> b.failWithdrawal(r.s("outTradeNo"), r.s("reason"))));
        srv.route("/backoffice/reward", r -> done(() -> b.reward(r.l("masterId"), r.d("amount", 0), r.s("name"))));
        srv.route("/backoffice/pushMessage", r -> Http.GSON.toJsonTree(
                b.pushMessage(r.l("masterId"), r.s("type"), r.s("orderId"), r.s("title", "消息"), r.s("text", ""))));
        srv.route("/backoffice/systemMessage", r -> done(() -> b.systemMessage(r.l("masterId", 0), r.s("title", "系统消息"), r.s("content", ""))));
        srv.route("/backoffice/addActivity", r -> b.activity(r));
        srv.route("/backoffice/addInvitedUser", r -> done(() -> b.addInvitedUser(r.l("hostId"), r.s("phone"), r.i("orderCount", 0))));
        srv.route("/backoffice/setLatestVersion", r -> done(() -> b.setLatestVersion(r.i("versionCode", 1), r.s("versionName", "1.0"),
                r.s("downloadUrl"), r.s("updateDesc"), r.i("isForce", 0))));
        srv.route("/backoffice/smsCode", r -> s.smsCode(r.s("phoneNumber")));
        srv.route("/backoffice/state", r -> summary(s));
    }

    private static String done(Runnable action) {
        action.run();
        return "ok";
    }

    /** A readable overview of the platform: masters and orders with their states. */
    private static JsonObject summary(Store s) {
        Map<String, Object> masters = new LinkedHashMap<String, Object>();
        for (Master m : s.masters.values())
            masters.put(String.valueOf(m.masterId), m.phoneNumber + " accountStatus=" + m.accountStatus + " realnameAuth=" + m.realnameAuth
                    + " workStatus=" + m.workStatus + " balance=" + m.amountUsableMoney + " points=" + m.creditUsable);
        Map<String, Object> orders = new LinkedHashMap<String, Object>();
        for (Order o : s.orders.values()) {
            StringBuilder b = new StringBuilder("type=" + o.orderType + " " + o.status + "/" + o.statusDetail + " master=" + o.masterId
                    + " competingStatus=" + o.competingStatus + " quotes=" + o.competitions.size());
            for (Participant p : o.participants) b.append(" [").append(p.masterId).append(" x").append(p.count).append(" ")
                    .append(p.status).append("/").append(p.statusDetail).append("]");
            orders.put(o.id, b.toString());
        }
        JsonObject j = new JsonObject();
        j.add("masters", Http.GSON.toJsonTree(masters));
        j.add("orders", Http.GSON.toJsonTree(orders));
        return j;
    }

    private static Date tomorrowAt(int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return dayAt(c.getTime(), hour);
    }

    private static Date dayAt(Date d, int hour) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
