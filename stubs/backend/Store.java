// Part of the backend replacement: a stand-in for the platform's server, which can't be had.
// The in-memory state of the platform: its records (public classes and fields, JSON names as the
// app's Gson models expect), the catalogue, and the helpers every area shares (messages, pushes,
// money and points bookkeeping, pictures, SMS codes).
package backend;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

public class Store {
    public static final int SIGN_IN_POINTS = 5;
    public static final int INVITE_POINTS = 10;
    public static final int POINTS_PER_YUAN = 100;
    public static final long SMS_VALID_MS = 10 * 60 * 1000L;
    public static final String SAMPLE_PIC = "sample/goods.png";

    // ---------------------------------------------------------------- records

    /** A master (SifuModel in the app). Transient fields stay on the server. */
    public static class Master {
        public String token = "", verifyDesc = "", serviceTypeName = "", productTypeName = "", attendanceString;
        public Integer attendanceCount = 0, newMessageCount = 0;
        public Long creditTotal = 0L, creditUsable = 0L;
        public Double amountAllMoney = 0.0, amountFreezeMoney = 0.0, amountUsableMoney = 0.0;
        public Long masterId;
        public String loginAccount, phoneNumber, realName, pym, sex, nickName, avatar = "";
        public int workStatus = 0, realnameAuth = 0, accountStatus = 0, certificateType = 1, registerType = 1;
        public Long companyId, bankDeposit = 0L;
        public String companyName, companyLogo, otherPhone;
        public String certificateNumber, certificateAImg, certificateBImg, certificateHandImg;
        public String lastLoginTime, registerTime, createTime, upStringTime;
        public String extractCashPwd = "";
        public String serverProvinceCode, serverCityCode, serverAreaCode, serverProvinceName, serverCityName,
                serverAreaName, subAreaCode, subAreaName, address;
        public double latitude, longitude;
        public String baiduUserId, baiduChannelId;
        public String simpleIntroduction, detailIntroduction, ortherService, diyTag;
        public String serviceDate = "1,2,3,4,5,6,7", serviceTimeBegin = "08:00", serviceTimeEnd = "18:00";
        public String backgroundImgs = "", courierCarInfo, courierEleInfo, qrcodeCreate, qrcodePath;

        public transient String password, device, issuingBody = "", issuingDate = "", validityCertificate = "";
        public transient Long referrerId;
        public transient boolean authStatus, liveFaceStatus;
        public transient List<ServiceArea> serviceAreas = new ArrayList<ServiceArea>();
        public transient List<ServiceTypeSel> serviceTypes = new ArrayList<ServiceTypeSel>();
        public transient List<String> customTags = new ArrayList<String>();
        public transient Car car;
        public transient Electrical electrical;
        public transient List<BankCard> cards = new ArrayList<BankCard>();
        public transient TreeSet<String> attendanceDays = new TreeSet<String>();
        public transient long cashVerifiedAt;
        public transient Location lastLocation;
    }

    public static class ServiceArea {
        public Long id, masterId;
        public String provinceName, cityCode, cityName, areaCode, areaName;
    }

    /** SifuServiceTypeModel. */
    public static class ServiceTypeSel {
        public Long masterId, productTypeId, serviceTypeId;
        public String productTypeName, serviceTypeName;
    }

    public static class Car {
        public Long id, masterId;
        public String carType, carNum, verifyDesc = "";
        public Double carLong, carWidth, carHeight, carryNum;
        public int status;
        public String driveLicenceImg, carImg, vehicleLicenceImgAbove, vehicleLicenceImgBack, businessLicenceImg;
    }

    public static class Electrical {
        public Long id, masterId;
        public String paperNum, paperImgAbove, paperImgBack, verifyDesc = "";
        public int status;
    }

    /** SifuCourierBankModel. */
    public static class BankCard {
        public Long id, masterId, bankAccount, userPhonenumber;
        public String bankName, bankImg, userRealname, userIdnumber, cardImg, verifyDesc;
        public int bindStatus;
        public boolean isDefault;
    }

    /** One entry of the account log (SifuAccountLogModel and SifuSingleAccountLogDetailVo). */
    public static class AccountLog {
        public Long id;
        public String outTradeNo, operatetypeText, description, status;
        public Integer inorout, operatetype;
        public Double amount;
        public Date postTime, endTime;
        public transient long masterId;
        public transient String cardNum;
    }

    /** SifuIncomeDailyDetilVo. incomeType 1 activity reward, 2 work order, 3 points exchange. */
    public static class Income {
        public String day, incomeTypeTxt, rewardName, serialNumber;
        public Integer incomeType;
        public Double income;
        public transient long masterId;
        public transient Date time;
    }

    /** SifuPointsDayDetilVo. status 1 earned, 2 spent. */
    public static class PointsLog {
        public String day, rulesType, rulesTypeTxt;
        public Integer points, status;
        public transient long masterId;
        public transient Date time;
    }

    /** MessageModel. messageType 1 system, 2 order, 3 reward; status 1 unread, 2 read. */
    public static class Message {
        public Long id;
        public int messageType, status = 1;
        public String title, content;
        public Date createDate;
        public transient long masterId;
    }

    public static class Push {
        public long masterId;
        public String pushUserId, channelId, type, orderId, title, text, json;
        public Date time;
    }

    /** A location report received on the TCP port (LocationEntity). */
    public static class Location {
        public String id, address;
        public double latitude, longitude;
        public Date time;
    }

    public static class Sms {
        public String phone, code;
        public int operatingType;
        public long time;
    }

    /** The state parts an order and a jobwork participant share. */
    public static class Stage {
        public int status, statusDetail;
        public Date serverStartTime, serverEndTime, secondServerStartTime, secondServerEndTime, cancelOrderTime;
        public String cancelOrderDistance;
        public Integer cancelPersonType;
        public Integer isSifuComment = 1;
        public transient List<Photo> photos = new ArrayList<Photo>();
        public transient Date doneTime;
        public transient double income;
    }

    /** An order (OrderModel fields; the rest is transient and rendered by OrderApi). */
    public static class Order extends Stage {
        public String id, orderId;
        public long userId, masterId;
        public Long sifuId = -1L, companyId = -1L;
        public Date createTime, appointmentTime, postTime;
        public String sifuName, productTypeImg, userName, messageText, messageSound, productTypeName, productImg;
        public double quotedPriceSifu, quotedPrice, realPriceSifu, realPrice, payCreditMoney, payConpon, payBonus, payCash;
        public int payCredit, receiveType, orderChannel = 1;
        public long productType;
        public double bargainPrice, complainPrice, distance;
        public String bargainCode, bargainDis, vouchingDescription = "", freedbackDescription;
        public Integer isUserComment = 1, competingStatus = 0, productCount = 0, vouchingResult = 0, isAppointSifu = 1, orderType = 1;

        public transient Route beginAddress;
        public transient List<Route> routes = new ArrayList<Route>();
        public transient List<Product> products = new ArrayList<Product>();
        public transient List<OrderService> services = new ArrayList<OrderService>();
        public transient Customer user;
        public transient Jobwork jobwork;
        public transient Map<Long, Competition> competitions = new LinkedHashMap<Long, Competition>();
        public transient List<Participant> participants = new ArrayList<Participant>();
        public transient Long appointedMasterId;
        public transient String districtName = "", imgs = "";
        public transient int floors, hasElevator;
    }

    public static class Participant extends Stage {
        public long masterId;
        public int count;
        public Date joinTime;
    }

    /** A master's grab of an order. result 0 waiting, 1 failed, 2 succeeded. */
    public static class Competition {
        public long masterId;
        public double price;
        public int result;
        public String description = "";
        public Date time;
    }

    /** OrderRouteModel. */
    public static class Route {
        public Long id;
        public String title, addressDetail, districtName, linkMan, linkPhone, lat, lng, message, logisticsName;
        public long floors;
        public Integer hasElevator = 0;
        public int productCount;
        public transient List<Product> products = new ArrayList<Product>();
    }

    /** OrderProductModel. */
    public static class Product {
        public Long id;
        public String name, imgs, typeImg, description, guigeNote, link;
        public int count;
    }

    /** OrderServiceModel. */
    public static class OrderService {
        public long id, orderId, serviceId, masterId;
        public String androidImg, serviceTypeName, createTime, imgL;
        public boolean ischeck = true;
        public int isSecondServer;
    }

    /** OrderServerImgModel. */
    public static class Photo {
        public Long id;
        public String imgL, imgS;
        public int isSecondServer;
        public transient Date time;
    }

    /** UserModel: the customer. */
    public static class Customer {
        public Long id;
        public String nickName, headImg, mobile;
    }

    /** JobworkOrderVo (seizeCount and isComment are filled per viewer when rendered). */
    public static class Jobwork {
        public Long proTypeId;
        public String productName, addressDetail, districtName, linkMan, linkPhone, imgPath = "";
        public int peopleCount, count, seizeCount, dayCount, lunch, jobworkOrderType = 1;
        public Double eachPrice;
        public Integer isComment = 1;
        public Date serverStartTime, serverEndTime;
        public Complaint jobworkOrderComplaint;
        public transient String lat, lng;
    }

    /** JobworkOrderComplaintModel: the customer's complaint; status 1 open, 2 upheld, 3 refused; backPrice -1 = none. */
    public static class Complaint {
        public int status = 1;
        public Double backPrice = -1.0;
        public String description, refuseDes = "", picPath = "";
    }

    /** A customer's review of a master (ImpressionVo / OrderImpressionModel). */
    public static class Review {
        public long id, masterId, userId;
        public String orderId, nickName, headImg, tags = "", tagCodes = "", depiction;
        public int score;
        public Date time;
    }

    /** A master's rating of a customer (EvaluateModel as sent). */
    public static class Evaluation {
        public String orderId, impressSet, impressCodeSet, impressionNames, depiction;
        public long masterId, userId;
        public int synthesizeScores;
        public Date time;
    }

    public static class Feedback {
        public long masterId;
        public String content, img;
        public Date time;
    }

    /** ActivitiesModel. */
    public static class Activity {
        public Long activitiesId;
        public String name, introduction, activitiesImg, content, detilUrl, shareUrl, introductionShareUrl, popImage, activitiesType;
        public Integer isHomePageShow = 0, activitiesState = 2, userType = 2, rewardsType, rewardsIssueType, isAutoRelease;
        public Date beginTime, endTime, releaseDate;
        public Double rewardsTotalAmount;
    }

    /** A customer who registered with a master's invite code (InviteFriendsModel). */
    public static class Invitee {
        public String inviteesPhone, avatar;
        public Date createTime;
        public int orderCount;
        public transient long hostId;
    }

    public static class Version {
        public int versionCode = 1, isForce = 0;
        public String versionName = "1.0", downloadUrl = "", updateDesc = "";
    }

    /** ImpressionModel: a tag. */
    public static class Tag {
        public Long id;
        public String impressionCode, impressionName;
        public int impressionType;

        Tag(long id, String code, String name, int type) {
            this.id = id;
            impressionCode = code;
            impressionName = name;
            impressionType = type;
        }
    }

    public static class ProductType {
        public Long id;
        public String name, code, androidImgNotsel, androidImgSeled;
    }

    /** ServiceTypeEntity. */
    public static class ServiceDef {
        public long id;
        public String serviceTypeCode, serviceTypeName, androidImgNotsel, androidImgSeled;
    }

    public static class CarType {
        public String name;
        public Double carLong, carWidth, carHeight, carryNum;

        CarType(String name, double l, double w, double h, double c) {
            this.name = name;
            carLong = l;
            carWidth = w;
            carHeight = h;
            carryNum = c;
        }
    }

    // ---------------------------------------------------------------- state

    public final Map<Long, Master> masters = new LinkedHashMap<Long, Master>();
    public final Map<String, Sms> sms = new LinkedHashMap<String, Sms>();
    public final Map<String, Long> tokens = new LinkedHashMap<String, Long>();
    public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    public final List<AccountLog> accountLogs = new ArrayList<AccountLog>();
    public final List<Income> incomes = new ArrayList<Income>();
    public final List<PointsLog> pointsLogs = new ArrayList<PointsLog>();
    public final List<Message> messages = new ArrayList<Message>();
    public final List<Push> pushes = new ArrayList<Push>();
    public final List<Location> locations = new ArrayList<Location>();
    public final List<Review> reviews = new ArrayList<Review>();
    public final List<Evaluation> evaluations = new ArrayList<Evaluation>();
    public final List<Feedback> feedback = new ArrayList<Feedback>();
    public final List<Activity> activities = new ArrayList<Activity>();
    public final List<Invitee> invitees = new ArrayList<Invitee>();
    public final Map<String, byte[]> pics = new LinkedHashMap<String, byte[]>();
    public Version latestVersion = new Version();

    public final List<ProductType> productTypes = new ArrayList<ProductType>();
    public final List<ServiceDef> serviceDefs = new ArrayList<ServiceDef>();
    public final List<CarType> carTypes = new ArrayList<CarType>();
    public final List<Tag> customerTags = new ArrayList<Tag>();
    public final List<Tag> selfTags = new ArrayList<Tag>();

    /** Base address of the server (set by BackendServer), used for share pages. */
    public String baseUrl = "http://127.0.0.1:8866";

    private long nextMasterId = 10001, nextOrderId = 100001, seq = 1;
    private final List<Push> outbox = new ArrayList<Push>();
    private volatile PushListener pushListener;
    private int depth;
    private final SecureRandom random = new SecureRandom();

    public Store() {
        String[][] products = {{"10000", "民用家具", "myjj"}, {"10001", "办公家具", "bgjj"}, {"10002", "灯具", "djl"},
                {"10003", "卫浴", "wyl"}, {"10004", "墙纸地毯", "qzdt"}};
        for (String[] p : products) {
            ProductType t = new ProductType();
            t.id = Long.parseLong(p[0]);
            t.name = p[1];
            t.code = p[2];
            t.androidImgNotsel = "icon_" + p[2];
            t.androidImgSeled = "icon_" + p[2] + "_lt";
            productTypes.add(t);
        }
        String[][] services = {{"1", "配送", "ps"}, {"2", "安装", "az"}, {"3", "维修", "wx"}, {"4", "搬运", "by"}, {"5", "拆装", "yh"}};
        for (String[] s : services) {
            ServiceDef d = new ServiceDef();
            d.id = Long.parseLong(s[0]);
            d.serviceTypeCode = s[0];
            d.serviceTypeName = s[1];
            d.androidImgNotsel = "icon_" + s[2];
            d.androidImgSeled = "icon_" + s[2] + "_lt";
            serviceDefs.add(d);
        }
        carTypes.add(new CarType("小面包车", 1.8, 1.2, 1.1, 0.5));
        carTypes.add(new CarType("中面包车", 2.4, 1.4, 1.3, 1.0));
        carTypes.add(new CarType("小货车", 2.7, 1.5, 1.7, 1.5));
        carTypes.add(new CarType("中货车", 4.2, 1.8, 1.8, 3.0));
        String[] ct = {"爽快", "有礼貌", "准时付款", "沟通顺畅", "要求较多"};
        for (int i = 0; i < ct.length; i++) customerTags.add(new Tag(i + 1, "C" + (i + 1), ct[i], 1));
        String[] st = {"技术过硬", "准时守约", "服务周到", "价格公道", "经验丰富", "吃苦耐劳"};
        for (int i = 0; i < st.length; i++) selfTags.add(new Tag(101 + i, "S" + (i + 1), st[i], 2));
        pics.put(SAMPLE_PIC, samplePicture());
    }

    // ---------------------------------------------------------------- helpers

    public synchronized long nextId() {
        return seq++;
    }

    synchronized long newMasterId() {
        return nextMasterId++;
    }

    synchronized String newOrderId() {
        return String.valueOf(nextOrderId++);
    }

    public Master master(long id) {
        Master m = masters.get(id);
        if (m == null) throw new Http.Refuse("师傅不存在");
        return m;
    }

    public Master byPhone(String phone) {
        if (phone == null) return null;
        for (Master m : masters.values()) if (phone.equals(m.phoneNumber)) return m;
        return null;
    }

    public Order order(String id) {
        Order o = id == null ? null : orders.get(id);
        if (o == null) throw new Http.Refuse("订单不存在");
        return o;
    }

    public ProductType productType(long id) {
        for (ProductType p : productTypes) if (p.id == id) return p;
        return null;
    }

    public ServiceDef serviceDef(long id) {
        for (ServiceDef d : serviceDefs) if (d.id == id) return d;
        return null;
    }

    /** The state a master sees of an order: the order itself, or his jobwork participation. */
    public Stage stageOf(Order o, long masterId) {
        if (o.orderType != null && o.orderType == 2) {
            for (Participant p : o.participants) if (p.masterId == masterId) return p;
            return null;
        }
        return o.masterId == masterId && masterId > 0 ? o : null;
    }

    public static boolean finished(Stage s) {
        return s.statusDetail == 10074 || s.status == 1009;
    }

    /** Refreshes the derived fields of a master before it is sent. */
    public Master refresh(Master m) {
        int unread = 0;
        for (Message x : messages) if (x.masterId == m.masterId && x.status == 1) unread++;
        m.newMessageCount = unread;
        m.attendanceCount = m.attendanceDays.size();
        m.attendanceString = String.join(",", m.attendanceDays);
        return m;
    }

    /** Keeps an uploaded picture and returns its relative path (served under /pic/). */
    public String savePic(String dir, Http.Upload u) {
        String ext = "jpg";
        if (u.filename != null && u.filename.lastIndexOf('.') > 0) {
            String e = u.filename.substring(u.filename.lastIndexOf('.') + 1).toLowerCase();
            if (e.matches("[a-z0-9]{1,5}")) ext = e;
        }
        String path = dir + "/" + nextId() + "." + ext;
        pics.put(path, u.data);
        return path;
    }

    public String newSmsCode(String phone, int operatingType) {
        Sms s = new Sms();
        s.phone = phone;
        s.operatingType = operatingType;
        s.code = String.format("%06d", random.nextInt(1000000));
        s.time = System.currentTimeMillis();
        sms.put(phone, s);
        System.out.println("[SMS] to " + phone + ": 【乐师傅】您的验证码是" + s.code + "，10分钟内有效。");
        return s.code;
    }

    /** The last SMS code sent to this phone (null if none). */
    public synchronized String smsCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }

    public boolean captchaOk(String phone, String code) {
        Sms s = phone == null ? null : sms.get(phone);
        return s != null && code != null && s.code.equals(code.trim()) && System.currentTimeMillis() - s.time < SMS_VALID_MS;
    }

    public Message message(long masterId, int type, String title, String content) {
        Message m = new Message();
        m.id = nextId();
        m.masterId = masterId;
        m.messageType = type;
        m.title = title;
        m.content = content;
        m.createDate = new Date();
        messages.add(m);
        return m;
    }

    /** Sends a push (PushEntity JSON) to a master and keeps it as a message too. */
    public Push push(long masterId, String type, String orderId, String title, String text) {
        Master m = masters.get(masterId);
        Push p = new Push();
        p.masterId = masterId;
        p.type = type;
        p.orderId = orderId;
        p.title = title;
        p.text = text;
        p.time = new Date();
        p.pushUserId = m == null ? null : m.baiduUserId;
        p.channelId = m == null ? null : m.baiduChannelId;
        JsonObject j = new JsonObject();
        j.addProperty("type", type);
        if (orderId != null) j.addProperty("orderId", orderId);
        j.addProperty("title", title);
        j.addProperty("text", text);
        p.json = j.toString();
        pushes.add(p);
        outbox.add(p);
        int kind = type.endsWith("_rewards") ? 3 : orderId != null ? 2 : 1;
        message(masterId, kind, title, text);
        System.out.println("[PUSH] master " + masterId + " (" + p.pushUserId + "/" + p.channelId + "): " + p.json);
        return p;
    }

    public synchronized List<Push> pushesFor(long masterId) {
        List<Push> out = new ArrayList<Push>();
        for (Push p : pushes) if (p.masterId == masterId) out.add(p);
        return out;
    }

    public void setPushListener(PushListener l) {
        pushListener = l;
    }

    /**
     * Runs c under the store's lock, then hands the pushes sent meanwhile to the listener (outside
     * the lock, so a listener may call the server back). Nested calls deliver once, at the end.
     */
    public <T> T tx(Callable<T> c) throws Exception {
        T out;
        List<Push> deliver = null;
        synchronized (this) {
            depth++;
            try {
                out = c.call();
            } finally {
                if (--depth == 0) {
                    deliver = new ArrayList<Push>(outbox);
                    outbox.clear();
                }
            }
        }
        PushListener l = pushListener;
        if (l != null && deliver != null) for (Push p : deliver) {
            try {
                l.onPush(p.pushUserId, p.channelId, p.json);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return out;
    }

    public AccountLog accountLog(Master m, int operatetype, int inorout, double amount, String text, String description, String status) {
        AccountLog a = new AccountLog();
        a.id = nextId();
        a.outTradeNo = String.valueOf(20000000L + a.id);
        a.masterId = m.masterId;
        a.operatetype = operatetype;
        a.inorout = inorout;
        a.amount = round(amount);
        a.operatetypeText = text;
        a.description = description;
        a.status = status;
        a.postTime = new Date();
        if ("5".equals(status)) a.endTime = a.postTime;
        accountLogs.add(a);
        return a;
    }

    /** Credits earned money: balance, total income, income record and account log. */
    public void earn(Master m, int incomeType, String name, String serial, double amount, int operatetype, String logText) {
        m.amountUsableMoney = round(m.amountUsableMoney + amount);
        m.amountAllMoney = round(m.amountAllMoney + amount);
        Income i = new Income();
        i.masterId = m.masterId;
        i.time = new Date();
        i.day = day(i.time);
        i.incomeType = incomeType;
        i.incomeTypeTxt = incomeType == 1 ? "活动" : incomeType == 3 ? "积分兑换" : "工单";
        i.rewardName = name;
        i.serialNumber = serial;
        i.income = round(amount);
        incomes.add(i);
        accountLog(m, operatetype, 1, amount, logText, name, "5");
    }

    public void points(Master m, int pts, String rulesType, String text) {
        PointsLog p = new PointsLog();
        p.masterId = m.masterId;
        p.time = new Date();
        p.day = day(p.time);
        p.rulesType = rulesType;
        p.rulesTypeTxt = text;
        p.points = Math.abs(pts);
        p.status = pts >= 0 ? 1 : 2;
        pointsLogs.add(p);
        m.creditUsable += pts;
        if (pts > 0) m.creditTotal += pts;
    }

    // ---------------------------------------------------------------- small utilities

    public static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    public static String fmt(Date d) {
        return d == null ? null : new SimpleDateFormat(Http.DATE).format(d);
    }

    public static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    public static String month(Date d) {
        return new SimpleDateFormat("yyyy-MM").format(d);
    }

    /** Lenient date parsing: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-M-d", or epoch ms. */
    public static Date parseDate(String s) {
        if (s == null) return null;
        s = s.trim();
        if (s.matches("\\d{10,}")) return new Date(Long.parseLong(s));
        for (String f : new String[]{Http.DATE, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM"}) {
            try {
                SimpleDateFormat p = new SimpleDateFormat(f);
                p.setLenient(true);
                return p.parse(s);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String randomCode(int len) {
        String a = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < len; i++) b.append(a.charAt(random.nextInt(a.length())));
        return b.toString();
    }

    public String newToken() {
        return md5(System.nanoTime() + ":" + random.nextLong());
    }

    /** Distance in metres between two points (0 when either is unknown). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        if ((lat1 == 0 && lng1 == 0) || (lat2 == 0 && lng2 == 0)) return 0;
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(2 * r * Math.asin(Math.sqrt(a)));
    }

    private static byte[] samplePicture() {
        try {
            BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xF2, 0xA0, 0x3D));
            g.fillRect(0, 0, 160, 120);
            g.setColor(Color.WHITE);
            g.fillRect(40, 30, 80, 60);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
