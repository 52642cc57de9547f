// Part of the backend replacement: a stand-in for the platform's server, which can't be had.
// Money: balance and account log, bank cards, withdrawal with the pay password, income
// statistics and ranking, feedback, and the bank-card lookup (/bank/cardInfo).
package backend;

import backend.Http.Refuse;
import backend.Store.AccountLog;
import backend.Store.BankCard;
import backend.Store.Income;
import backend.Store.Master;
import backend.Store.PointsLog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MoneyApi {
    private MoneyApi() {
    }

    /** Card-number prefixes (BIN) of a few real Chinese bank cards: bank, card name, card type. */
    static final String[][] BINS = {
            {"622202", "中国工商银行", "牡丹灵通卡", "借记卡"}, {"955880", "中国工商银行", "灵通卡", "借记卡"},
            {"622848", "中国农业银行", "金穗通宝卡", "借记卡"}, {"622700", "中国建设银行", "龙卡储蓄卡", "借记卡"},
            {"436742", "中国建设银行", "龙卡储蓄卡", "借记卡"}, {"456351", "中国银行", "长城电子借记卡", "借记卡"},
            {"621661", "中国银行", "借记卡", "借记卡"}, {"622588", "招商银行", "一卡通", "借记卡"},
            {"621483", "招商银行", "银联IC普卡", "借记卡"}, {"439225", "招商银行", "VISA信用卡", "信用卡"},
            {"622262", "交通银行", "太平洋借记卡", "借记卡"}, {"622150", "中国邮政储蓄银行", "绿卡", "借记卡"},
            {"622155", "平安银行", "借记卡", "借记卡"}};

    static void register(BackendServer srv) {
        final Store s = srv.store();

        srv.route("/sifu/getSifuAccount", r -> {
            Master m = s.master(r.l("masterId"));
            String today = Store.day(new Date());
            double inToday = 0;
            List<AccountLog> logs = new ArrayList<AccountLog>();
            for (AccountLog a : s.accountLogs)
                if (a.masterId == m.masterId) {
                    logs.add(0, a);
                    if (a.inorout == 1 && a.operatetype != 6 && Store.day(a.postTime).equals(today)) inToday += a.amount;
                }
            long pointsToday = 0;
            for (PointsLog p : s.pointsLogs) if (p.masterId == m.masterId && p.status == 1 && p.day.equals(today)) pointsToday += p.points;
            JsonObject o = new JsonObject();
            o.addProperty("accountUseable", m.amountUsableMoney);
            o.addProperty("accountFreeze", m.amountFreezeMoney);
            o.addProperty("inAccountToday", Store.round(inToday));
            o.addProperty("allInAccount", m.amountAllMoney);
            o.addProperty("todayScore", pointsToday);
            o.addProperty("totalScore", m.creditTotal);
            o.add("accountDetailList", Http.GSON.toJsonTree(logs));
            return o;
        });

        srv.route("/sifu/getSingleAccountLogDetail", r -> {
            String no = r.s("outTradeNo");
            long id = r.l("masterId", 0);
            for (AccountLog a : s.accountLogs) if (a.outTradeNo.equals(no) && (id == 0 || a.masterId == id)) return a;
            throw new Refuse("交易记录不存在");
        });

        srv.route("/sifu/getDefaultBankCard", r -> defaultCard(s.master(r.l("masterId"))));

        srv.route("/sifu/insertBankCard", r -> {
            String json = r.s("sifuCourierBankModel");
            if (json == null) throw new Refuse("缺少银行卡资料");
            BankCard c = Http.GSON.fromJson(json, BankCard.class);
            Master m = s.master(c.masterId != null ? c.masterId : r.l("masterId"));
            String no = c.bankAccount == null ? "" : String.valueOf(c.bankAccount);
            if (!no.matches("\\d{12,19}")) throw new Refuse("银行卡号有误");
            if (c.userRealname == null || c.userIdnumber == null) throw new Refuse("请填写持卡人信息");
            for (BankCard x : m.cards) if (x.bankAccount.equals(c.bankAccount) && x.bindStatus != 3) throw new Refuse("该银行卡已提交");
            if (r.file("cardImg") == null) throw new Refuse("请上传银行卡照片");
            String[] bin = bin(no);
            if (c.bankName == null || c.bankName.isEmpty()) c.bankName = bin == null ? "银行卡" : bin[1] + " " + bin[3];
            c.cardImg = s.savePic("bank", r.file("cardImg"));
            c.bankImg = c.cardImg;
            c.id = s.nextId();
            c.masterId = m.masterId;
            c.bindStatus = 0;
            c.verifyDesc = "";
            for (BankCard x : m.cards) x.isDefault = false;
            c.isDefault = true;
            m.cards.add(c);
            return "银行卡已提交审核";
        });

        srv.route("/sifu/toCash", r -> {
            Master m = s.master(r.l("masterId"));
            if (m.accountStatus != 3) throw new Refuse("您的账号尚未通过审核");
            String no = r.s("cardNum");
            BankCard card = null;
            for (BankCard c : m.cards) if (String.valueOf(c.bankAccount).equals(no)) card = c;
            if (card == null) throw new Refuse("银行卡不存在");
            if (card.bindStatus != 1) throw new Refuse("银行卡尚未绑定成功");
            if (m.extractCashPwd == null || m.extractCashPwd.isEmpty()) throw new Refuse("请先设置提现密码");
            if (!m.extractCashPwd.equalsIgnoreCase(r.s("extractCashPwd", ""))) throw new Refuse("提现密码错误");
            double money = Store.round(r.d("money", 0));
            if (money <= 0) throw new Refuse("请输入提现金额");
            if (money > m.amountUsableMoney) throw new Refuse("余额不足");
            m.amountUsableMoney = Store.round(m.amountUsableMoney - money);
            m.amountFreezeMoney = Store.round(m.amountFreezeMoney + money);
            String tail = no.substring(no.length() - 4);
            AccountLog a = s.accountLog(m, 4, 2, money, "提现", r.s("bankInfo", card.bankName) + " 尾号" + tail, "1");
            a.cardNum = no;
            return a;
        });

        srv.route("/sifu/checkExtractCashPwd", r -> {
            Master m = byPhone(s, r.s("phoneNumber"));
            if (m.extractCashPwd.isEmpty() || !m.extractCashPwd.equalsIgnoreCase(r.s("extractCashPwd", ""))) throw new Refuse("提现密码错误");
            return "密码正确";
        });

        srv.route("/sifu/eidtExtractCashPwd", r -> {
            Master m = byPhone(s, r.s("phoneNumber"));
            if (m.extractCashPwd.isEmpty() || !m.extractCashPwd.equalsIgnoreCase(r.s("oldExtractCashPwd", ""))) throw new Refuse("原提现密码错误");
            if (r.s("newExtractCashPwd") == null) throw new Refuse("请输入新密码");
            m.extractCashPwd = r.s("newExtractCashPwd").toLowerCase();
            return "提现密码修改成功";
        });

        srv.route("/common/withdrawCashVerifyCaptcha", r -> {
            Master m = byPhone(s, r.s("phoneNumber"));
            if (!s.captchaOk(m.phoneNumber, r.s("captcha"))) throw new Refuse("验证码错误或已过期");
            m.cashVerifiedAt = System.currentTimeMillis();
            return "验证成功";
        });

        srv.route("/sifu/getSifuMonthIncomeList", r -> {
            Master m = s.master(r.l("masterId"));
            int type = r.i("incomeType", 0);
            Date ref = Store.parseDate(r.s("date"));
            String month = Store.month(ref == null ? new Date() : ref), today = Store.day(new Date());
            double daily = 0, total = 0;
            List<Income> list = new ArrayList<Income>();
            for (Income i : s.incomes) {
                if (i.masterId != m.masterId || !typeOk(i, type)) continue;
                total += i.income;
                if (i.day.equals(today)) daily += i.income;
                if (i.day.startsWith(month)) list.add(0, i);
            }
            JsonObject o = new JsonObject();
            o.addProperty("dailyIncome", Store.round(daily));
            o.addProperty("cumulativeIncome", Store.round(total));
            o.addProperty("rate", beatRate(s, m, total, type));
            o.add("list", Http.GSON.toJsonTree(list));
            return o;
        });

        srv.route("/sifu/getSifuYearIncomeList", r -> {
            Master m = s.master(r.l("masterId"));
            int type = r.i("incomeType", 0);
            Map<String, Double> byMonth = new LinkedHashMap<String, Double>();
            for (int k = s.incomes.size() - 1; k >= 0; k--) {
                Income i = s.incomes.get(k);
                if (i.masterId != m.masterId || !typeOk(i, type)) continue;
                String key = i.day.substring(0, 7);
                byMonth.put(key, Store.round((byMonth.containsKey(key) ? byMonth.get(key) : 0) + i.income));
            }
            JsonArray a = new JsonArray();
            for (Map.Entry<String, Double> e : byMonth.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("year", Integer.parseInt(e.getKey().substring(0, 4)));
                o.addProperty("month", Integer.parseInt(e.getKey().substring(5)));
                o.addProperty("income", e.getValue());
                a.add(o);
            }
            return a;
        });

        srv.route("/sifu/getSifuIncomeRanking", r -> {
            final Master me = s.master(r.l("masterId"));
            int kind = r.i("sifuIncomeRankingType", 1);
            Date since = kind == 3 ? weekStart() : kind == 2 ? monthStart() : new Date(0);
            final Map<Long, Double> sums = new LinkedHashMap<Long, Double>();
            for (Master m : s.masters.values()) if (m.accountStatus == 3 || m == me) sums.put(m.masterId, 0.0);
            for (Income i : s.incomes)
                if (sums.containsKey(i.masterId) && !i.time.before(since)) sums.put(i.masterId, Store.round(sums.get(i.masterId) + i.income));
            List<Long> ids = rank(sums);
            JsonArray list = new JsonArray();
            for (int k = 0; k < ids.size() && k < 10; k++) {
                Master m = s.masters.get(ids.get(k));
                JsonObject o = new JsonObject();
                o.addProperty("rank", k + 1);
                o.addProperty("realName", displayName(m));
                o.addProperty("avatar", m.avatar);
                o.addProperty("income", sums.get(m.masterId));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("myIncome", sums.get(me.masterId));
            o.addProperty("rank", ids.indexOf(me.masterId) + 1);
            o.add("rankList", list);
            return o;
        });

        srv.route("/sifu/addSuggestion", r -> {
            Master m = s.master(r.l("masterId"));
            Store.Feedback f = new Store.Feedback();
            f.masterId = m.masterId;
            f.content = r.s("content");
            if (f.content == null) throw new Refuse("请输入反馈内容");
            if (r.file("file") != null) f.img = s.savePic("feedback", r.file("file"));
            f.time = new Date();
            s.feedback.add(f);
            return "感谢您的反馈";
        });

        srv.route("/bank/cardInfo", r -> {
            String no = r.s("cardnum", r.s("cardNum", r.s("cardInfo", "")));
            String[] b = bin(no.replace(" ", ""));
            JsonObject data = new JsonObject();
            if (b != null) {
                data.addProperty("bankname", b[1]);
                data.addProperty("cardname", b[2]);
                data.addProperty("cardtype", b[3]);
                data.addProperty("cardprefixnum", b[0]);
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.add("data", data);
            return new Http.Raw(o.toString(), "application/json;charset=UTF-8");
        });
    }

    static String[] bin(String no) {
        for (String[] b : BINS) if (no.startsWith(b[0])) return b;
        return null;
    }

    static Master byPhone(Store s, String phone) {
        Master m = s.byPhone(phone);
        if (m == null) throw new Refuse("该手机号未注册");
        return m;
    }

    static List<BankCard> cardsOf(Master m) {
        List<BankCard> l = new ArrayList<BankCard>(m.cards);
        Collections.reverse(l);
        return l;
    }

    static BankCard defaultCard(Master m) {
        for (BankCard c : m.cards) if (c.isDefault) return c;
        return null;
    }

    /** The app's filter (incomeType): 0 all, 1 rewards, 2 points exchange, 3 order income. */
    static boolean typeOk(Income i, int type) {
        return type < 1 || type > 3 || i.incomeType == new int[]{0, 1, 3, 2}[type];
    }

    /** Percent of the other masters whose income is below this one's. */
    static double beatRate(Store s, Master me, double mine, int type) {
        Map<Long, Double> sums = new LinkedHashMap<Long, Double>();
        for (Master m : s.masters.values()) if (m != me) sums.put(m.masterId, 0.0);
        for (Income i : s.incomes) if (sums.containsKey(i.masterId) && typeOk(i, type)) sums.put(i.masterId, sums.get(i.masterId) + i.income);
        if (sums.isEmpty()) return 0;
        int below = 0;
        for (double v : sums.values()) if (v < mine) below++;
        return Math.round(below * 1000.0 / sums.size()) / 10.0;
    }

    /** Ids ordered by value, highest first (ties: earlier id first). */
    static List<Long> rank(final Map<Long, ? extends Number> values) {
        List<Long> ids = new ArrayList<Long>(values.keySet());
        Collections.sort(ids, new Comparator<Long>() {
            public int compare(Long a, Long b) {
                int c = Double.compare(values.get(b).doubleValue(), values.get(a).doubleValue());
                return c != 0 ? c : a.compareTo(b);
            }
        });
        return ids;
    }

    static String displayName(Master m) {
        if (m.realName != null) return m.realName;
        if (m.nickName != null) return m.nickName;
        return AccountApi.mask(m.phoneNumber);
    }

    static Date weekStart() {
        Calendar c = dayStart();
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -back);
        return c.getTime();
    }

    static Date monthStart() {
        Calendar c = dayStart();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    static Calendar dayStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
