/* Part of the replacement server: the home carousels and the update check. */
package mlserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeApi {

    static void register(MlServer s) {
        s.on("getActivitys", r -> {
            synchronized (s) {
                JsonArray list = new JsonArray();
                for (JsonElement e : s.table("activitys")) {
                    if (e.getAsJsonObject().get("AcType").getAsString().equals(r.get("AcType"))) list.add(e);
                }
                return MlServer.ok(s.pub(list));
            }
        });
        s.on("CheckNewVerForAndroid", r -> {
            synchronized (s) {
                JsonObject version = s.settings.getAsJsonObject("version");
                if (r.getInt("Ver", 0) >= version.get("Ver").getAsInt()) return MlServer.fail("当前已是最新版本");
                return MlServer.ok(s.pub(version));
            }
        });
    }
}
