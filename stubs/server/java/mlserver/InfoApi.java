/*
 * Part of the replacement server: cities (open or not, by province) and their districts, the
 * industry news by type with a detail page each, and the questions and answers.
 */
package mlserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

class InfoApi {

    static void register(MlServer s) {
        s.on("getCityIDByName", r -> {
            synchronized (s) {
                JsonObject city = s.find("cities", "CityName", r.get("cityname"));
                return city == null ? MlServer.fail("暂无该城市") : MlServer.ok(s.pub(city));
            }
        });
        s.on("GetCityList", r -> {
            synchronized (s) {
                JsonArray all = new JsonArray(), open = new JsonArray();
                for (JsonElement e : s.table("cities")) {
                    JsonObject c = e.getAsJsonObject();
                    if (r.get("provinceName").isEmpty() || c.get("_Province").getAsString().equals(r.get("provinceName"))) all.add(c);
                    if (c.get("_IsOpen").getAsBoolean()) open.add(c);
                }
                JsonObject data = new JsonObject();
                data.add("AllCity", s.pub(all));
                data.add("OpenCity", s.pub(open));
                return MlServer.ok(data);
            }
        });
        s.on("GetDistrictListByCityID", r -> {
            synchronized (s) {
                JsonArray list = new JsonArray();
                for (JsonElement e : s.table("districts")) {
                    if (e.getAsJsonObject().get("_CityID").getAsString().equals(r.get("CityID"))) list.add(e);
                }
                return MlServer.ok(s.pub(list));
            }
        });
        s.on("getDrivingInfos", r -> {
            synchronized (s) {
                JsonArray list = new JsonArray();
                for (JsonElement e : s.table("drivinginfos")) {
                    if (e.getAsJsonObject().get("_Type").getAsString().equals(r.get("Type"))) list.add(e);
                }
                JsonArray out = new JsonArray();
                for (JsonElement e : OrderApi.page(list, r)) {
                    JsonObject o = s.pub(e.getAsJsonObject());
                    o.addProperty("DetailUrl", s.url() + "App/web/DrivingInfo?ID=" + o.get("ID").getAsString());
                    o.addProperty("JuLi", juLi(r, o));
                    out.add(o);
                }
                return MlServer.ok(out);
            }
        });
        // a news item's detail page, App/web/DrivingInfo?ID=…
        s.on("web/DrivingInfo", r -> {
            synchronized (s) {
                JsonObject o = s.find("drivinginfos", "ID", r.get("ID"));
                String title = o == null ? "信息不存在" : o.get("Title").getAsString();
                return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                        + "</h3><p>" + (o == null ? "" : o.get("_Content").getAsString()) + "</p></body></html>";
            }
        });
        s.on("GetAskAnswerList", r -> {
            synchronized (s) {
                JsonArray rows = s.table("asks"), out = new JsonArray();
                int size = r.getInt("PageSize", 10);
                for (int i = (r.getInt("PageNum", 1) - 1) * size; i < rows.size() && out.size() < size; i++) out.add(rows.get(i));
                return MlServer.ok(s.pub(out));
            }
        });
    }

    /** Kilometres from the sent position (WeiDu, JingDu) to the item's (Wd, Jd), or "--". */
    static String juLi(Req r, JsonObject o) {
        if (r.get("WeiDu").isEmpty() || r.get("JingDu").isEmpty() || !o.has("Wd")) return "--";
        double la1 = Math.toRadians(Double.parseDouble(r.get("WeiDu"))), la2 = Math.toRadians(o.get("Wd").getAsDouble());
        double dLon = Math.toRadians(o.get("Jd").getAsDouble() - Double.parseDouble(r.get("JingDu")));
        double cos = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLon);
        return String.format(Locale.ROOT, "%.1f", 6371 * Math.acos(Math.min(1, cos)));
    }
}
