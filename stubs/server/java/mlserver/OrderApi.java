/* Part of the replacement server: the members' practice orders. */
package mlserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class OrderApi {
    /** My orders' tabs: 0 all, 1 waiting for service (paid), 2 waiting for a review (done). */
    static final String[] TAB_STATUS = {null, "已付款", "已完成"};

    static void register(MlServer s) {
        s.on("GetOrderList", r -> {
            synchronized (s) {
                String id = r.member().get("ID").getAsString();
                String status = TAB_STATUS[Math.max(0, Math.min(2, r.getInt("Status", 0)))];
                JsonArray mine = new JsonArray();
                for (JsonElement e : s.table("orders")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("_MemberID").getAsString().equals(id)
                            && (status == null || status.equals(o.get("Status").getAsString()))) mine.add(o);
                }
                return MlServer.ok(s.pub(page(mine, r)));
            }
        });
        // The cancel fee tiers of a paid order, the one that applies now marked Flag 1.
        s.on("GetMemoForCancelOrder", r -> {
            synchronized (s) {
                JsonObject o = mine(s, r, "已付款");
                if (o == null) return MlServer.fail("该订单不能取消");
                int now = tierNow(s, o);
                JsonArray tiers = new JsonArray();
                for (int i = 0; i < s.table("cancelFees").size(); i++) {
                    JsonObject t = s.table("cancelFees").get(i).getAsJsonObject().deepCopy();
                    t.addProperty("Flag", i == now ? 1 : 0);
                    tiers.add(t);
                }
                return MlServer.ok(tiers);
            }
        });
        // Cancels a paid order: the fee of the tier that applies now is kept, the rest goes back
        // to the balance as a refund bill.
        s.on("CancelOrder", r -> {
            synchronized (s) {
                JsonObject m = r.member();
                JsonObject o = mine(s, r, "已付款");
                if (o == null) return MlServer.fail("该订单不能取消");
                String percent = s.table("cancelFees").get(tierNow(s, o)).getAsJsonObject().get("Percent").getAsString();
                if (!r.get("KPercent").equals(percent)) return MlServer.fail("扣费比例已变化，请重新取消");
                double pay = o.get("PayPrice").getAsDouble();
                double refund = Math.round(pay * (100 - Double.parseDouble(percent))) / 100.0;
                o.addProperty("Status", "已取消");
                m.addProperty("ZHYE", String.format("%.2f", Double.parseDouble(m.get("ZHYE").getAsString()) + refund));
                LocalDateTime now = LocalDateTime.now();
                JsonObject bill = new JsonObject();
                bill.addProperty("ID", s.newId("bills"));
                bill.addProperty("_MemberID", m.get("ID").getAsString());
                bill.addProperty("Month", now.getMonthValue() + "月");
                bill.addProperty("Week", "周" + "一二三四五六日".charAt(now.getDayOfWeek().getValue() - 1));
                bill.addProperty("CreateTime", now.format(TIME));
                bill.addProperty("PayMoney", refund);
                bill.addProperty("RecordFlag", 2);
                bill.addProperty("TxFlag", "1");
                bill.addProperty("TxStr", "订单" + o.get("OrderNO").getAsString() + "取消退款");
                s.table("bills").add(bill);
                return MlServer.ok(null);
            }
        });
        // Reviews a finished order: it leaves 待评价 and the comment joins the coach's reviews.
        s.on("CommentOrder", r -> {
            synchronized (s) {
                JsonObject m = r.member();
                JsonObject o = mine(s, r, "已完成");
                if (o == null) return MlServer.fail("该订单不能评价");
                o.addProperty("Status", "已评价");
                JsonObject c = new JsonObject();
                c.addProperty("ID", s.newId("comments"));
                c.addProperty("_TechID", o.get("_TechID").getAsString());
                c.addProperty("OrderNO", o.get("OrderNO").getAsString());
                c.addProperty("MemberName", m.get("UserName").getAsString());
                c.addProperty("HeadImg", m.get("HeadImg").getAsString());
                c.addProperty("Content", r.get("Content"));
                c.addProperty("Star", Math.max(0, Math.min(10, r.getInt("Star", 0))));
                c.addProperty("CreateTime", LocalDateTime.now().format(TIME));
                s.table("comments").add(c);
                return MlServer.ok(null);
            }
        });
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** The caller's order OrderNO when it has this status, else null. */
    static JsonObject mine(MlServer s, Req r, String status) throws MlServer.SessionExpired {
        String id = r.member().get("ID").getAsString();
        JsonObject o = s.find("orders", "OrderNO", r.get("OrderNO"));
        if (o == null || !o.get("_MemberID").getAsString().equals(id) || !o.get("Status").getAsString().equals(status)) {
            return null;
        }
        return o;
    }

    /**
     * The index of the fee tier that applies now: the last one whose Hour the time left before the
     * order's first booked hour reaches (the first tier once that hour has come).
     */
    static int tierNow(MlServer s, JsonObject order) {
        LocalDateTime first = null;
        Pattern hm = Pattern.compile("(\\d{1,2})(?::(\\d{2}))?");
        for (JsonElement e : order.getAsJsonArray("OrderDetail")) {
            JsonObject d = e.getAsJsonObject();
            Matcher t = hm.matcher(d.get("YTime").getAsString());
            t.find();
            LocalDateTime at = LocalDate.parse(d.get("YDate").getAsString()).atTime(Integer.parseInt(t.group(1)),
                    t.group(2) == null ? 0 : Integer.parseInt(t.group(2)));
            if (first == null || at.isBefore(first)) first = at;
        }
        double hoursLeft = java.time.Duration.between(LocalDateTime.now(), first).toMinutes() / 60.0;
        JsonArray tiers = s.table("cancelFees");
        int now = 0;
        for (int i = 0; i < tiers.size(); i++) {
            if (hoursLeft >= tiers.get(i).getAsJsonObject().get("Hour").getAsDouble()) now = i;
        }
        return now;
    }

    /** The page PageNum (from 1) of PageSize rows, newest first. */
    static JsonArray page(JsonArray rows, Req r) {
        int size = r.getInt("PageSize", 10), from = (r.getInt("PageNum", 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1 - from; i >= 0 && out.size() < size; i--) out.add(rows.get(i));
        return out;
    }
}
