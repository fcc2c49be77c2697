/*
 * Holds one cancellation-fee rule: an hour threshold, a fee percentage and a flag for how to
 * compare against the threshold.
 */
package com.fennevio.ml.entity;

public class OrderCancelKouFei extends BaseEntity {

    private String Hour;//多少时
    private String Percent;//扣费百分比
    /**
     * 1 means the hour threshold is compared with >= and 2 with >. Hour and Percent are strings,
     * so both must be parsed first.
     */
    private int Flag;//浮点型标记，1:>=;2:>;

    public String getHour() {
        return Hour;
    }

    public void setHour(String hour) {
        Hour = hour;
    }

    public String getPercent() {
        return Percent;
    }

    public void setPercent(String percent) {
        Percent = percent;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

}
