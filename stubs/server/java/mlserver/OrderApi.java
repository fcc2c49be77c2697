/* Part of the replacement server: the members' practice orders. */
package mlserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
    }

    /** The page PageNum (from 1) of PageSize rows, newest first. */
    static JsonArray page(JsonArray rows, Req r) {
        int size = r.getInt("PageSize", 10), from = (r.getInt("PageNum", 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1 - from; i >= 0 && out.size() < size; i--) out.add(rows.get(i));
        return out;
    }
}
