/* Part of the replacement server: the home carousels and the update check. */
package mlserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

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
                return MlServer.ok(s.pub(s.settings.getAsJsonObject("version")));
            }
        });
    }
}
