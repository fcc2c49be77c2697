/*
 * Part of the replacement server: the coach's side. A coach is a member whose UnionID is the ID of
 * a coach (RoleNO 2); the coach's calls carry that ID and the member's session. The coach's
 * unfinished hours are those of paid orders not yet marked done (WorkEnd 1 in the order's
 * OrderDetail); when all of an order's hours are done the order is 已完成 (the student may then
 * review it). The account is what the hours done have earned. The hours on offer per day are the
 * workHours rows that students' GetTech_WorkHours reads.
 */
package mlserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

class CoachApi {
    /** An hour as the coach sets it: 0 not on offer, 1 on offer, 2 booked, 3 passed. */
    static final String[] STATUS = {"休息", "可预约", "已预约", "已过期"};

    static void register(MlServer s) {
        s.on("GetWorkInfo", r -> {
            synchronized (s) {
                JsonObject c = coach(s, r, r.get("unionID"));
                if (c == null) return MlServer.fail("您不是教练");
                double account = 0;
                for (JsonObject o : orders(s, c)) {
                    for (JsonElement d : o.getAsJsonArray("OrderDetail")) {
                        if (done(d)) account += d.getAsJsonObject().get("YPrice").getAsDouble();
                    }
                }
                JsonObject out = new JsonObject();
                out.addProperty("Account", account);
                return MlServer.ok(out);
            }
        });
        s.on("GetTechInfoByTechID", r -> {
            synchronized (s) {
                JsonObject c = coach(s, r, r.get("TechID"));
                return c == null ? MlServer.fail("您不是教练") : MlServer.ok(BookingApi.coach(s, r, c));
            }
        });
        // The booked hours of paid orders not yet done, soonest first, paged.
        s.on("GetTechUnEndOrderByTechID", r -> {
            synchronized (s) {
                JsonObject c = coach(s, r, r.get("TechID"));
                if (c == null) return MlServer.fail("您不是教练");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : orders(s, c)) {
                    if (!o.get("Status").getAsString().equals("已付款")) continue;
                    JsonObject m = s.find("members", "ID", o.get("_MemberID").getAsString());
                    for (JsonElement e : o.getAsJsonArray("OrderDetail")) {
                        JsonObject d = e.getAsJsonObject();
                        if (done(d)) continue;
                        JsonObject row = new JsonObject();
                        row.add("ID", d.get("ID"));
                        row.add("MemberName", o.get("MemberName"));
                        row.add("MemberPhone", m.get("Phone"));
                        row.add("MemberHeadImg", m.get("HeadImg"));
                        row.add("OrderTime", o.get("CreateTime"));
                        row.addProperty("DateMemo", "");
                        row.add("ServiceDateStr", d.get("YDate"));
                        row.add("ServiceTimeStr", d.get("YTime"));
                        rows.add(s.pub(row));
                    }
                }
                rows.sort(Comparator.comparing((JsonObject o) -> o.get("ServiceDateStr").getAsString() + o.get("ServiceTimeStr").getAsString()));
                return MlServer.ok(BookingApi.slice(rows, r));
            }
        });
        s.on("SetOrderDetailWorkEnd", r -> {
            synchronized (s) {
                JsonObject c = coach(s, r, r.member().get("UnionID").getAsString());
                if (c != null) {
                    for (JsonObject o : orders(s, c)) {
                        if (!o.get("Status").getAsString().equals("已付款")) continue;
                        boolean all = true, marked = false;
                        for (JsonElement e : o.getAsJsonArray("OrderDetail")) {
                            JsonObject d = e.getAsJsonObject();
                            if (!done(d) && d.get("ID").getAsString().equals(r.get("detailID"))) {
                                d.addProperty("WorkEnd", 1);
                                marked = true;
                            }
                            all &= done(d);
                        }
                        if (marked && all) o.addProperty("Status", "已完成");
                        if (marked) return MlServer.ok(null);
                    }
                }
                return MlServer.fail("该预约不能完成");
            }
        });
        s.on("GetTech_SetWorkHours", r -> {
            synchronized (s) {
                JsonObject c = coach(s, r, r.get("techID"));
                LocalDate date = BookingApi.date(r.get("selectDate"));
                if (c == null || date == null) return MlServer.fail("没有该教练的时间");
                JsonObject b = s.settings.getAsJsonObject("booking");
                Set<Integer> offered = BookingApi.offered(s, c, date);
                JsonArray hours = new JsonArray();
                boolean allDay = true;
                for (int h = b.get("firstHour").getAsInt(); h < b.get("lastHour").getAsInt(); h++) {
                    int status = BookingApi.status(s, c, date, h, null) == 1 ? 2
                            : !date.atTime(h, 0).isAfter(LocalDateTime.now()) ? 3 : offered.contains(h) ? 1 : 0;
                    allDay &= offered.contains(h);
                    JsonObject hour = new JsonObject();
                    hour.addProperty("Hour", h);
                    hour.addProperty("HourStr", BookingApi.hourStr(h));
                    hour.addProperty("Status", status);
                    hour.addProperty("StatusStr", STATUS[status]);
                    hours.add(hour);
                }
                JsonObject out = new JsonObject();
                out.add("hours", hours);
                out.addProperty("yhqNum", 0);
                out.addProperty("isAllDay", allDay ? 1 : 0);
                return MlServer.ok(out);
            }
        });
        // Flag 1 every hour of the day on offer, 0 none, 2 the hour selectTimeStr on or off.
        s.on("TechSetWorkHours", r -> {
            synchronized (s) {
                JsonObject c = coach(s, r, r.get("techID"));
                LocalDate date = BookingApi.date(r.get("selectDate"));
                if (c == null || date == null) return MlServer.fail("没有该教练的时间");
                JsonObject b = s.settings.getAsJsonObject("booking");
                Set<Integer> hours = new TreeSet<>(BookingApi.offered(s, c, date));
                int flag = r.getInt("Flag", -1);
                for (int h = b.get("firstHour").getAsInt(); h < b.get("lastHour").getAsInt(); h++) {
                    if (flag == 1) hours.add(h);
                    else if (flag == 0) hours.remove(h);
                    else if (flag == 2 && BookingApi.hourStr(h).equals(r.get("selectTimeStr")) && !hours.remove(h)) hours.add(h);
                }
                JsonObject row = null;
                for (JsonElement e : s.table("workHours")) {
                    JsonObject w = e.getAsJsonObject();
                    if (w.get("_TechID").getAsString().equals(c.get("ID").getAsString()) && w.get("WDate").getAsString().equals(date.toString())) row = w;
                }
                if (row == null) {
                    row = new JsonObject();
                    row.add("_TechID", c.get("ID"));
                    row.addProperty("WDate", date.toString());
                    s.table("workHours").add(row);
                }
                JsonArray list = new JsonArray();
                for (int h : hours) list.add(h);
                row.add("Hours", list);
                return MlServer.ok(null);
            }
        });
        // The coach's orders paid for, newest first, paged; a paid one waits for its service (待服务).
        s.on("GetTechOrderList", r -> {
            synchronized (s) {
                JsonObject c = coach(s, r, r.get("TechID"));
                if (c == null) return MlServer.fail("您不是教练");
                JsonArray mine = new JsonArray();
                for (JsonObject o : orders(s, c)) {
                    if (!o.get("Status").getAsString().equals("已取消")) mine.add(o);
                }
                JsonArray out = new JsonArray();
                for (JsonElement e : OrderApi.page(mine, r)) {
                    JsonObject o = s.pub(e.getAsJsonObject());
                    if (o.get("Status").getAsString().equals("已付款")) o.addProperty("Status", "待服务");
                    out.add(o);
                }
                return MlServer.ok(out);
            }
        });
        // Sets the member's 口令 (the pass code that also checks payments and withdrawals), with the code
        // texted to the member's phone.
        s.on("WorkEditLoginPass", r -> {
            synchronized (s) {
                String id = r.member().get("ID").getAsString();
                if (!id.equals(r.get("unionID"))) return MlServer.fail("口令修改失败");
                if (r.get("newPass").isEmpty()) return MlServer.fail("请输入口令");
                if (!AccountApi.checkCode(s, r.member().get("Phone").getAsString(), "2", r.get("Code"))) return MlServer.fail("验证码不正确");
                JsonObject p = s.find("payPasswords", "_MemberID", id);
                if (p == null) {
                    p = new JsonObject();
                    p.addProperty("_MemberID", id);
                    s.table("payPasswords").add(p);
                }
                p.addProperty("_Password", r.get("newPass"));
                return MlServer.ok(null);
            }
        });
    }

    /** The coach with this ID when the call's member is that coach, else null. */
    static JsonObject coach(MlServer s, Req r, String techId) throws MlServer.SessionExpired {
        return r.member().get("UnionID").getAsString().equals(techId) ? s.find("coaches", "ID", techId) : null;
    }

    /** The coach's orders but unpaid ones, in the order they were made. */
    static List<JsonObject> orders(MlServer s, JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("_TechID").getAsString().equals(c.get("ID").getAsString()) && !o.get("Status").getAsString().equals("待付款")) out.add(o);
        }
        return out;
    }

    static boolean done(JsonElement detail) {
        JsonObject d = detail.getAsJsonObject();
        return d.has("WorkEnd") && d.get("WorkEnd").getAsInt() == 1;
    }
}
