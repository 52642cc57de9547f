// Part of the backend replacement: a stand-in for the platform's server, which can't be had.
// Accounts: SMS codes, registration, login, passwords, settling in, certification (real name,
// car, operation permit), push registration, catalogue and version.
package backend;

import backend.Http.Refuse;
import backend.Http.Req;
import backend.Store.Car;
import backend.Store.Electrical;
import backend.Store.Master;
import backend.Store.ServiceArea;
import backend.Store.ServiceTypeSel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class AccountApi {
    private AccountApi() {
    }

    static void register(BackendServer srv) {
        final Store s = srv.store();

        srv.route("/captcha/sms/request", r -> {
            String phone = phone(r);
            int type = r.i("operatingType", 1);
            Master m = s.byPhone(phone);
            if (type == 1 && m != null) throw new Refuse("该手机号已注册");
            if (type != 1 && m == null) throw new Refuse("该手机号未注册");
            s.newSmsCode(phone, type);
            return "验证码已发送";
        });

        srv.route("/sifu/register", r -> {
            String phone = phone(r);
            if (s.byPhone(phone) != null) throw new Refuse("该手机号已注册");
            if (!s.captchaOk(phone, r.s("captcha"))) throw new Refuse("验证码错误或已过期");
            String pass = r.s("password");
            if (pass == null) throw new Refuse("请输入密码");
            Master ref = referrer(s, r.s("referencesCode"));
            if (r.s("referencesCode") != null && ref == null) throw new Refuse("推荐码不存在");
            Master m = new Master();
            m.masterId = s.newMasterId();
            m.phoneNumber = phone;
            m.loginAccount = phone;
            m.password = pass.toLowerCase();
            m.registerType = r.i("registerType", 1);
            m.device = r.s("device");
            m.registerTime = m.createTime = m.upStringTime = Store.fmt(new Date());
            do m.qrcodeCreate = s.randomCode(6); while (referrer(s, m.qrcodeCreate) != null);
            s.masters.put(m.masterId, m);
            if (ref != null) {
                m.referrerId = ref.masterId;
                s.points(ref, Store.INVITE_POINTS, "invite", "邀请好友");
                s.push(ref.masterId, "invite_friends_rewards", null, "邀请奖励",
                        "您邀请的师傅" + mask(phone) + "已注册，奖励" + Store.INVITE_POINTS + "积分");
            }
            JsonObject o = new JsonObject();
            o.addProperty("masterId", String.valueOf(m.masterId));
            return o;
        });

        srv.route("/sifu/hasReferencesCode", r -> {
            if (referrer(s, r.s("referencesCode")) == null) throw new Refuse("推荐码不存在");
            return "推荐码有效";
        });

        srv.route("/sifu/login", r -> {
            Master m = s.byPhone(phone(r));
            if (m == null) throw new Refuse("该手机号未注册");
            if (!passwordOk(m.password, r.s("password"))) throw new Refuse("密码错误");
            if (m.token != null && !m.token.isEmpty()) s.tokens.remove(m.token);
            m.token = s.newToken();
            s.tokens.put(m.token, m.masterId);
            m.lastLoginTime = Store.fmt(new Date());
            if (r.s("device") != null) m.device = r.s("device");
            return loginView(s, m);
        });

        srv.route("/sifu/hasMobile", r -> s.byPhone(phone(r)) != null);

        srv.route("/sifu/findPassword", r -> {
            String phone = phone(r);
            Master m = s.byPhone(phone);
            if (m == null) throw new Refuse("该手机号未注册");
            if (!s.captchaOk(phone, r.s("captcha"))) throw new Refuse("验证码错误或已过期");
            if (r.s("password") == null) throw new Refuse("请输入新密码");
            m.password = r.s("password").toLowerCase();
            return "密码已重置";
        });

        srv.route("/sifu/updatePwd", r -> {
            Master m = r.s("masterId") != null ? s.master(r.l("masterId")) : s.byPhone(r.s("phoneNumber"));
            if (m == null) throw new Refuse("师傅不存在");
            String pass = r.s("password");
            if (pass == null) throw new Refuse("请输入密码");
            String captcha = r.s("captcha");
            if (r.i("passwordType", 1) == 2) {
                boolean verified = captcha == null && System.currentTimeMillis() - m.cashVerifiedAt < Store.SMS_VALID_MS;
                if (!verified && !s.captchaOk(m.phoneNumber, captcha)) throw new Refuse("验证码错误或已过期");
                m.extractCashPwd = pass.toLowerCase();
                return "提现密码已设置";
            }
            if (!s.captchaOk(m.phoneNumber, captcha)) throw new Refuse("验证码错误或已过期");
            m.password = pass.toLowerCase();
            return "密码已修改";
        });

        srv.route("/sifu/getProductTypeList", r -> s.productTypes);
        srv.route("/sifu/getServiceTypelist", r -> {
            if (s.productType(r.l("typeId")) == null) throw new Refuse("家居类别不存在");
            return s.serviceDefs;
        });
        srv.route("/sifu/getCarTypes", r -> s.carTypes);

        srv.route("/sifu/settled", r -> {
            String json = r.s("settledJson");
            if (json == null) throw new Refuse("缺少入驻资料");
            JsonObject in = JsonParser.parseString(json).getAsJsonObject();
            JsonObject sifu = in.has("sifu") && in.get("sifu").isJsonObject() ? in.getAsJsonObject("sifu") : new JsonObject();
            long id = sifu.has("masterId") && !sifu.get("masterId").isJsonNull() ? sifu.get("masterId").getAsLong() : r.l("masterId");
            Master m = s.master(id);
            List<ServiceTypeSel> types = list(in, "sifuServiceType", ServiceTypeSel.class);
            List<ServiceArea> areas = list(in, "sifuServiceArea", ServiceArea.class);
            if (types.isEmpty()) throw new Refuse("请选择服务类型");
            if (areas.isEmpty()) throw new Refuse("请选择服务区域");
            for (String f : new String[]{"nickName", "realName", "sex", "address", "serverProvinceCode", "serverProvinceName",
                    "serverCityCode", "serverCityName", "serverAreaCode", "serverAreaName", "subAreaCode", "subAreaName", "avatar"}) {
                String v = str(sifu, f);
                if (v != null && !v.isEmpty()) BackendServer.setField(m, f, v);
            }
            if (sifu.has("latitude")) m.latitude = sifu.get("latitude").getAsDouble();
            if (sifu.has("longitude")) m.longitude = sifu.get("longitude").getAsDouble();
            setServiceTypes(s, m, types);
            for (ServiceArea a : areas) {
                a.id = s.nextId();
                a.masterId = m.masterId;
            }
            m.serviceAreas = areas;
            if (m.accountStatus < 1) m.accountStatus = 1;
            m.upStringTime = Store.fmt(new Date());
            return "入驻资料已提交";
        });

        Http.Handler realName = r -> {
            Master m = s.master(r.l("masterId"));
            String name = r.s("realName"), number = r.s("certificateNumber");
            if (name == null) throw new Refuse("请输入真实姓名");
            checkIdNumber(number);
            boolean again = r.path.endsWith("Again");
            String[] keys = {"certificateAImg", "certificateBImg", "certificateHandImg"};
            for (String k : keys) if (!again && r.file(k) == null) throw new Refuse("请上传证件照片");
            for (String k : keys) if (r.file(k) != null) BackendServer.setField(m, k, s.savePic("cert", r.file(k)));
            m.realName = name;
            m.certificateNumber = number.toUpperCase();
            submitted(m);
            return s.refresh(m);
        };
        srv.route("/sifu/realNameAuthentication", realName);
        srv.route("/sifu/realNameAuthenticationAgain", realName);

        srv.route("/realName/authVerified", r -> {
            Master m = s.master(r.l("id"));
            String name = r.s("realName"), number = r.s("idNumber");
            if (name == null) throw new Refuse("请输入真实姓名");
            checkIdNumber(number);
            if (r.s("file") == null) throw new Refuse("活体检测数据缺失");
            if (r.file("certificateAImg") != null) m.certificateAImg = s.savePic("cert", r.file("certificateAImg"));
            if (r.file("certificateBImg") != null) m.certificateBImg = s.savePic("cert", r.file("certificateBImg"));
            m.realName = name;
            m.certificateNumber = number.toUpperCase();
            m.authStatus = true;
            m.liveFaceStatus = true;
            submitted(m);
            return cert(m);
        });

        srv.route("/realName/getIdCardInfo", r -> {
            Master m = s.master(r.l("id"));
            if (r.file("idCard") == null) throw new Refuse("请上传身份证正面照片");
            m.certificateAImg = s.savePic("cert", r.file("idCard"));
            JsonObject o = new JsonObject();
            o.addProperty("name", m.realName == null ? "" : m.realName);
            o.addProperty("number", m.certificateNumber == null ? "" : m.certificateNumber);
            return o;
        });

        srv.route("/realName/oldUserAuth", r -> {
            Master m = s.master(r.l("id"));
            if (r.s("file") == null) throw new Refuse("活体检测数据缺失");
            m.liveFaceStatus = true;
            if (m.certificateNumber != null) m.authStatus = true;
            return cert(m);
        });

        srv.route("/sifu/authInfo", r -> cert(s.master(r.l("masterId"))));

        srv.route("/sifu/authentication", r -> {
            Master m = s.master(r.l("masterId"));
            JsonObject o = new JsonObject();
            o.addProperty("masterId", m.masterId);
            o.addProperty("realName", m.realName);
            o.addProperty("certificateNumber", m.certificateNumber);
            o.addProperty("phoneNumber", m.phoneNumber);
            o.addProperty("verifyDesc", m.verifyDesc);
            o.addProperty("realnameAuth", m.realnameAuth);
            if (m.electrical != null) o.add("courierEle", Http.GSON.toJsonTree(m.electrical));
            if (m.car != null) o.add("courierCar", Http.GSON.toJsonTree(m.car));
            o.add("bankList", Http.GSON.toJsonTree(MoneyApi.cardsOf(m)));
            return o;
        });

        srv.route("/sifu/insertCourierCar", r -> saveCar(s, r, false));
        srv.route("/sifu/updateCourierCar", r -> saveCar(s, r, true));
        srv.route("/sifu/getSifuCourierCarByMasterId", r -> {
            Master m = s.master(r.l("masterId"));
            if (m.car == null) throw new Refuse("未提交车辆认证");
            return m.car;
        });
        srv.route("/sifu/insertCourierElectrical", r -> saveElectrical(s, r, false));
        srv.route("/sifu/updateCourierElectrical", r -> saveElectrical(s, r, true));
        srv.route("/sifu/getSifuCourierElectricalByMasterId", r -> {
            Master m = s.master(r.l("masterId"));
            if (m.electrical == null) throw new Refuse("未提交电工证认证");
            return m.electrical;
        });

        srv.route("/sifu/updateSifuPushId", r -> {
            Master m = s.master(r.l("masterId"));
            m.baiduUserId = r.s("baiduUserId");
            m.baiduChannelId = r.s("baiduChannelId");
            return "推送标识已更新";
        });

        srv.route("/sifu/personalCenter", r -> {
            Master m = s.master(r.l("masterId"));
            JsonObject o = new JsonObject();
            o.addProperty("nickName", m.nickName);
            o.addProperty("creditUsable", m.creditUsable);
            o.addProperty("masterId", m.masterId);
            o.addProperty("workStatus", m.workStatus);
            o.addProperty("amountUseableMoney", m.amountUsableMoney);
            return o;
        });

        srv.route("/app/getLatestVersion", r -> s.latestVersion);
    }

    // ---------------------------------------------------------------- helpers

    static String phone(Req r) {
        String p = r.s("phoneNumber");
        if (p == null || !p.matches("1\\d{10}")) throw new Refuse("手机号码格式不正确");
        return p;
    }

    static boolean passwordOk(String stored, String sent) {
        if (stored == null || sent == null) return false;
        return stored.equalsIgnoreCase(sent) || stored.equalsIgnoreCase(Store.md5(sent));
    }

    static Master referrer(Store s, String code) {
        if (code == null) return null;
        for (Master m : s.masters.values()) if (code.equalsIgnoreCase(m.qrcodeCreate)) return m;
        return null;
    }

    static String mask(String phone) {
        return phone.length() >= 8 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    /** The login reply: the SifuModel fields, plus {sifu, courierCar, courierEle} (SifuAllInfoModel). */
    static JsonObject loginView(Store s, Master m) {
        JsonObject o = Http.GSON.toJsonTree(s.refresh(m)).getAsJsonObject();
        o.add("sifu", o.deepCopy());
        if (m.car != null) o.add("courierCar", Http.GSON.toJsonTree(m.car));
        if (m.electrical != null) o.add("courierEle", Http.GSON.toJsonTree(m.electrical));
        return o;
    }

    /** CertificateBean. */
    static JsonObject cert(Master m) {
        JsonObject o = new JsonObject();
        o.addProperty("realName", m.realName);
        o.addProperty("cardNo", m.certificateNumber);
        o.addProperty("certificateNumber", m.certificateNumber);
        o.addProperty("issuingBody", m.issuingBody);
        o.addProperty("issuingDate", m.issuingDate);
        o.addProperty("validityCertificate", m.validityCertificate);
        o.addProperty("authStatus", m.authStatus);
        o.addProperty("liveFaceStatus", m.liveFaceStatus);
        return o;
    }

    /** Real-name papers handed in: pending audit (an approved master stays approved). */
    static void submitted(Master m) {
        if (m.accountStatus != 3) {
            m.accountStatus = 2;
            m.realnameAuth = 0;
        }
        m.verifyDesc = "";
        m.upStringTime = Store.fmt(new Date());
    }

    /** Mainland ID number: 18 characters, a real birth date and the ISO 7064 check digit. */
    static void checkIdNumber(String n) {
        if (n == null || !n.matches("\\d{17}[0-9Xx]")) throw new Refuse("身份证号码格式不正确");
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (n.charAt(i) - '0') * w[i];
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(n.charAt(17))) throw new Refuse("身份证号码校验失败");
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd");
        f.setLenient(false);
        try {
            if (f.parse(n.substring(6, 14)).after(new Date())) throw new Refuse("身份证号码出生日期有误");
        } catch (java.text.ParseException e) {
            throw new Refuse("身份证号码出生日期有误");
        }
    }

    static void setServiceTypes(Store s, Master m, List<ServiceTypeSel> types) {
        StringBuilder names = new StringBuilder();
        for (ServiceTypeSel t : types) {
            t.masterId = m.masterId;
            if (t.productTypeName == null && t.productTypeId != null && s.productType(t.productTypeId) != null)
                t.productTypeName = s.productType(t.productTypeId).name;
            if (t.serviceTypeName == null && t.serviceTypeId != null && s.serviceDef(t.serviceTypeId) != null)
                t.serviceTypeName = s.serviceDef(t.serviceTypeId).serviceTypeName;
            names.append(t.serviceTypeName).append(',');
        }
        m.serviceTypes = types;
        m.serviceTypeName = names.toString();
        if (types.get(0).productTypeName != null) m.productTypeName = types.get(0).productTypeName;
    }

    static <T> List<T> list(JsonObject o, String key, Class<T> c) {
        List<T> out = new ArrayList<T>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : (JsonArray) e) out.add(Http.GSON.fromJson(x, c));
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Object saveCar(Store s, Req r, boolean update) {
        String json = r.s("sifuCourierCarModel");
        if (json == null) throw new Refuse("缺少车辆资料");
        Car in = Http.GSON.fromJson(json, Car.class);
        Master m = s.master(in.masterId != null ? in.masterId : r.l("masterId"));
        Car c = update && m.car != null ? m.car : new Car();
        String[] keys = {"driveLicenceImg", "carImg", "vehicleLicenceImgAbove", "vehicleLicenceImgBack", "businessLicenceImg"};
        for (String k : keys) {
            Http.Upload u = r.file(k);
            if (u != null) BackendServer.setField(c, k, s.savePic("car", u));
            else if (BackendServer.getField(c, k) == null) throw new Refuse("请上传全部证件照片");
        }
        if (c.id == null) c.id = s.nextId();
        c.masterId = m.masterId;
        c.carType = in.carType;
        c.carNum = in.carNum;
        c.carLong = in.carLong;
        c.carWidth = in.carWidth;
        c.carHeight = in.carHeight;
        c.carryNum = in.carryNum;
        c.status = 0;
        c.verifyDesc = "";
        m.car = c;
        m.courierCarInfo = c.carType + " " + (c.carNum == null ? "" : c.carNum);
        return c;
    }

    private static Object saveElectrical(Store s, Req r, boolean update) {
        String json = r.s("sifuCourierElectricalModel");
        if (json == null) throw new Refuse("缺少证件资料");
        Electrical in = Http.GSON.fromJson(json, Electrical.class);
        Master m = s.master(in.masterId != null ? in.masterId : r.l("masterId"));
        if (in.paperNum == null || in.paperNum.isEmpty()) throw new Refuse("请输入证件号码");
        Electrical e = update && m.electrical != null ? m.electrical : new Electrical();
        for (String k : new String[]{"paperImgAbove", "paperImgBack"}) {
            Http.Upload u = r.file(k);
            if (u != null) BackendServer.setField(e, k, s.savePic("paper", u));
            else if (BackendServer.getField(e, k) == null) throw new Refuse("请上传证件照片");
        }
        if (e.id == null) e.id = s.nextId();
        e.masterId = m.masterId;
        e.paperNum = in.paperNum;
        e.status = 0;
        e.verifyDesc = "";
        m.electrical = e;
        m.courierEleInfo = e.paperNum;
        return e;
    }
}
