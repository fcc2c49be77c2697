/*
 * Part of the replacement server: the members' wallet (balance ZHYE, top-up orders, bills,
 * withdrawals), their bank cards and the 口令 that payments and withdrawals are checked with.
 */
package mlserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class WalletApi {
    static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /** The merchant key that Alipay orders are signed with here, made at start; it never leaves the server. */
    static final PrivateKey ALIPAY_KEY = newKey();

    static void register(MlServer s) {
        s.on("AddMemberPayOrder", r -> {
            synchronized (s) {
                JsonObject m = r.member();
                int type = r.getInt("payType", 0), money = r.getInt("PayMoney", 0);
                if (type != 1 && type != 2) return MlServer.fail("请选择支付方式");
                if (money <= 0) return MlServer.fail("充值金额必须大于0");
                String tradeNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                        + s.newId("payOrders");
                JsonObject order = new JsonObject();
                order.addProperty("ID", s.newId("payOrders"));
                order.addProperty("TradeNO", tradeNo);
                order.addProperty("_MemberID", m.get("ID").getAsString());
                order.addProperty("PayType", type);
                order.addProperty("PayMoney", money);
                order.addProperty("Status", "未支付");
                order.addProperty("CreateTime", now());
                s.table("payOrders").add(order);
                return MlServer.ok(payKeys(s, type, tradeNo, "妙练充值", money));
            }
        });
        s.on("GetMemberBillInfo", r -> {
            synchronized (s) {
                String id = r.member().get("ID").getAsString();
                JsonArray mine = new JsonArray();
                for (JsonElement e : s.table("bills")) {
                    JsonObject b = e.getAsJsonObject();
                    if (b.get("_MemberID").getAsString().equals(id)) mine.add(b);
                }
                JsonArray out = new JsonArray();
                for (JsonElement e : OrderApi.page(mine, r)) {
                    JsonObject b = s.pub(e.getAsJsonObject());
                    Calendar c = Calendar.getInstance();
                    c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(b.get("CreateTime").getAsString()));
                    // the app prints "本月" for "<this month>月", so other years carry their year
                    b.addProperty("Month", (c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? ""
                            : c.get(Calendar.YEAR) + "年") + (c.get(Calendar.MONTH) + 1) + "月");
                    b.addProperty("Week", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
                    out.add(b);
                }
                return MlServer.ok(out);
            }
        });
        s.on("GetBankCardList", r -> {
            synchronized (s) {
                String id = r.member().get("ID").getAsString();
                JsonArray mine = new JsonArray();
                for (JsonElement e : s.table("bankCards")) {
                    if (e.getAsJsonObject().get("_MemberID").getAsString().equals(id)) mine.add(e);
                }
                return MlServer.ok(s.pub(mine));
            }
        });
        s.on("GetBankList", r -> {
            synchronized (s) {
                r.member();
                return MlServer.ok(s.pub(s.table("banks")));
            }
        });
        s.on("AddBankCard", r -> {
            synchronized (s) {
                String id = r.member().get("ID").getAsString();
                JsonObject bank = s.find("banks", "BankID", r.get("BankID"));
                String no = r.get("CardNO").replace(" ", "");
                if (bank == null) return MlServer.fail("请选择银行");
                if (!no.matches("\\d{12,19}")) return MlServer.fail("银行卡号有误");
                if (r.get("CardName").trim().isEmpty()) return MlServer.fail("请输入持卡人姓名");
                for (JsonElement e : s.table("bankCards")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("_MemberID").getAsString().equals(id) && c.get("_CardNO").getAsString().equals(no)) {
                        return MlServer.fail("该银行卡已添加");
                    }
                }
                JsonObject card = new JsonObject();
                card.addProperty("CardID", newCardId(s));
                card.addProperty("_MemberID", id);
                card.addProperty("_BankID", bank.get("BankID").getAsString());
                card.addProperty("_CardNO", no);
                card.addProperty("_CardName", r.get("CardName").trim());
                card.addProperty("CardStr", bank.get("BankName").getAsString() + " 尾号" + no.substring(no.length() - 4));
                card.add("BankLogo", bank.get("BankLogo"));
                s.table("bankCards").add(card);
                return MlServer.ok(s.pub(card));
            }
        });
        s.on("CheckWorkLoginPass", r -> {
            synchronized (s) {
                String id = r.member().get("ID").getAsString();
                JsonObject p = s.find("payPasswords", "_MemberID", id);
                if (!id.equals(r.get("unionID")) || p == null || !p.get("_Password").getAsString().equals(r.get("Password"))) {
                    return MlServer.fail("密码错误");
                }
                return MlServer.ok(null);
            }
        });
        s.on("ApplyOutMoney", r -> {
            synchronized (s) {
                JsonObject m = r.member();
                String id = m.get("ID").getAsString();
                JsonObject card = s.find("bankCards", "CardID", r.get("CardID"));
                if (card == null || !card.get("_MemberID").getAsString().equals(id)) return MlServer.fail("请选择提现银行卡");
                double money, balance = m.get("ZHYE").getAsDouble();
                try {
                    money = Double.parseDouble(r.get("Money"));
                } catch (NumberFormatException e) {
                    return MlServer.fail("提现金额有误");
                }
                if (money <= 0) return MlServer.fail("提现金额不能为0！");
                if (money > balance) return MlServer.fail("余额不足");
                m.addProperty("ZHYE", String.format(Locale.US, "%.2f", balance - money));
                JsonObject bill = new JsonObject();
                bill.addProperty("ID", s.newId("bills"));
                bill.addProperty("_MemberID", id);
                bill.addProperty("_CardID", card.get("CardID").getAsString());
                bill.addProperty("PayMoney", money);
                bill.addProperty("RecordFlag", -2);
                bill.addProperty("TxFlag", "0");
                bill.addProperty("TxStr", "审核中");
                bill.addProperty("CreateTime", now());
                s.table("bills").add(bill);
                return MlServer.ok(null);
            }
        });
    }

    /**
     * What the app needs to pay tradeNo (money for body) by Alipay (type 1), with the order string
     * signed here as payInfo, or by WeChat (type 2).
     */
    static JsonObject payKeys(MlServer s, int type, String tradeNo, String body, double money) {
        JsonObject out = new JsonObject();
        if (type == 1) {
            JsonObject ali = s.settings.getAsJsonObject("alipay");
            out.addProperty("tradeNO", tradeNo);
            out.addProperty("notifyURL", s.url() + ali.get("notifyURL").getAsString());
            out.addProperty("partner", ali.get("partner").getAsString());
            out.addProperty("seller", ali.get("seller").getAsString());
            out.addProperty("payInfo", signedOrder(ali.get("partner").getAsString(), ali.get("seller").getAsString(),
                    tradeNo, body, money, out.get("notifyURL").getAsString()));
            out.addProperty("getScore", "0");
        } else {
            JsonObject wx = s.settings.getAsJsonObject("wxpay");
            out.addProperty("tradeno", tradeNo);
            out.addProperty("partnerid", wx.get("partnerid").getAsString());
            out.addProperty("appid", wx.get("appid").getAsString());
            // The prepay id and, below, the sign are random tokens in this stub, unlike WeChat
            // Pay, where the prepay id comes back from the merchant's unified order request and
            // the sign is a hash computed over the payment fields with the merchant's API key.
            out.addProperty("prepayid", "wx" + MlServer.token());
            out.addProperty("packages", wx.get("packages").getAsString());
            out.addProperty("noncestr", MlServer.token());
            out.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            out.addProperty("sign", MlServer.token().toUpperCase());
        }
        return out;
    }

    /** Alipay's order string for the app's PayTask, with its RSA (SHA1WithRSA) sign. */
    static String signedOrder(String partner, String seller, String tradeNo, String body, double money, String notifyUrl) {
        String order = "partner=\"" + partner + "\"&seller_id=\"" + seller + "\"&out_trade_no=\"" + tradeNo
                + "\"&subject=\"妙练订单" + tradeNo + "\"&body=\"" + body + "\"&total_fee=\""
                + String.format(Locale.US, "%.2f", money) + "\"&notify_url=\"" + notifyUrl
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"&return_url=\"m.alipay.com\"";
        try {
            Signature sign = Signature.getInstance("SHA1WithRSA");
            sign.initSign(ALIPAY_KEY);
            sign.update(order.getBytes(StandardCharsets.UTF_8));
            return order + "&sign=\"" + URLEncoder.encode(Base64.getEncoder().encodeToString(sign.sign()), "UTF-8")
                    + "\"&sign_type=\"RSA\"";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String newCardId(MlServer s) {
        int max = 0;
        for (JsonElement e : s.table("bankCards")) max = Math.max(max, e.getAsJsonObject().get("CardID").getAsInt());
        return String.valueOf(max + 1);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private static PrivateKey newKey() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            // A new key pair is made each time the server starts, and its public half goes
            // nowhere; Alipay checks an order's sign against the public key the merchant has
            // registered with it, so payInfo signed here does not verify there.
            g.initialize(1024);
            return g.generateKeyPair().getPrivate();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
