/*
 * Part of the replacement server: the theory-test question bank (subjects "1" and "4", chapters,
 * question types), each member's favourites and wrong answers ("marks", Type "0" and "1"), and
 * the traffic-sign categories with their signs.
 */
package mlserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.function.Predicate;

class ExamApi {

    static void register(MlServer s) {
        s.on("GetExamListForSx", r -> {
            synchronized (s) {
                String km = r.get("km"), flag = r.get("Flag");
                return MlServer.ok(examList(s, viewer(r), q -> str(q, "_km").equals(km)
                        && (!flag.equals("1") || q.get("_YiCuo").getAsInt() == 1)));
            }
        });
        s.on("GetExamListByTypeID", r -> {
            synchronized (s) {
                int typeId = r.getInt("TypeID", -1);
                if (r.get("Flag").equals("0")) {
                    return MlServer.ok(examList(s, viewer(r), q -> q.get("_ChapterID").getAsInt() == typeId));
                }
                JsonObject type = s.find("questionTypes", "ID", String.valueOf(typeId));
                return MlServer.ok(examList(s, viewer(r), q -> type != null && inType(type, q)));
            }
        });
        // QID is "<Flag>-<km>-<chapter ID, 0 for all>", as handed out by GetExamChapterListForCol_Err
        s.on("GetExamListForCol_Err", r -> {
            synchronized (s) {
                String id = r.member().get("ID").getAsString();
                String[] key = r.get("QID").split("-");
                if (key.length != 3) return MlServer.fail("参数错误");
                return MlServer.ok(examList(s, id, q -> str(q, "_km").equals(key[1])
                        && (key[2].equals("0") || str(q, "_ChapterID").equals(key[2]))
                        && marked(s, id, str(q, "ID"), key[0])));
            }
        });
        // the same call adds and removes: it toggles the question in the member's favourites
        // (Type "0") or wrong answers (Type "1")
        s.on("MemberMngExam", r -> {
            synchronized (s) {
                String id = r.member().get("ID").getAsString();
                String qid = r.get("QID"), type = r.get("Type");
                if (s.find("questions", "ID", qid) == null || !(type.equals("0") || type.equals("1"))) {
                    return MlServer.fail("参数错误");
                }
                boolean in = !marked(s, id, qid, type);
                mark(s, id, qid, type, in);
                JsonObject out = new JsonObject();
                out.addProperty("QID", Integer.parseInt(qid));
                out.addProperty("Type", type);
                out.addProperty("IsIn", in ? 1 : 0);
                return MlServer.ok(out);
            }
        });
        s.on("GetExamChapterListForCol_Err", r -> {
            synchronized (s) {
                String id = r.member().get("ID").getAsString();
                String flag = r.get("Flag").equals("0") ? "0" : "1", km = r.get("km");
                JsonArray out = new JsonArray();
                out.add(colErrRow(flag.equals("0") ? "全部收藏" : "全部错题",
                        count(s, id, flag, km, null), flag + "-" + km + "-0"));
                for (JsonElement e : s.table("chapters")) {
                    JsonObject c = e.getAsJsonObject();
                    int n = count(s, id, flag, km, str(c, "ID"));
                    if (str(c, "_km").equals(km) && n > 0) {
                        out.add(colErrRow(str(c, "Title"), n, flag + "-" + km + "-" + str(c, "ID")));
                    }
                }
                return MlServer.ok(out);
            }
        });
        // Flag "0": the subject's chapters, "1": its question types, each with its question count
        s.on("GetExamTypeList", r -> {
            synchronized (s) {
                boolean chapters = r.get("Flag").equals("0");
                JsonArray rows = new JsonArray();
                for (JsonElement e : s.table(chapters ? "chapters" : "questionTypes")) {
                    JsonObject t = e.getAsJsonObject();
                    if (!str(t, "_km").equals(r.get("km"))) continue;
                    JsonObject row = s.pub(t);
                    row.addProperty("Number", questions(s, q -> chapters
                            ? q.get("_ChapterID").getAsInt() == t.get("ID").getAsInt() : inType(t, q)).size());
                    rows.add(row);
                }
                return MlServer.ok(page(rows, r));
            }
        });
        s.on("GetExamTypeListForJtbz", r -> {
            synchronized (s) {
                JsonArray out = new JsonArray();
                for (JsonElement e : s.table("signCategories")) {
                    JsonObject row = s.pub(e.getAsJsonObject());
                    JsonArray signs = signs(s, "_CategoryID", str(row, "ID")), icons = new JsonArray();
                    for (int i = 0; i < signs.size() && i < 5; i++) {
                        JsonObject icon = new JsonObject();
                        icon.add("IconUrl", signs.get(i).getAsJsonObject().get("IconUrl"));
                        icons.add(icon);
                    }
                    row.addProperty("Number", signs.size());
                    row.add("IconUrls", icons);
                    out.add(row);
                }
                return MlServer.ok(out);
            }
        });
        // the groups of the 交通标志 category
        s.on("GetChildListForJtbz", r -> {
            synchronized (s) {
                JsonArray out = new JsonArray();
                for (JsonElement e : s.table("signGroups")) {
                    JsonObject row = s.pub(e.getAsJsonObject());
                    JsonArray signs = signs(s, "_GroupID", str(row, "ID"));
                    row.addProperty("Number", signs.size());
                    row.add("IconUrl", signs.size() == 0 ? new JsonPrimitive("")
                            : signs.get(0).getAsJsonObject().get("IconUrl"));
                    out.add(row);
                }
                return MlServer.ok(out);
            }
        });
        // Flag "1": TypeID is a group of GetChildListForJtbz, "0": a category of GetExamTypeListForJtbz
        s.on("GetJtbzListByID", r -> {
            synchronized (s) {
                JsonArray signs = signs(s, r.get("Flag").equals("1") ? "_GroupID" : "_CategoryID", r.get("TypeID"));
                return MlServer.ok(page(signs, r));
            }
        });
    }

    /** The member a question call is made for: none without a session, else it must be valid. */
    static String viewer(Req r) throws MlServer.SessionExpired {
        return r.get("MemberId").isEmpty() ? null : r.member().get("ID").getAsString();
    }

    static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** The bank's questions that pass the test, in order. */
    static JsonArray questions(MlServer s, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("questions")) {
            if (test.test(e.getAsJsonObject())) out.add(e);
        }
        return out;
    }

    /** A question as the app reads it, with the member's favourite and wrong-answer marks. */
    static JsonObject question(MlServer s, JsonObject q, String memberId) {
        JsonObject out = s.pub(q);
        out.addProperty("IsCollect", memberId != null && marked(s, memberId, str(q, "ID"), "0") ? 1 : 0);
        out.addProperty("IsInError", memberId != null && marked(s, memberId, str(q, "ID"), "1") ? 1 : 0);
        return out;
    }

    /** {"DataCnt": n, "ExamData": [question, …]} */
    static JsonObject examList(MlServer s, String memberId, Predicate<JsonObject> test) {
        JsonArray data = new JsonArray();
        for (JsonElement e : questions(s, test)) data.add(question(s, e.getAsJsonObject(), memberId));
        JsonObject out = new JsonObject();
        out.addProperty("DataCnt", data.size());
        out.add("ExamData", data);
        return out;
    }

    static boolean inType(JsonObject type, JsonObject q) {
        if (!str(type, "_km").equals(str(q, "_km"))) return false;
        if (type.has("_Pic")) return !str(q, "PicUrl").isEmpty();
        return q.get("Q_Type").getAsInt() == type.get("_Q_Type").getAsInt();
    }

    static boolean marked(MlServer s, String memberId, String qid, String type) {
        for (JsonElement e : s.table("marks")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "_MemberID").equals(memberId) && str(m, "QID").equals(qid) && str(m, "Type").equals(type)) {
                return true;
            }
        }
        return false;
    }

    /** Puts the question in, or takes it out of, the member's favourites ("0") or wrong answers ("1"). */
    static void mark(MlServer s, String memberId, String qid, String type, boolean in) {
        JsonArray marks = s.table("marks");
        for (int i = marks.size() - 1; i >= 0; i--) {
            JsonObject m = marks.get(i).getAsJsonObject();
            if (str(m, "_MemberID").equals(memberId) && str(m, "QID").equals(qid) && str(m, "Type").equals(type)) {
                marks.remove(i);
            }
        }
        if (in) {
            JsonObject m = new JsonObject();
            m.addProperty("_MemberID", memberId);
            m.addProperty("QID", Integer.parseInt(qid));
            m.addProperty("Type", type);
            marks.add(m);
        }
    }

    /** How many of the subject's questions (in one chapter, or all) the member has marked. */
    static int count(MlServer s, String memberId, String type, String km, String chapterId) {
        return questions(s, q -> str(q, "_km").equals(km) && (chapterId == null || str(q, "_ChapterID").equals(chapterId))
                && marked(s, memberId, str(q, "ID"), type)).size();
    }

    static JsonObject colErrRow(String title, int count, String qid) {
        JsonObject row = new JsonObject();
        row.addProperty("Title", title);
        row.addProperty("ChapterCnt", count);
        row.addProperty("QID", qid);
        return row;
    }

    static JsonArray signs(MlServer s, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("signs")) {
            if (str(e.getAsJsonObject(), key).equals(value)) out.add(s.pub(e.getAsJsonObject()));
        }
        return out;
    }

    /** The page PageNum (from 1) of PageSize rows, in order. */
    static JsonArray page(JsonArray rows, Req r) {
        int size = r.getInt("PageSize", 10), from = (r.getInt("PageNum", 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, from); i < rows.size() && out.size() < size; i++) out.add(rows.get(i));
        return out;
    }
}
