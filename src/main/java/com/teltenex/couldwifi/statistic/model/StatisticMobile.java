package com.teltenex.couldwifi.statistic.model;

import java.util.List;

/**
 * History of the top series (one ObjList each) and the largest value among them.
 */
public class StatisticMobile {
    private List<ObjList> list;
    private int maxValue;

    public List<ObjList> getList() {
        return list;
    }

    public int getMaxValue() {
        return maxValue;
    }
}
