/* Part of the replacement server: members, their sessions and their details. */
package mlserver;

import com.google.gson.JsonObject;

class AccountApi {

    static void register(MlServer s) {
        s.on("Login", r -> {
            synchronized (s) {
                JsonObject m = s.find("members", "Phone", r.get("UPhone"));
                if (m == null) return MlServer.fail("该手机号未注册");
                if (!m.get("_Password").getAsString().equals(r.get("UPass"))) return MlServer.fail("用户名或密码错误");
                m.addProperty("AppPass", MlServer.token());
                return MlServer.ok(s.pub(m));
            }
        });
        s.on("GetMemberInfo", r -> {
            synchronized (s) {
                return MlServer.ok(s.pub(r.member()));
            }
        });
    }
}
