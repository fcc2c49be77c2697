/*
 * Holds a response envelope: an int code, a msg string and a list of JsondataBean records. Each
 * record carries an int ID and Q_Type, the strings Title, Q_T_A to Q_T_D, Answer, Memo, PicUrl and
 * cuoTi, and three int flags. Nothing is computed here; each accessor reads or writes one field,
 * and the strings and the list stay null until set.
 */
package com.fennevio.ml.domain;

import java.io.Serializable;
import java.util.List;

/**
 * To serialize an instance, the stored list and its JsondataBean elements must also be
 * serializable; the nested class declares Serializable for that reason.
 */
public class ExercisesBean implements Serializable {

    private int code;
    private String msg;
    /**
     * ID : 3
     * Title : 第二套平衡系列题3
     * Q_Type : 1
     * Q_T_A : 无动力
     * Q_T_B : 有动力
     * Q_T_C : 不保存动力
     * Q_T_D :
     * Answer : B
     * Memo :
     * PicUrl :
     * cuoTi : nil
     * IsInError : 0
     * IsCollect : 0
     * IsVideo : 0
     */

    private List<JsondataBean> jsondata;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, not a copy, so the caller's changes appear in this bean; the
     * result is null until setJsondata or a parser fills it.
     */
    public List<JsondataBean> getJsondata() {
        return jsondata;
    }

    public void setJsondata(List<JsondataBean> jsondata) {
        this.jsondata = jsondata;
    }

    /**
     * Field names keep the exact capitalization of the keys in the sample above. A mapper that
     * matches by field name, such as the Gson used in BaseEntity, would leave a renamed field at
     * its default.
     */
    public static class JsondataBean implements Serializable {
        private int ID;
        private String Title;
        private int Q_Type;
        private String Q_T_A;
        private String Q_T_B;
        private String Q_T_C;
        private String Q_T_D;
        private String Answer;
        private String Memo;
        private String PicUrl;
        private String cuoTi;
        /**
         * These flags are ints rather than booleans, which matches the 0 in the sample; an absent
         * key leaves them at 0.
         */
        private int IsInError;
        private int IsCollect;
        private int IsVideo;

        public int getIsCollect() {
            return IsCollect;
        }

        public void setIsCollect(int isCollect) {
            IsCollect = isCollect;
        }

        public int getIsInError() {
            return IsInError;
        }

        public void setIsInError(int isInError) {
            IsInError = isInError;
        }

        public String getCuoTi() {
            return cuoTi;
        }

        public void setCuoTi(String cuoTi) {
            this.cuoTi = cuoTi;
        }

        public int getIsVideo() {
            return IsVideo;
        }

        /**
         * The parameter shadows the field, so "this." is what makes the assignment reach the
         * field. The setters above avoid this only because their parameter names differ in case.
         */
        public void setIsVideo(int IsVideo) {
            this.IsVideo = IsVideo;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getQ_Type() {
            return Q_Type;
        }

        public void setQ_Type(int Q_Type) {
            this.Q_Type = Q_Type;
        }

        public String getQ_T_A() {
            return Q_T_A;
        }

        public void setQ_T_A(String Q_T_A) {
            this.Q_T_A = Q_T_A;
        }

        public String getQ_T_B() {
            return Q_T_B;
        }

        public void setQ_T_B(String Q_T_B) {
            this.Q_T_B = Q_T_B;
        }

        public String getQ_T_C() {
            return Q_T_C;
        }

        public void setQ_T_C(String Q_T_C) {
            this.Q_T_C = Q_T_C;
        }

        public String getQ_T_D() {
            return Q_T_D;
        }

        public void setQ_T_D(String Q_T_D) {
            this.Q_T_D = Q_T_D;
        }

        public String getAnswer() {
            return Answer;
        }

        public void setAnswer(String Answer) {
            this.Answer = Answer;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String Memo) {
            this.Memo = Memo;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }
    }
}
