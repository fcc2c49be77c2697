/*
 * Part of the replacement server: the mock exam. It draws each member's paper from the question
 * bank (ExamApi), keeps every handed-in exam ("examResults") and answers the ranking (each
 * member's best exam of this week, this month or all time) and the member's statistics.
 */
package mlserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MockExamApi {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(MlServer s) {
        // a paper of 100 questions for subject "1", 50 for "4", or all the bank has when it has fewer
        s.on("GetExamListForTest", r -> {
            synchronized (s) {
                String km = r.get("km"), member = ExamApi.viewer(r);
                if (!km.equals("1") && !km.equals("4")) return MlServer.fail("参数错误");
                List<JsonElement> bank = new ArrayList<>();
                ExamApi.questions(s, q -> ExamApi.str(q, "_km").equals(km)).forEach(bank::add);
                Collections.shuffle(bank);
                Set<String> paper = new HashSet<>();
                for (int i = 0; i < bank.size() && i < (km.equals("1") ? 100 : 50); i++) {
                    paper.add(ExamApi.str(bank.get(i).getAsJsonObject(), "ID"));
                }
                JsonObject out = ExamApi.examList(s, member, q -> paper.contains(ExamApi.str(q, "ID")));
                if (member != null) {
                    JsonObject row = paper(s, member, km);
                    if (row == null) {
                        row = new JsonObject();
                        row.addProperty("_MemberID", member);
                        row.addProperty("_km", km);
                        s.table("papers").add(row);
                    }
                    JsonArray ids = new JsonArray();
                    for (JsonElement q : out.getAsJsonArray("ExamData")) ids.add(q.getAsJsonObject().get("ID"));
                    row.add("_QIDs", ids);
                }
                return MlServer.ok(out);
            }
        });
        // hands in the member's paper: Score, Error_QIDs (comma-joined) and UseTimeStr ("m:s");
        // the wrong questions stay with the exam's record (the app adds to the wrong answers itself)
        s.on("MemberSubmitExam", r -> {
            synchronized (s) {
                String member = r.member().get("ID").getAsString(), km = r.get("km");
                JsonObject paper = paper(s, member, km);
                int score = r.getInt("Score", -1);
                if (paper == null) return MlServer.fail("没有要交的试卷");
                if (score < 0 || !r.get("UseTimeStr").matches("\\d+:\\d+")) return MlServer.fail("参数错误");
                s.table("papers").remove(paper);
                JsonObject row = new JsonObject();
                row.addProperty("ID", Integer.parseInt(s.newId("examResults")));
                row.addProperty("_MemberID", member);
                row.addProperty("_km", km);
                row.addProperty("Score", score);
                row.addProperty("UseTime", r.get("UseTimeStr"));
                row.addProperty("TestDate", LocalDateTime.now().format(TIME));
                row.add("_QIDs", paper.get("_QIDs"));
                JsonArray errors = new JsonArray();
                for (String qid : r.get("Error_QIDs").split(",")) {
                    if (s.find("questions", "ID", qid) == null) continue;
                    errors.add(Integer.parseInt(qid));
                }
                row.add("_ErrorQIDs", errors);
                s.table("examResults").add(row);
                return MlServer.ok(s.pub(row));
            }
        });
        // Flag "0": this week, "1": this month, "2": all; each member's best exam, best first
        s.on("GetTestBestList", r -> {
            synchronized (s) {
                String km = r.get("km"), flag = r.get("Flag");
                LocalDate today = LocalDate.now();
                Map<String, JsonObject> best = new LinkedHashMap<>();
                for (JsonElement e : s.table("examResults")) {
                    JsonObject x = e.getAsJsonObject();
                    LocalDate day = LocalDateTime.parse(ExamApi.str(x, "TestDate"), TIME).toLocalDate();
                    boolean inPeriod = flag.equals("0") ? day.with(DayOfWeek.MONDAY).equals(today.with(DayOfWeek.MONDAY))
                            : flag.equals("1") ? day.withDayOfMonth(1).equals(today.withDayOfMonth(1)) : flag.equals("2");
                    String member = ExamApi.str(x, "_MemberID");
                    if (!ExamApi.str(x, "_km").equals(km) || !inPeriod) continue;
                    if (!best.containsKey(member) || better(x, best.get(member))) best.put(member, x);
                }
                List<JsonObject> ranked = new ArrayList<>(best.values());
                ranked.sort((a, b) -> better(a, b) ? -1 : better(b, a) ? 1 : 0);
                JsonArray out = new JsonArray();
                for (JsonObject x : ranked) {
                    JsonObject m = s.pub(s.find("members", "ID", ExamApi.str(x, "_MemberID")));
                    JsonObject row = new JsonObject();
                    row.add("UName", m.get("UserName"));
                    row.add("HeadImg", m.get("HeadImg"));
                    row.add("UseTime", x.get("UseTime"));
                    row.add("Score", x.get("Score"));
                    out.add(row);
                }
                return MlServer.ok(out);
            }
        });
        // the member's exams of the subject, newest first, and how many of the subject's
        // questions have been on the member's papers
        s.on("GetTestRecord", r -> {
            synchronized (s) {
                String member = r.member().get("ID").getAsString(), km = r.get("km");
                Set<String> done = new HashSet<>();
                List<JsonObject> exams = new ArrayList<>();
                for (JsonElement e : s.table("examResults")) {
                    JsonObject x = e.getAsJsonObject();
                    if (!ExamApi.str(x, "_MemberID").equals(member) || !ExamApi.str(x, "_km").equals(km)) continue;
                    for (JsonElement q : x.getAsJsonArray("_QIDs")) done.add(q.getAsString());
                    exams.add(x);
                }
                exams.sort((a, b) -> ExamApi.str(b, "TestDate").compareTo(ExamApi.str(a, "TestDate")));
                JsonArray testData = new JsonArray();
                for (JsonObject x : exams) testData.add(s.pub(x));
                int total = ExamApi.questions(s, q -> ExamApi.str(q, "_km").equals(km)).size();
                int tested = ExamApi.questions(s, q -> ExamApi.str(q, "_km").equals(km) && done.contains(ExamApi.str(q, "ID"))).size();
                int percent = total == 0 ? 0 : Math.round(100f * tested / total);
                JsonObject out = new JsonObject();
                out.addProperty("TestCnt", tested);
                out.addProperty("UnTestCnt", total - tested);
                out.addProperty("TestPercent", percent);
                out.addProperty("UnTestPercent", total == 0 ? 0 : 100 - percent);
                out.add("TestData", testData);
                return MlServer.ok(out);
            }
        });
    }

    /** The paper the member drew last for the subject and has not handed in. */
    static JsonObject paper(MlServer s, String member, String km) {
        for (JsonElement e : s.table("papers")) {
            JsonObject p = e.getAsJsonObject();
            if (ExamApi.str(p, "_MemberID").equals(member) && ExamApi.str(p, "_km").equals(km)) return p;
        }
        return null;
    }

    /** A higher score, or the same score in less time. */
    static boolean better(JsonObject a, JsonObject b) {
        int sa = a.get("Score").getAsInt(), sb = b.get("Score").getAsInt();
        return sa != sb ? sa > sb : seconds(a) < seconds(b);
    }

    static int seconds(JsonObject exam) {
        String[] t = ExamApi.str(exam, "UseTime").split(":");
        return Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]);
    }
}
