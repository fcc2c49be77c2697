/*
 * Holds one leaderboard row as plain text fields with getter and setter pairs. Name, avatar, time
 * and score are all Strings, stored without any checks or conversion.
 */
package com.fennevio.ml.domain;

/**
 * 排行榜的一行：姓名、头像、用时、分数
 */
public class RankingBean {
    private String name;
    private String show;
    private String time;
    private String fraction;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFraction() {
        return fraction;
    }

    public void setFraction(String fraction) {
        this.fraction = fraction;
    }
}
