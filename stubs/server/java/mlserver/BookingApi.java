/*
 * Part of the replacement server: booking practice hours. Training grounds (position, subjects,
 * city and district, popularity), their coaches with cars and photos, the coaches' reviews (the
 * comments table), the hours each coach offers per day (the coach's _WorkHours, or a workHours row
 * for that day) and which are taken, the members' coupons, and practice orders with their payment.
 * An hour is taken by every order that holds it: all but cancelled ones and unpaid ones older than
 * the pay time (booking.payMinutes).
 */
package mlserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class BookingApi {
    static final String[] STATUS = {"可预约", "已预约", "不可预约"};

    static void register(MlServer s) {
        // Grounds of the city (and district, when one is sent) that teach the subject Km, by
        // distance (FilterFlag 0, when a position is sent) or popularity (1), paged.
        s.on("GetStudyPlaceList", r -> {
            synchronized (s) {
                int km = r.getInt("Km", 2);
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : s.table("studyPlaces")) {
                    JsonObject p = e.getAsJsonObject();
                    if (p.get("_CityID").getAsString().equals(r.get("CityID"))
                            && (r.get("DistrictID").isEmpty() || p.get("_DistrictID").getAsString().equals(r.get("DistrictID")))
                            && p.getAsJsonArray("_Kms").contains(new JsonPrimitive(km))) {
                        list.add(place(s, r, p, km));
                    }
                }
                if (r.getInt("FilterFlag", 0) == 1) {
                    list.sort(Comparator.comparingInt((JsonObject p) -> -s.find("studyPlaces", "ID", p.get("ID").getAsString())
                            .get("_Popularity").getAsInt()));
                } else if (!r.get("WeiDu").isEmpty()) {
                    list.sort(Comparator.comparingDouble((JsonObject p) -> p.get("JuLi").getAsDouble()));
                }
                return MlServer.ok(slice(list, r));
            }
        });
        // Coaches of a ground for the subject: 0 overall (stars and hours taught together),
        // 1 most hours taught, 2 best stars.
        s.on("GetTechList", r -> {
            synchronized (s) {
                List<JsonObject> list = new ArrayList<>();
                double maxHours = 1;
                for (JsonElement e : s.table("coaches")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("_StudyPlaceID").getAsString().equals(r.get("StudyPlaceID")) && c.get("OnKm").getAsInt() == r.getInt("Km", 2)) {
                        list.add(coach(s, r, c));
                        maxHours = Math.max(maxHours, c.get("kNumber").getAsDouble());
                    }
                }
                double max = maxHours;
                int flag = r.getInt("FilterFlag", 0);
                list.sort(Comparator.comparingDouble((JsonObject c) -> -(flag == 1 ? c.get("kNumber").getAsDouble()
                        : flag == 2 ? c.get("Star").getAsInt()
                        : c.get("Star").getAsInt() / 10.0 + c.get("kNumber").getAsDouble() / max)));
                return MlServer.ok(slice(list, r));
            }
        });
        s.on("GetP_TechList", r -> {
            synchronized (s) {
                JsonArray list = new JsonArray();
                for (JsonElement e : s.table("comments")) {
                    if (e.getAsJsonObject().get("_TechID").getAsString().equals(r.get("techID"))) list.add(e);
                }
                return MlServer.ok(s.pub(OrderApi.page(list, r)));
            }
        });
        // The days shown for booking (Flag 0) and for the coach's hours on offer (Flag 1): today in the middle.
        s.on("GetTech_Work_DateStr", r -> {
            synchronized (s) {
                JsonObject b = s.settings.getAsJsonObject("booking");
                JsonArray days = new JsonArray();
                for (int i = -b.get("daysBefore").getAsInt(); i <= b.get("daysAfter").getAsInt(); i++) {
                    LocalDate d = LocalDate.now().plusDays(i);
                    JsonObject day = new JsonObject();
                    day.addProperty("wDate", d.toString());
                    day.addProperty("wWeek", WalletApi.WEEK[d.getDayOfWeek().getValue() % 7]);
                    days.add(day);
                }
                return MlServer.ok(days);
            }
        });
        // A coach's hours on a day: 0 free, 1 taken, 2 not on offer or passed.
        s.on("GetTech_WorkHours", r -> {
            synchronized (s) {
                JsonObject c = s.find("coaches", "ID", r.get("techID"));
                LocalDate date = date(r.get("selectDate"));
                if (c == null || date == null) return MlServer.fail("没有该教练的时间");
                JsonObject b = s.settings.getAsJsonObject("booking");
                JsonArray hours = new JsonArray();
                boolean allDay = true;
                for (int h = b.get("firstHour").getAsInt(); h < b.get("lastHour").getAsInt(); h++) {
                    int status = status(s, c, date, h, null);
                    allDay &= offered(s, c, date).contains(h);
                    JsonObject hour = new JsonObject();
                    hour.addProperty("Status", status);
                    hour.addProperty("HourStr", hourStr(h));
                    hour.addProperty("StatusStr", STATUS[status]);
                    hour.addProperty("Hour", h);
                    hours.add(hour);
                }
                JsonObject m = s.find("members", "ID", r.get("MemberId"));
                JsonObject out = new JsonObject();
                out.add("hours", hours);
                out.addProperty("yhqNum", m == null ? 0 : coupons(s, m, true).size());
                out.addProperty("isAllDay", allDay ? 1 : 0);
                return MlServer.ok(out);
            }
        });
        s.on("GetMember_YhqInfo", r -> {
            synchronized (s) {
                return MlServer.ok(coupons(s, r.member(), false));
            }
        });
        // Books the hours: checks them free, the coupon, points (members hold none) and the
        // amount; paid from the balance at once (order 已付款, bill), else left 待付款 for Alipay
        // or WeChat, holding the hours for the pay time. The member's own earlier unpaid orders
        // give way to this one.
        s.on("AddOrder", r -> {
            synchronized (s) {
                JsonObject m = r.member();
                String memberId = m.get("ID").getAsString();
                JsonObject c = s.find("coaches", "ID", r.get("TechID"));
                int payType = r.getInt("payType", -1);
                if (c == null) return MlServer.fail("没有该教练");
                if (payType < 0 || payType > 2) return MlServer.fail("请选择支付方式");
                JsonArray picked;
                try {
                    picked = JsonParser.parseString(r.get("jsonOrderDetail")).getAsJsonArray();
                } catch (RuntimeException e) {
                    picked = new JsonArray();
                }
                if (picked.size() == 0) return MlServer.fail("请选择练车时间");
                Set<String> seen = new HashSet<>();
                JsonArray detail = new JsonArray();
                for (JsonElement e : picked) {
                    JsonObject p = e.getAsJsonObject();
                    LocalDate date = date(p.get("YDate").getAsString());
                    int hour = p.get("YTimePoint").getAsInt();
                    if (date == null || !seen.add(date + " " + hour) || status(s, c, date, hour, memberId) != 0) {
                        return MlServer.fail("所选时间已被预约或不可预约，请重新选择");
                    }
                    JsonObject d = new JsonObject();
                    d.addProperty("YDate", date.toString());
                    d.addProperty("YTime", hourStr(hour));
                    d.addProperty("YPrice", c.get("SinglePrice").getAsString());
                    d.addProperty("YTimeStr", date + " " + hourStr(hour));
                    d.addProperty("TechStar", star(s, c));
                    d.addProperty("TechName", c.get("UserName").getAsString());
                    d.addProperty("TechPic", c.get("HeadImg").getAsString());
                    detail.add(d);
                }
                int total = c.get("SinglePrice").getAsInt() * detail.size(), discount = 0;
                JsonObject coupon = null;
                if (!r.get("YhqID").isEmpty()) {
                    for (JsonElement e : coupons(s, m, true)) {
                        if (e.getAsJsonObject().get("YhqNo").getAsString().equals(r.get("YhqID"))) {
                            coupon = s.find("coupons", "YhqNo", r.get("YhqID"));
                        }
                    }
                    if (coupon == null) return MlServer.fail("优惠券不可用");
                    discount = Math.min(total, coupon.get("Price").getAsInt());
                }
                double pay, kMoney, balance = m.get("ZHYE").getAsDouble();
                try {
                    pay = Double.parseDouble(r.get("PayMoney"));
                    kMoney = Double.parseDouble(r.get("KMoney"));
                } catch (NumberFormatException e) {
                    return MlServer.fail("订单金额有误");
                }
                if (kMoney != 0) return MlServer.fail("积分不足");
                if (Math.abs(pay - (total - discount)) > 0.001) return MlServer.fail("订单金额有误");
                if (payType == 0 && pay > balance) return MlServer.fail("余额不足");

                for (JsonElement e : s.table("orders")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("_MemberID").getAsString().equals(memberId) && o.get("Status").getAsString().equals("待付款")) {
                        o.addProperty("Status", "已取消");
                    }
                }
                LocalDateTime now = LocalDateTime.now();
                String no = now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%04d", s.table("orders").size() + 1);
                int detailId = 0;
                for (JsonElement e : s.table("orders")) detailId += e.getAsJsonObject().getAsJsonArray("OrderDetail").size();
                for (JsonElement e : detail) e.getAsJsonObject().addProperty("ID", String.valueOf(++detailId));
                JsonObject o = new JsonObject();
                o.addProperty("OrderNO", no);
                o.addProperty("_MemberID", memberId);
                o.addProperty("_TechID", c.get("ID").getAsString());
                o.addProperty("_YhqID", r.get("YhqID"));
                o.addProperty("PayType", payType);
                o.addProperty("PayPrice", pay);
                o.addProperty("Km", r.getInt("Km", 2) == 3 ? "科目三" : "科目二");
                o.addProperty("Status", payType == 0 ? "已付款" : "待付款");
                o.addProperty("CreateTime", now.format(OrderApi.TIME));
                o.addProperty("MemberName", m.get("UserName").getAsString());
                o.addProperty("Hours", detail.size());
                o.add("OrderDetail", detail);
                s.table("orders").add(o);
                if (payType != 0) return MlServer.ok(WalletApi.payKeys(s, payType, no, "妙练练车订单", pay));

                if (coupon != null) coupon.addProperty("IsUse", 3);
                m.addProperty("ZHYE", String.format(Locale.US, "%.2f", balance - pay));
                JsonObject bill = new JsonObject();
                bill.addProperty("ID", s.newId("bills"));
                bill.addProperty("_MemberID", memberId);
                bill.addProperty("Month", now.getMonthValue() + "月");
                bill.addProperty("Week", WalletApi.WEEK[now.getDayOfWeek().getValue() % 7]);
                bill.addProperty("CreateTime", now.format(OrderApi.TIME));
                bill.addProperty("PayMoney", pay);
                bill.addProperty("RecordFlag", -1);
                bill.addProperty("TxFlag", "");
                bill.addProperty("TxStr", "订单" + no);
                s.table("bills").add(bill);
                JsonObject out = new JsonObject();
                out.addProperty("OrderNO", no);
                return MlServer.ok(out);
            }
        });
        // The member gave up paying: the unpaid order is cancelled and its hours are free again.
        s.on("CancelPayOrder", r -> {
            synchronized (s) {
                JsonObject o = OrderApi.mine(s, r, "待付款");
                if (o == null) return MlServer.fail("该订单不能取消");
                o.addProperty("Status", "已取消");
                return MlServer.ok(null);
            }
        });
    }

    /** A ground as the list shows it: its coaches and cars for the subject, hours, distance. */
    static JsonObject place(MlServer s, Req r, JsonObject p, int km) {
        JsonObject out = s.pub(p);
        int techs = 0, hours = p.get("_Hours").getAsInt();
        Set<String> cars = new LinkedHashSet<>();
        for (JsonElement e : s.table("coaches")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("_StudyPlaceID").getAsString().equals(p.get("ID").getAsString())) continue;
            if (c.get("OnKm").getAsInt() == km) {
                techs++;
                cars.add(c.get("CarType").getAsString());
            }
            for (JsonElement oe : s.table("orders")) {
                JsonObject o = oe.getAsJsonObject();
                String st = o.get("Status").getAsString();
                if (o.get("_TechID").getAsString().equals(c.get("ID").getAsString()) && !st.equals("已取消") && !st.equals("待付款")) {
                    hours += o.get("Hours").getAsInt();
                }
            }
        }
        out.addProperty("TechNum", techs);
        out.addProperty("CarTypeNames", String.join("、", cars));
        out.addProperty("OrderHourNum", String.valueOf(hours));
        out.addProperty("JuLi", InfoApi.juLi(r, out));
        return out;
    }

    /** A coach as the app shows it: stars from the reviews, the ground's name, place, distance. */
    static JsonObject coach(MlServer s, Req r, JsonObject c) {
        JsonObject out = s.pub(c);
        JsonObject p = s.find("studyPlaces", "ID", c.get("_StudyPlaceID").getAsString());
        JsonObject city = s.find("cities", "CityID", p.get("_CityID").getAsString());
        JsonArray pics = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("CarPics")) pics.add(s.pub(e.getAsJsonObject()));
        out.add("CarPics", pics);
        out.addProperty("Star", star(s, c));
        out.addProperty("SchoolName", p.get("PlaceName").getAsString());
        out.addProperty("Address", p.get("Address").getAsString());
        out.addProperty("CityName", city == null ? "" : city.get("CityName").getAsString());
        out.add("Wd", p.get("Wd"));
        out.add("Jd", p.get("Jd"));
        String juLi = InfoApi.juLi(r, out);
        out.addProperty("JuLi", juLi.equals("--") ? 0 : Double.parseDouble(juLi));
        return out;
    }

    /** The average of the coach's reviews (0-10), or the coach's own stars before any review. */
    static int star(MlServer s, JsonObject c) {
        int sum = 0, n = 0;
        for (JsonElement e : s.table("comments")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("_TechID").getAsString().equals(c.get("ID").getAsString())) {
                sum += o.get("Star").getAsInt();
                n++;
            }
        }
        return n == 0 ? c.get("Star").getAsInt() : Math.round((float) sum / n);
    }

    /**
     * An hour's status for booking: 1 when an order holds it (the member's own unpaid orders
     * aside, when a member is given), 2 when it is not on offer or has begun, else 0.
     */
    static int status(MlServer s, JsonObject c, LocalDate date, int hour, String exceptUnpaidOf) {
        LocalDateTime now = LocalDateTime.now();
        int payMinutes = s.settings.getAsJsonObject("booking").get("payMinutes").getAsInt();
        for (JsonElement e : s.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            String st = o.get("Status").getAsString();
            boolean unpaid = st.equals("待付款");
            if (!o.get("_TechID").getAsString().equals(c.get("ID").getAsString()) || st.equals("已取消")
                    || unpaid && LocalDateTime.parse(o.get("CreateTime").getAsString(), OrderApi.TIME).plusMinutes(payMinutes).isBefore(now)
                    || unpaid && o.get("_MemberID").getAsString().equals(exceptUnpaidOf)) {
                continue;
            }
            for (JsonElement d : o.getAsJsonArray("OrderDetail")) {
                JsonObject od = d.getAsJsonObject();
                if (od.get("YDate").getAsString().equals(date.toString()) && od.get("YTime").getAsString().equals(hourStr(hour))) return 1;
            }
        }
        return !offered(s, c, date).contains(hour) || !date.atTime(hour, 0).isAfter(now) ? 2 : 0;
    }

    /** The hours the coach offers that day: that day's workHours row, else the coach's usual hours. */
    static Set<Integer> offered(MlServer s, JsonObject c, LocalDate date) {
        JsonArray hours = c.getAsJsonArray("_WorkHours");
        for (JsonElement e : s.table("workHours")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("_TechID").getAsString().equals(c.get("ID").getAsString()) && w.get("WDate").getAsString().equals(date.toString())) {
                hours = w.getAsJsonArray("Hours");
            }
        }
        Set<Integer> out = new HashSet<>();
        for (JsonElement h : hours) out.add(h.getAsInt());
        return out;
    }

    /** The member's coupons (IsUse 1 usable, 2 expired, 3 used), or only the usable ones. */
    static JsonArray coupons(MlServer s, JsonObject m, boolean usableOnly) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("coupons")) {
            JsonObject y = s.pub(e.getAsJsonObject());
            if (!e.getAsJsonObject().get("_MemberID").getAsString().equals(m.get("ID").getAsString())) continue;
            if (y.get("IsUse").getAsInt() == 1 && LocalDate.parse(y.get("EndTime").getAsString()).isBefore(LocalDate.now())) {
                y.addProperty("IsUse", 2);
            }
            if (!usableOnly || y.get("IsUse").getAsInt() == 1) out.add(y);
        }
        return out;
    }

    static String hourStr(int hour) {
        return String.format("%02d:00-%02d:00", hour, hour + 1);
    }

    static LocalDate date(String text) {
        try {
            return LocalDate.parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The page PageNum (from 1) of PageSize rows, in list order. */
    static JsonArray slice(List<JsonObject> rows, Req r) {
        int size = r.getInt("PageSize", 10), from = (r.getInt("PageNum", 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, from); i < rows.size() && out.size() < size; i++) out.add(rows.get(i));
        return out;
    }
}
