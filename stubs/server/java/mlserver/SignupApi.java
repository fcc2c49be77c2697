/*
 * Part of the replacement server: driving schools with their places and prices, sign-ups, the
 * exam-fee subjects of each city and the fees each member has paid.
 */
package mlserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class SignupApi {

    static void register(MlServer s) {
        // FilterFlag 0: nearest first (in table order without a position); 1: most places taken first
        s.on("GetSchoolList", r -> {
            synchronized (s) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : s.table("schools")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("_CityID").getAsString().equals(r.get("CityID")) && (r.get("DistrictID").isEmpty()
                            || o.get("_DistrictID").getAsString().equals(r.get("DistrictID")))) list.add(o);
                }
                if (r.getInt("FilterFlag", 0) == 1) {
                    list.sort(Comparator.comparingInt(o -> o.get("LeaveMeNum").getAsInt() - o.get("MeNum").getAsInt()));
                } else if (!r.get("WeiDu").isEmpty()) {
                    list.sort(Comparator.comparingDouble(o -> Double.parseDouble(InfoApi.juLi(r, o))));
                }
                JsonArray out = new JsonArray();
                for (JsonObject o : list) out.add(s.pub(o));
                return MlServer.ok(out);
            }
        });
        s.on("BaoMing", r -> {
            synchronized (s) {
                JsonObject m = r.member();
                JsonObject school = s.find("schools", "ID", r.get("Bm_SchoolID"));
                int type = r.getInt("payType", -1);
                if (school == null) return MlServer.fail("请选择驾校");
                if (type < 0 || type > 2) return MlServer.fail("请选择支付方式");
                boolean exam = r.get("IsPayExamMoney").equals("1") && school.get("IsContainsKsPrice").getAsInt() != 1;
                double money = school.get("BmPrice").getAsInt() + (exam ? school.get("ExamPrice").getAsInt() : 0);
                double balance = m.get("ZHYE").getAsDouble();
                if (school.get("LeaveMeNum").getAsInt() <= 0) return MlServer.fail("该驾校名额已满");
                if (Math.abs(money - parse(r.get("PayMoney"))) > 0.001) return MlServer.fail("报名费用有误");
                if (type == 0 && balance < money) return MlServer.fail("余额不足");
                String id = s.newId("signups");
                JsonObject row = new JsonObject();
                row.addProperty("ID", id);
                row.addProperty("_MemberID", m.get("ID").getAsString());
                row.addProperty("_SchoolID", school.get("ID").getAsString());
                for (String k : new String[]{"Name", "IDNO", "Phone", "TPhone", "sex", "ExamMoney"}) row.addProperty(k, r.get(k));
                row.addProperty("PayType", type);
                row.addProperty("PayMoney", money);
                row.addProperty("TradeNO", tradeNo("BM", id));
                row.addProperty("Status", type == 0 ? "已报名" : "未支付");
                row.addProperty("CreateTime", WalletApi.now());
                s.table("signups").add(row);
                if (type != 0) return MlServer.reply(1, "", WalletApi.payKeys(s, type, row.get("TradeNO").getAsString(), "妙练报名", money));
                school.addProperty("LeaveMeNum", school.get("LeaveMeNum").getAsInt() - 1);
                m.addProperty("BmSchool", school.get("SchoolName").getAsString());
                debit(s, m, money);
                return MlServer.reply(1, "", new JsonObject());
            }
        });
        // Flag 0 初考 (IsPay 1 paid, 0 payable), 1 补考 (0 payable again, -1 until the 初考 is paid)
        s.on("GetMemberJFInfo", r -> {
            synchronized (s) {
                JsonObject m = r.member();
                m.addProperty("_JFCityID", r.get("CityID"));
                int flag = r.getInt("Flag", 0);
                JsonArray out = new JsonArray();
                for (JsonObject fee : fees(s, r.get("CityID"))) {
                    boolean paid = paidFirst(s, m, fee.get("KmNum").getAsInt());
                    int isPay = flag == 0 ? (paid ? 1 : 0) : (paid ? 0 : -1);
                    JsonObject k = new JsonObject();
                    k.add("KmNum", fee.get("KmNum"));
                    k.add("KmStr", fee.get("KmStr"));
                    k.add("Price", fee.get(flag == 0 ? "Price" : "BkPrice"));
                    k.addProperty("IsPay", isPay);
                    k.addProperty("IsPayStr", isPay == 1 ? "已缴" : isPay == 0 ? "未缴" : "未缴初考");
                    k.addProperty("JType", flag == 0 ? 1 : 2);
                    out.add(k);
                }
                return MlServer.ok(out);
            }
        });
        s.on("AddOrderForJF", r -> {
            synchronized (s) {
                JsonObject m = r.member();
                int type = r.getInt("payType", -1), total = 0;
                if (type < 0 || type > 2) return MlServer.fail("请选择支付方式");
                JsonArray detail;
                try {
                    detail = JsonParser.parseString(r.get("jsonOrderDetail")).getAsJsonArray();
                } catch (RuntimeException e) {
                    return MlServer.fail("请选择缴费科目");
                }
                if (detail.size() == 0) return MlServer.fail("请选择缴费科目");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : detail) {
                    JsonObject d = e.getAsJsonObject();
                    int km = d.get("KmNum").getAsInt(), jType = d.get("JType").getAsInt();
                    JsonObject fee = null;
                    for (JsonObject f : fees(s, m.has("_JFCityID") ? m.get("_JFCityID").getAsString() : "")) {
                        if (f.get("KmNum").getAsInt() == km) fee = f;
                    }
                    if (fee == null) return MlServer.fail("该城市暂无此科目");
                    int price = fee.get(jType == 1 ? "Price" : "BkPrice").getAsInt();
                    if (d.get("Price").getAsInt() != price) return MlServer.fail("缴费金额有误");
                    if (jType == 1 && paidFirst(s, m, km)) return MlServer.fail(fee.get("KmStr").getAsString() + "已缴费");
                    if (jType == 2 && !paidFirst(s, m, km)) return MlServer.fail(fee.get("KmStr").getAsString() + "未缴初考费用");
                    JsonObject row = new JsonObject();
                    row.addProperty("_MemberID", m.get("ID").getAsString());
                    row.addProperty("KmNum", km);
                    row.add("Km", fee.get("KmStr"));
                    row.addProperty("PayPrice", price);
                    row.addProperty("JType", jType);
                    row.addProperty("CreateTime", WalletApi.now());
                    row.addProperty("_Paid", type == 0);
                    rows.add(row);
                    total += price;
                }
                if (total != r.getInt("PayMoney", -1)) return MlServer.fail("缴费金额有误");
                if (type == 0 && m.get("ZHYE").getAsDouble() < total) return MlServer.fail("余额不足");
                String tradeNo = tradeNo("JF", s.newId("jfRecords"));
                for (JsonObject row : rows) {
                    row.addProperty("ID", s.newId("jfRecords"));
                    row.addProperty("_TradeNO", tradeNo);
                    s.table("jfRecords").add(row);
                }
                if (type != 0) return MlServer.reply(1, "", WalletApi.payKeys(s, type, tradeNo, "妙练考试缴费", total));
                debit(s, m, total);
                return MlServer.reply(1, "", new JsonObject());
            }
        });
        s.on("GetMemberJFList", r -> {
            synchronized (s) {
                String id = r.member().get("ID").getAsString();
                JsonArray mine = new JsonArray();
                for (JsonElement e : s.table("jfRecords")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("_MemberID").getAsString().equals(id) && o.get("_Paid").getAsBoolean()) mine.add(o);
                }
                return MlServer.ok(s.pub(OrderApi.page(mine, r)));
            }
        });
    }

    private static List<JsonObject> fees(MlServer s, String cityId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("examFees")) {
            if (e.getAsJsonObject().get("_CityID").getAsString().equals(cityId)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static boolean paidFirst(MlServer s, JsonObject m, int km) {
        for (JsonElement e : s.table("jfRecords")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("_MemberID").getAsString().equals(m.get("ID").getAsString()) && o.get("_Paid").getAsBoolean()
                    && o.get("KmNum").getAsInt() == km && o.get("JType").getAsInt() == 1) return true;
        }
        return false;
    }

    /** Takes the money from the balance and records the purchase bill. */
    private static void debit(MlServer s, JsonObject m, double money) {
        m.addProperty("ZHYE", String.format(Locale.US, "%.2f", m.get("ZHYE").getAsDouble() - money));
        JsonObject bill = new JsonObject();
        bill.addProperty("ID", s.newId("bills"));
        bill.addProperty("_MemberID", m.get("ID").getAsString());
        bill.addProperty("PayMoney", money);
        bill.addProperty("RecordFlag", -1);
        bill.addProperty("TxFlag", "");
        bill.addProperty("TxStr", "");
        bill.addProperty("CreateTime", WalletApi.now());
        s.table("bills").add(bill);
    }

    private static String tradeNo(String kind, String id) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + kind + id;
    }

    private static double parse(String money) {
        try {
            return Double.parseDouble(money);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
