/*
 * Keeps the app backend's state in memory and answers its API calls. call passes a route to a
 * handler, which reads fields from the request JSON, changes accounts, orders, messages and
 * progress entries, and returns a Reply. A Fail thrown below call becomes a Reply with success
 * false and the Fail's message, and an unknown route gives null. The flows need calls in order:
 * register and getPass need a code from user/getIdentifyCode, and a loan needs a fengqi/fengQiFee
 * quote for the same product, price and term plus a type 4 code. Public synchronized hooks let
 * tests set review results, orders and referrals directly.
 */
package com.ralvavio.hzf.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in backend's state, kept in memory, and its answer to each call (see StubServer).
 * Every method is synchronized: calls come from the server thread, test hooks from the test's.
 */
public abstract class StubBackend {
    static final Gson GSON = new Gson();
    static final double MONTH_RATE = 0.02, DAY_RATE = 0.001;
    static final String[] ITEMS_1 = {"1", "6", "4", "21", "2", "9", "5", "8"}, ITEMS_2 = {"22", "23", "24"};
    static final String[][] REQUIRED = {{"1", "个人资料完善"}, {"6", "联系人信息"}, {"4", "个人照片上传"},
            {"9", "收款银行卡绑定"}, {"5", "钱包开通录音"}};
    static final int[] ORDER_STATUS = {0, -96, 99, 1, -99};
    static final String[] ORDER_DESC = {"待签约", "审核中", "还款中", "已结清", "已拒绝"};
    static final String[] ORDER_COLOR = {"blue", "orange", "green", "black", "red"};
    static final String[] ORDER_CHECK = {"借款合同待签署", "借款申请审核中", "审核通过，已放款", "借款已结清", "很抱歉，借款申请未通过审核"};

    /** Base URL of this server, e.g. http://127.0.0.1:8080/ ; the API lives under base + "api/". */
    public final String base;
    final JsonObject config;
    final JsonObject tenants;
    final Map<String, Account> users = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Today's quotes by product, price and term: a quote request carries no mobile. */
    final Map<String, Quote> quotes = new HashMap<>();
    final Random random = new Random();
    int seq = 1000;
    int version = 1;

    StubBackend(String base) {
        this.base = base;
        config = new JsonParser().parse(CONFIG.replace("$BASE", base)).getAsJsonObject();
        tenants = new JsonParser().parse(TENANTS.replace("$BASE", base)).getAsJsonObject();
    }

    /** A user; its non-transient fields are the app's model.User. */
    static class Account {
        String mobile, name, province, city, sfz, face, bank, bankno, addtime, lastlogin;
        String htpath, htconfirm, preservationId;
        int amount, qblimit, fqlimit, canfenqi, newmsg;
        transient String password;
        transient int rate = -1, contract;
        transient Map<String, Integer> items = new HashMap<>();
        transient PersonInfo info = new PersonInfo();
        transient Card card;
        transient JsonArray contacts;
        transient String audio;
        transient double lat, lng;
        transient JsonObject device;
        transient List<Order> orders = new ArrayList<>();
        transient List<Message> messages = new ArrayList<>();
        transient List<Progress> progress = new ArrayList<>();
        transient List<Referral> referrals = new ArrayList<>();
        transient List<Object> feedback = new ArrayList<>(), bookings = new ArrayList<>();
        transient List<String> events = new ArrayList<>();
    }

    static class PersonInfo {
        String name = "", sfz = "", sfz_front = "", sfz_back = "", school = "", grade = "", address = "",
                family = "", qq = "", weixin = "", mobile2 = "";
    }

    static class Card {
        String url, bank, bankno;
    }

    static class Sms {
        String mobile, code;
        int type;
        long time;
        boolean used;
    }

    static class Quote {
        int price, fwf;
        double fee;
        String divide, first = "0", monpay = "0", backdate = "";
    }

    static class Order {
        String id, title, price, first = "0", monpay, divide, addtime, bz = "", check, status_desc, status_color;
        int status;
        long next_paytime;
        List<PayBack> repayment = new ArrayList<>();
        transient boolean monthly, deleted;
    }

    static class PayBack {
        String remark, money, fee, addtime;
    }

    static class Message {
        String id, name = "系统消息", content, addtime, isread = "0", type = "1", toid = "0", fromid = "0";
    }

    static class Progress {
        String addtime, bz;
    }

    static class Referral {
        String content, fromname, addtime;
        int status;
        transient int reward;
    }

    static class Reply {
        final boolean success;
        final String msg;
        final Object data;

        Reply(boolean success, String msg, Object data) {
            this.success = success;
            this.msg = msg;
            this.data = data;
        }
    }

    /** A refusal: answered as success false with this message. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** Answers the call at route ("user/login" …) with a Reply, or plain JSON; null for no such call. */
    synchronized Object call(String route, JsonObject q) {
        try {
            switch (route) {
                case "user/getIdentifyCode": return identifyCode(q);
                case "user/register": return register(q);
                case "user/login": return login(q);
                case "user/getPass": return getPass(q);
                case "user/location": return location(q);
                case "app/getConfig": return ok("成功", config);
                case "app/getUpdateApp": return update();
                case "app/getnotice": return notices();
                case "app/getTenants": return ok("成功", tenants.get("0"));
                case "order/getTenants_2": return tenants(q);
                case "auth/progress": return ok("成功", page(user(q).progress, num(q, "page"), 10));
                case "auth/SaveSales": return saveSales(q);
                case "fengqi/fengQiFee": return fee(q);
                case "fengqi/fenqiContact": return fenqiContact(q);
                case "fengqi/getCash": return getCash(q);
                case "fengqi/createContact": return ok("成功", map("url", contractUrl(user(q))));
                case "newauth/getStatus": return ok("成功", map("status", user(q).rate));
                case "newauth/getlimit":
                case "newauth/refreshAmount": return limits(q);
                case "newauth/getPromoteItem": return items(q);
                case "newauth/getSingleStatus": return singleItem(q);
                case "newauth/getsiging": return signing(q);
                case "newauth/submitAudit": return submitAudit(q);
                case "newauth/getPersonInfo": return ok("成功", user(q).info);
                case "newauth/submitInfo_v2": return submitInfo(q);
                case "newauth/getFaceIcon": return ok("成功", map("url", nvl(user(q).face)));
                case "newauth/saveFaceIcon_v2": return saveFace(q);
                case "newauth/getBanks": return ok("成功", user(q).card);
                case "newauth/saveBankCard_v2": return saveBankCard(q);
                case "newauth/saveLinkMan_v2": return saveLinkMan(q);
                case "newauth/saveAudio_v2": return saveAudio(q);
                case "order/getOrderLists": return orders(q);
                case "order/orderDetail": return ok("成功", order(user(q), str(q, "id")));
                case "order/delOrder": return delOrder(q);
                case "other/getMessage": return messages(q);
                case "other/getRecommandList": return ok("成功", page(user(q).referrals, num(q, "page"), num(q, "size")));
                case "other/getpromote": return promote(q);
                case "other/feedBack": return feedBack(q);
                case "other/deviceInfo": return device(q);
                case "other/analysis": return analysis(q);
                default: return null;
            }
        } catch (Fail f) {
            return new Reply(false, f.getMessage(), null);
        }
    }

    // ---- user/ : SMS codes, register, login, password, location

    Reply identifyCode(JsonObject q) {
        String mobile = str(q, "mobile");
        int type = num(q, "type");
        if (!mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        if (type != 1 && type != 3 && type != 4) throw new Fail("验证码类型错误");
        if (type == 1 && users.containsKey(mobile)) throw new Fail("该手机号已注册，请直接登录");
        if (type != 1 && !users.containsKey(mobile)) throw new Fail("该手机号尚未注册");
        long now = System.currentTimeMillis();
        for (Sms s : sms.values()) {
            if (s.mobile.equals(mobile) && s.type == type && !s.used && now - s.time < 60000) {
                throw new Fail("验证码已发送，请60秒后再试");
            }
        }
        Sms s = new Sms();
        s.mobile = mobile;
        s.type = type;
        s.time = now;
        s.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        String number = UUID.randomUUID().toString().replace("-", "");
        sms.put(number, s);
        lastCodes.put(mobile, s.code);
        // No text message goes out here: the code is only printed to standard output and kept in
        // lastCodes, where tests read it through lastCode.
        System.out.println("SMS to " + mobile + ": " + s.code);
        return ok("验证码已发送", map("number", number));
    }

    /** Checks the typed code against the SMS record the app's number names, and uses it up. */
    void checkCode(JsonObject q, int type, String mobile) {
        Sms s = sms.get(str(q, "number"));
        if (s == null || s.used || s.type != type || !s.mobile.equals(mobile)
                || System.currentTimeMillis() - s.time > 600000) {
            throw new Fail("验证码已失效，请重新获取");
        }
        if (!s.code.equals(str(q, "code"))) throw new Fail("验证码错误");
        s.used = true;
    }

    Reply register(JsonObject q) {
        String mobile = str(q, "mobile");
        if (users.containsKey(mobile)) throw new Fail("该手机号已注册，请直接登录");
        checkPassword(q);
        checkCode(q, 1, mobile);
        Account a = new Account();
        a.mobile = mobile;
        a.name = str(q, "name");
        a.province = str(q, "province");
        a.city = str(q, "city");
        a.password = hash(str(q, "password"));
        a.addtime = String.valueOf(secs());
        a.info.name = a.name;
        users.put(mobile, a);
        message(a, "欢迎注册，完成授信认证即可申请借款");
        return ok("注册成功", null);
    }

    Reply login(JsonObject q) {
        Account a = users.get(str(q, "mobile"));
        if (a == null) throw new Fail("用户不存在，请先注册");
        if (!a.password.equals(hash(str(q, "password")))) throw new Fail("手机号或密码错误");
        a.lastlogin = String.valueOf(secs());
        return ok("登录成功", refresh(a));
    }

    Reply getPass(JsonObject q) {
        Account a = users.get(str(q, "mobile"));
        if (a == null) throw new Fail("该手机号尚未注册");
        checkPassword(q);
        checkCode(q, 3, a.mobile);
        a.password = hash(str(q, "password"));
        return ok("密码修改成功", null);
    }

    void checkPassword(JsonObject q) {
        if (str(q, "password").length() < 6) throw new Fail("密码不能少于6位");
    }

    Reply location(JsonObject q) {
        Account a = user(q);
        a.lat = dbl(q, "lat");
        a.lng = dbl(q, "lng");
        if (a.lat != 0 || a.lng != 0) a.items.put("8", 3);
        return ok("位置已更新", null);
    }

    // ---- app/ : update, notices, tenants

    JsonObject update() {
        JsonObject android = new JsonObject();
        android.addProperty("version", String.valueOf(version));
        android.addProperty("desc", "1.优化借款流程\n2.修复已知问题");
        android.addProperty("url", base + "files/app.apk");
        JsonObject o = new JsonObject();
        o.add("android", android);
        return o;
    }

    /** The latest loans paid out, as the scrolling announcement. */
    Reply notices() {
        List<Object> list = new ArrayList<>();
        for (Account a : users.values()) {
            for (Order o : a.orders) {
                if (o.status == 99 || o.status == 1) {
                    String mobile = a.mobile.substring(0, 3) + "****" + a.mobile.substring(7);
                    list.add(map("content", "用户" + mobile + "成功借款" + o.price + "元"));
                }
            }
        }
        return ok("成功", page(list, 1, 10));
    }

    Reply tenants(JsonObject q) {
        JsonElement list = tenants.get(str(q, "type"));
        if (list == null) throw new Fail("暂无该类产品");
        return ok("成功", list);
    }

    // ---- fengqi/ and auth/SaveSales : quotes, loans, contracts, bookings

    /** The product a quote or loan is for, by the app's type and type2; null for none. */
    static String product(int type, int type2) {
        return type == 1 ? "现金分期" : type != 101 ? null : type2 == 102 ? "快速贷" : type2 == 1 ? "循环贷" : null;
    }

    /** Why the user (null: anyone) may not borrow price over n months or days of product; null if they may. */
    String loanError(Account a, String product, int price, int n) {
        int end = config.get("tx_end").getAsInt();
        if (product == null) return "借款产品不存在";
        if (a != null && a.rate != 99) return "您的钱包尚未通过审核";
        if (a != null && !product.equals("快速贷") && a.qblimit < 2000) return "您目前处于新手阶段，暂时无法使用" + product + "功能";
        if (product.equals("现金分期") && (price < 2000 || price > end || n < 2 || n > config.get("fq_month").getAsInt())
                || product.equals("快速贷") && (price < 500 || price > 1000 || n != 7 && n != 14)
                || product.equals("循环贷") && (price < 1000 || price > end || n != 30)) {
            return "借款金额或期限不正确";
        }
        if (a != null && price > a.amount) return "您的可用额度不足";
        return null;
    }

    Reply fee(JsonObject q) {
        String product = product(num(q, "type"), num(q, "type2"));
        Quote f = new Quote();
        f.price = num(q, "price");
        f.divide = str(q, "divide");
        int n = num(q, "divide");
        String error = loanError(null, product, f.price, n);
        if (error != null) return new Reply(false, error, f);
        f.fwf = (int) Math.round(f.price * config.get("tx_fee").getAsDouble());
        Calendar c = Calendar.getInstance();
        if (product.equals("现金分期")) {
            f.fee = round2(f.price * MONTH_RATE * n);
            f.monpay = money((f.price + f.fee) / n);
            c.add(Calendar.MONTH, 1);
        } else {
            f.fee = round2(f.price * DAY_RATE * n);
            f.monpay = money(f.price + f.fee);
            c.add(Calendar.DAY_OF_MONTH, n);
        }
        f.backdate = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
        quotes.put(product + f.price + "/" + f.divide, f);
        return ok("费用计算成功", f);
    }

    /** Checks a loan against the quote for its terms and the SMS code, then uses the code up. */
    Quote checkLoan(JsonObject q, Account a, String product, int price) {
        String error = loanError(a, product, price, num(q, "divide"));
        if (error != null) throw new Fail(error);
        Quote f = quotes.get(product + price + "/" + str(q, "divide"));
        if (f == null) throw new Fail("借款费用已变化，请重新获取验证码");
        checkCode(q, 4, a.mobile);
        return f;
    }

    Reply fenqiContact(JsonObject q) {
        Account a = refresh(user(q));
        Quote f = checkLoan(q, a, "现金分期", num(q, "price"));
        Order o = newOrder(a, f.price + "元借款", f.price, f.divide, f.monpay, true, 0);
        o.bz = str(q, "bz");
        progress(a, "现金分期" + f.price + "元申请已提交，请签署借款合同");
        message(a, "您的现金分期" + f.price + "元借款合同已生成，请尽快签署");
        return ok("电子合同已生成", map("url", base + "api/contract/sign/" + o.id));
    }

    Reply getCash(JsonObject q) {
        Account a = refresh(user(q));
        String product = product(101, num(q, "type2"));
        String divide = str(q, "divide");
        Quote f = checkLoan(q, a, product, num(q, "money"));
        Order o = newOrder(a, f.price + "元" + product + "(" + divide + "天)", f.price, divide, f.monpay, false, -96);
        o.bz = str(q, "yongtu");
        for (JsonElement t : config.getAsJsonArray("jk_type")) {
            if (o.bz.equals(str(t.getAsJsonObject(), "code"))) o.bz = str(t.getAsJsonObject(), "name");
        }
        progress(a, "提现申请已提交，等待审核");
        message(a, "您申请的" + o.title + "已提交，请等待审核");
        return ok("申请成功", null);
    }

    String contractUrl(Account a) {
        return base + (a.contract == 2 ? "api/contract/viewpdf/" : "api/contract/wallet/") + a.mobile;
    }

    Reply saveSales(JsonObject q) {
        Account a = user(q);
        if (num(q, "money") < 50000) throw new Fail("大额预约金额最低为50000");
        boolean photo = false;
        for (JsonElement e : q.has("imgs") ? q.getAsJsonArray("imgs") : new JsonArray()) {
            photo |= !e.isJsonNull() && !e.getAsString().isEmpty();
        }
        if (!photo) throw new Fail("抵押物照片不能为空");
        a.bookings.add(q);
        progress(a, "大额预约" + str(q, "money") + "元已提交，等待客服联系");
        return ok("预约成功，客服将尽快与您联系", null);
    }

    // ---- newauth/ : status, limits, authentication items

    Reply limits(JsonObject q) {
        Account a = refresh(user(q));
        return ok("成功", map("fqlimit", a.fqlimit, "qblimit", a.qblimit, "amount", a.amount, "canfenqi", a.canfenqi));
    }

    Reply items(JsonObject q) {
        Account a = user(q);
        List<Object> list = new ArrayList<>();
        for (String id : num(q, "type") == 2 ? ITEMS_2 : ITEMS_1) {
            list.add(map("itemid", id, "rzstatus", a.items.getOrDefault(id, 1)));
        }
        return ok("成功", list);
    }

    Reply singleItem(JsonObject q) {
        Account a = user(q);
        String id = str(q, "itemid");
        if (!List.of(num(q, "type") == 2 ? ITEMS_2 : ITEMS_1).contains(id)) throw new Fail("认证项不存在");
        return ok("成功", new ArrayList<>(List.of(map("itemid", id, "rzstatus", a.items.getOrDefault(id, 1)))));
    }

    Reply signing(JsonObject q) {
        Account a = user(q);
        return ok("成功", map("status", a.contract, "url", contractUrl(a)));
    }

    Reply submitAudit(JsonObject q) {
        Account a = user(q);
        if (a.rate == 2) throw new Fail("您的资料正在审核中，请耐心等待");
        if (a.rate != -1 && a.rate != -99) throw new Fail("您的授信审核已完成，无需重复提交");
        List<String> missing = new ArrayList<>();
        for (String[] item : REQUIRED) {
            if (a.items.getOrDefault(item[0], 1) != 3) missing.add(item[1]);
        }
        if (!missing.isEmpty()) throw new Fail("请先完成：" + String.join("、", missing));
        a.rate = 2;
        progress(a, "授信资料已提交，等待初审");
        message(a, "您的授信资料已提交，我们将尽快为您审核");
        return ok("提交成功，请耐心等待审核", null);
    }

    /** Refuses changes to the profile and photo once the wallet is signed or approved. */
    void checkEditable(Account a, String what) {
        if (a.rate == 99) throw new Fail("您的钱包已通过,不能修改" + what);
        if (a.rate == -96) throw new Fail("您的钱包正在审核,暂时不能修改" + what);
    }

    Reply submitInfo(JsonObject q) {
        Account a = user(q);
        checkEditable(a, "个人资料");
        PersonInfo info = GSON.fromJson(q, PersonInfo.class);
        if (!info.sfz.matches("\\d{17}[\\dXx]")) throw new Fail("身份证号格式不正确");
        if (info.sfz_front.isEmpty() && info.sfz_back.isEmpty()) throw new Fail("身份证照片不能为空");
        a.info = info;
        a.name = info.name;
        a.sfz = info.sfz;
        a.items.put("1", 3);
        return ok("保存成功", null);
    }

    Reply saveFace(JsonObject q) {
        Account a = user(q);
        checkEditable(a, "个人照片");
        if (str(q, "url").isEmpty()) throw new Fail("请先上传照片");
        a.face = str(q, "url");
        a.items.put("4", 3);
        return ok("保存成功", null);
    }

    Reply saveBankCard(JsonObject q) {
        Account a = user(q);
        Card c = GSON.fromJson(q, Card.class);
        if (nvl(c.url).isEmpty()) throw new Fail("请先上传银行卡照片");
        if (!codes("bankcode").contains(c.bank)) throw new Fail("请选择开户行");
        if (c.bankno == null || !c.bankno.matches("\\d{12,19}")) throw new Fail("银行卡号格式不正确");
        a.card = c;
        a.bank = c.bank;
        a.bankno = c.bankno;
        a.items.put("9", 3);
        return ok("绑定成功", null);
    }

    Reply saveLinkMan(JsonObject q) {
        Account a = user(q);
        JsonArray list = q.has("list") ? q.getAsJsonArray("list") : new JsonArray();
        if (list.size() == 0) throw new Fail("请添加联系人");
        List<String> relations = codes("cmr_lxr");
        relations.addAll(codes("cmr_jhr"));
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "name").trim().isEmpty() || !relations.contains(str(c, "relation"))) throw new Fail("请填写联系人姓名和关系");
            if (!str(c, "mobile").matches("1\\d{10}")) throw new Fail("联系人手机号格式不正确");
        }
        a.contacts = list;
        a.items.put("6", 3);
        return ok("保存成功", null);
    }

    Reply saveAudio(JsonObject q) {
        Account a = user(q);
        if (str(q, "url").isEmpty()) throw new Fail("请先录音");
        a.audio = str(q, "url");
        a.items.put("5", 3);
        return ok("保存成功", null);
    }

    // ---- order/ : lists (0 all, 1 open, 2 closed), detail, delete

    static boolean open(int status) {
        return status == 0 || status == -96 || status == 99;
    }

    Reply orders(JsonObject q) {
        Account a = user(q);
        int type = num(q, "type");
        List<Order> list = new ArrayList<>();
        for (Order o : a.orders) {
            if (!o.deleted && (type == 0 || type == 1 && open(o.status) || type == 2 && !open(o.status))) list.add(o);
        }
        return ok("成功", page(list, num(q, "page"), num(q, "size")));
    }

    Order order(Account a, String id) {
        for (Order o : a.orders) {
            if (o.id.equals(id) && !o.deleted) return o;
        }
        throw new Fail("订单不存在");
    }

    Reply delOrder(JsonObject q) {
        Order o = order(user(q), str(q, "id"));
        if (open(o.status)) throw new Fail("该订单尚未结束，不能删除");
        o.deleted = true;
        return ok("删除成功", null);
    }

    Order newOrder(Account a, String title, int price, String divide, String monpay, boolean monthly, int status) {
        Order o = new Order();
        o.id = String.valueOf(++seq);
        o.title = title;
        o.price = String.valueOf(price);
        o.divide = divide;
        o.monpay = monpay;
        o.monthly = monthly;
        o.addtime = now();
        setStatus(o, status);
        a.orders.add(0, o);
        return o;
    }

    void setStatus(Order o, int status) {
        int i = 0;
        while (ORDER_STATUS[i] != status) i++;
        o.status = status;
        o.status_desc = ORDER_DESC[i];
        o.status_color = ORDER_COLOR[i];
        o.check = ORDER_CHECK[i];
        o.next_paytime = status != 99 ? 0 : secs() + 86400L * (o.monthly ? 30 : Integer.parseInt(o.divide));
    }

    // ---- other/ : messages, referrals, feedback, device and funnel records

    Reply messages(JsonObject q) {
        List<Message> list = page(user(q).messages, num(q, "page"), num(q, "size"));
        for (Message m : list) m.isread = "1";
        return ok("成功", list);
    }

    Reply promote(JsonObject q) {
        Account a = user(q);
        int total = 0;
        for (Referral r : a.referrals) {
            if (r.status == 0) {
                total += r.reward;
                r.status = 1;
            }
        }
        if (total == 0) throw new Fail("暂无可提现的推广奖励");
        message(a, "推广奖励" + total + "元已申请提现");
        return ok("已申请提现" + total + "元", null);
    }

    Reply feedBack(JsonObject q) {
        Account a = user(q);
        if (str(q, "content").trim().isEmpty()) throw new Fail("内容不能为空");
        a.feedback.add(map("content", str(q, "content"), "addtime", now()));
        return ok("感谢您的反馈，我们会尽快处理", null);
    }

    Reply device(JsonObject q) {
        user(q).device = q;
        return ok("成功", null);
    }

    Reply analysis(JsonObject q) {
        user(q).events.add(str(q, "type"));
        return ok("成功", null);
    }

    /** Stores an uploaded file and answers its public URL. */
    synchronized Reply upload(String filename, byte[] bytes) {
        int dot = filename.lastIndexOf('.');
        String name = ++seq + (dot < 0 ? ".bin" : filename.substring(dot));
        files.put(name, bytes);
        return ok("上传成功", base + "files/" + name);
    }

    // ---- hooks for tests: states the app cannot reach by itself

    /** The last SMS code sent to mobile, whatever its purpose. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /**
     * A review's outcome: sets the credit status (-1, 2, 0, -96, 99, -99, 1) and limits; 0 asks for
     * the wallet contract, -96 and 99 mean it is signed.
     */
    public synchronized void setStatus(String mobile, int status, int qblimit, int fqlimit) {
        Account a = users.get(mobile);
        a.rate = status;
        a.qblimit = qblimit;
        a.fqlimit = fqlimit;
        a.contract = status == 0 ? 1 : status == -96 || status == 99 ? 2 : a.contract;
        String text = status == 0 ? "初审通过，请签订钱包电子合同" : status == 99 ? "钱包审核通过，额度" + fqlimit + "元"
                : status == -99 || status == 1 ? "很抱歉，您的授信申请未通过审核" : "授信状态已更新";
        progress(a, text);
        message(a, text);
    }

    /** Adds a 3-month loan of price with the given order status (a closed one is fully repaid); returns its id. */
    public synchronized String addOrder(String mobile, int price, int status) {
        Account a = users.get(mobile);
        Order o = newOrder(a, price + "元借款", price, "3", money(price * (1 + 3 * MONTH_RATE) / 3), true, status);
        for (int i = 1; status == 1 && i <= 3; i++) {
            PayBack p = new PayBack();
            p.remark = "第" + i + "期";
            p.money = o.monpay;
            p.fee = "0";
            p.addtime = now();
            o.repayment.add(p);
        }
        return o.id;
    }

    /** Records that newcomer registered through mobile's share link, worth reward yuan. */
    public synchronized void addReferral(String mobile, String newcomer, int reward) {
        Referral r = new Referral();
        r.content = "推荐好友" + newcomer + "注册，奖励" + reward + "元";
        r.fromname = users.get(mobile).name;
        r.addtime = now();
        r.reward = reward;
        users.get(mobile).referrals.add(0, r);
    }

    /** Sets the version code of the latest release (1 = the app's own). */
    public synchronized void setVersion(int version) {
        this.version = version;
    }

    /** An operator's verdict on an auth item: sets its rzstatus (1, 2 or 3). */
    public synchronized void setItem(String mobile, String itemid, int rzstatus) {
        users.get(mobile).items.put(itemid, rzstatus);
    }

    /** The funnel events (analysis codes) the app reported for mobile, oldest first. */
    public synchronized List<String> events(String mobile) {
        return new ArrayList<>(users.get(mobile).events);
    }

    /** The feedback mobile sent, oldest first: maps of content and addtime. */
    public synchronized List<Object> feedback(String mobile) {
        return new ArrayList<>(users.get(mobile).feedback);
    }

    // ---- helpers

    Account user(JsonObject q) {
        Account a = users.get(str(q, "mobile"));
        if (a == null) throw new Fail("用户不存在，请重新登录");
        return a;
    }

    /** Fills the figures the server computes: available amount, instalment flag, unread count. */
    Account refresh(Account a) {
        int used = 0;
        for (Order o : a.orders) {
            if (!o.deleted && open(o.status)) used += Integer.parseInt(o.price);
        }
        a.amount = a.rate == 99 ? Math.max(0, a.fqlimit - used) : 0;
        a.canfenqi = a.amount >= config.get("fq_min").getAsInt() ? 1 : 0;
        a.newmsg = 0;
        for (Message m : a.messages) {
            if (m.isread.equals("0")) a.newmsg++;
        }
        return a;
    }

    void message(Account a, String text) {
        Message m = new Message();
        m.id = String.valueOf(++seq);
        m.content = text;
        m.addtime = now();
        a.messages.add(0, m);
    }

    void progress(Account a, String text) {
        Progress p = new Progress();
        p.addtime = now();
        p.bz = text;
        a.progress.add(0, p);
    }

    /** The codes of a config list (bankcode, cmr_lxr …), as text. */
    List<String> codes(String key) {
        List<String> codes = new ArrayList<>();
        for (JsonElement e : config.getAsJsonArray(key)) codes.add(str(e.getAsJsonObject(), "code"));
        return codes;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (Math.max(page, 1) - 1) * (size > 0 ? size : 10);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + (size > 0 ? size : 10))));
    }

    static Reply ok(String msg, Object data) {
        return new Reply(true, msg, data);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static String str(JsonObject q, String key) {
        JsonElement e = q.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject q, String key) {
        String s = str(q, key);
        return s.matches("-?\\d+") ? Integer.parseInt(s) : 0;
    }

    static double dbl(JsonObject q, String key) {
        String s = str(q, key);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    static String nvl(String s) {
        return s == null ? "" : s;
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static long secs() {
        return System.currentTimeMillis() / 1000;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return new BigInteger(1, digest).toString(16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static final String CONFIG = """
            {"announce": "完成授信认证即可获得借款额度，按时还款可提升额度",
             "banner_ads": [{"id": 1, "thumb": "$BASEfiles/banner.png", "url": "$BASEapi/page/1"},
                            {"id": 2, "thumb": "$BASEfiles/banner.png", "url": "$BASEapi/page/2"}],
             "kf_phone": "4008001234", "kf_qq": "800012345", "kf_weixin": "wallet_kefu",
             "share_content": "注册即可申请借款，最快当天到账", "share_pic": "$BASEfiles/banner.png",
             "share_url": "$BASEapi/share", "share_url_user": "$BASEapi/share?ref=",
             "image_url": "$BASEfiles/banner.png", "to_url": "$BASEapi/page/3",
             "baoquan_hint": "电子合同由第三方平台保全，签署后即具有法律效力",
             "confirm_hint": "请确认借款信息无误后签署合同", "notice_info": "请按时还款，逾期将影响您的信用",
             "record_hint": "请朗读：本人自愿开通钱包，并承诺按时还款",
             "tx_start": 1000, "tx_end": 5000, "tx_interval": 100, "tx_fee": 0.05, "tx_remain": 0,
             "fq_month": 12, "fq_min": 2000, "fenqi_ads": [], "home_ads": [],
             "jk_type": [{"name": "日常消费", "code": "1"}, {"name": "装修", "code": "2"},
                         {"name": "教育培训", "code": "3"}, {"name": "旅游", "code": "4"}],
             "bankcode": [{"name": "招商银行", "code": "1"}, {"name": "工商银行", "code": "2"},
                          {"name": "建设银行", "code": "3"}, {"name": "农业银行", "code": "4"}],
             "cmr_lxr": [{"name": "朋友", "code": 4}, {"name": "同事", "code": 5}, {"name": "同学", "code": 6}],
             "cmr_jhr": [{"name": "父母", "code": 1}, {"name": "配偶", "code": 2}, {"name": "子女", "code": 3}]}
            """;

    /** Partner products by category: "0" loans (the tenants tab), "1" credit cards. */
    static final String TENANTS = """
            {"0": [{"type": "热门推荐", "data": [
                     {"type": "0", "name": "极速借款", "url": "$BASEapi/page/41", "logo": "$BASEfiles/banner.png"},
                     {"type": "0", "name": "工薪贷", "url": "$BASEapi/page/42", "logo": "$BASEfiles/banner.png"}]},
                   {"type": "小额贷款", "data": [
                     {"type": "0", "name": "学生分期", "url": "$BASEapi/page/43", "logo": "$BASEfiles/banner.png"}]}],
             "1": [{"type": "信用卡", "data": [
                     {"type": "1", "name": "白金信用卡", "url": "$BASEapi/page/51", "logo": "$BASEfiles/banner.png"},
                     {"type": "1", "name": "青年信用卡", "url": "$BASEapi/page/52", "logo": "$BASEfiles/banner.png"}]}]}
            """;
}
