/* Part of the replacement server: members, their sessions and their details. */
package mlserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

class AccountApi {
    private static final Random RANDOM = new Random();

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
        // The SMS gateway is a device: the code it would text is kept here (not answered to the app), and
        // the call it is for checks the code typed (Flag 0 register, 1 forgotten password, 2 new phone or 口令).
        s.on("GetCheckCode", r -> {
            synchronized (s) {
                String phone = r.get("Phone"), flag = r.get("Flag");
                if (!phone.matches("1[3-9]\\d{9}")) return MlServer.fail("手机号格式不正确");
                JsonObject m = s.find("members", "Phone", phone);
                if (flag.equals("0") && m != null) return MlServer.fail("该手机号已注册");
                if (flag.equals("1") && m == null) return MlServer.fail("该手机号未注册");
                JsonObject sms = new JsonObject();
                sms.addProperty("Phone", phone);
                sms.addProperty("Flag", flag);
                sms.addProperty("Code", String.format("%06d", RANDOM.nextInt(1000000)));
                s.table("checkCodes").add(sms);
                JsonObject data = new JsonObject();
                if (flag.equals("1")) data.add("MemberID", m.get("ID"));
                return MlServer.ok(data);
            }
        });
        s.on("Register", r -> {
            synchronized (s) {
                String phone = r.get("Phone");
                if (phone.isEmpty() || r.get("PassWord").isEmpty()) return MlServer.fail("请输入手机号和密码");
                if (s.find("members", "Phone", phone) != null) return MlServer.fail("该手机号已注册");
                if (!checkCode(s, phone, "0", r.get("Code"))) return MlServer.fail("验证码不正确");
                JsonObject m = s.settings.getAsJsonObject("newMember").deepCopy();
                m.addProperty("ID", s.newId("members"));
                m.addProperty("Phone", phone);
                m.addProperty("_Password", r.get("PassWord"));
                m.addProperty("_IMEI", r.get("IMEI"));
                s.table("members").add(m);
                return MlServer.ok(s.pub(m));
            }
        });
        s.on("FindPassSave", r -> {
            synchronized (s) {
                JsonObject m = s.find("members", "ID", r.get("MemberID"));
                if (m == null) return MlServer.fail("该用户不存在");
                if (r.get("NewPass").isEmpty()) return MlServer.fail("密码不能为空");
                if (!checkCode(s, m.get("Phone").getAsString(), "1", r.get("Code"))) return MlServer.fail("验证码不正确");
                m.addProperty("_Password", r.get("NewPass"));
                return MlServer.reply(1, "重置成功", null);
            }
        });
        s.on("AddSuggest", r -> {
            synchronized (s) {
                JsonObject m = r.member();
                if (r.get("Content").isEmpty()) return MlServer.fail("提交内容不能为空");
                JsonObject row = new JsonObject();
                row.addProperty("ID", s.newId("suggests"));
                row.add("MemberID", m.get("ID"));
                row.addProperty("Phone", r.get("Phone"));
                row.addProperty("Content", r.get("Content"));
                s.table("suggests").add(row);
                return MlServer.reply(1, "提交成功", null);
            }
        });
        s.on("EditMemberInfo", r -> {
            synchronized (s) {
                JsonObject m = r.member();
                JsonObject other = s.find("members", "Phone", r.get("Phone"));
                if (r.get("Phone").isEmpty()) return MlServer.fail("请输入手机号");
                if (other != null && other != m) return MlServer.fail("该手机号已注册");
                if (other != m && !checkCode(s, r.get("Phone"), "2", r.get("Code"))) return MlServer.fail("验证码不正确");
                m.addProperty("UserName", r.get("UserName"));
                m.addProperty("Phone", r.get("Phone"));
                m.addProperty("Sex", r.getInt("Sex", m.get("Sex").getAsInt()));
                if (r.files.containsKey("HeadImg")) {
                    m.addProperty("HeadImg", s.keep(m.get("ID").getAsString(), "HeadImg", r.files.get("HeadImg")));
                }
                return MlServer.ok(s.pub(m));
            }
        });
        // The three photos go to the school, which checks them: the state becomes 1 (pending),
        // and 2 (checked) once approved; 0 is none.
        s.on("ApplyTrueName", r -> {
            synchronized (s) {
                JsonObject m = r.member();
                if (m.get("IsCheckTrueName").getAsInt() != 0) return MlServer.fail("实名认证已提交，请勿重复提交");
                if (r.get("TrueName").isEmpty() || r.get("IDNO").isEmpty()) return MlServer.fail("请填写姓名和身份证号");
                for (String img : new String[]{"ImgPhoto", "ImgIDNO1", "ImgIDNO2"}) {
                    if (!r.files.containsKey(img)) return MlServer.fail("请上传照片");
                }
                for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                    m.addProperty("_" + f.getKey(), s.keep(m.get("ID").getAsString(), f.getKey(), f.getValue()));
                }
                m.addProperty("TrueName", r.get("TrueName"));
                m.addProperty("_IDNO", r.get("IDNO"));
                m.addProperty("IsCheckTrueName", 1);
                m.addProperty("CheckTrueNameStr", "等待审核");
                return MlServer.reply(1, "提交成功", null);
            }
        });
    }

    /** Whether code is the last one texted to the phone for this flag. */
    static boolean checkCode(MlServer s, String phone, String flag, String code) {
        String last = null;
        for (JsonElement e : s.table("checkCodes")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("Phone").getAsString().equals(phone) && c.get("Flag").getAsString().equals(flag)) last = c.get("Code").getAsString();
        }
        return last != null && last.equals(code);
    }
}
