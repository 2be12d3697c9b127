/*
 * Wraps a list of Terminal_Mobile records in a single data field, for JSON whose top level holds
 * that array under "data".
 */
package com.teltenex.couldwifi.statistic.terminal.model;

import java.util.List;

public class Terminal_object {
    List<Terminal_Mobile> data;

    public List<Terminal_Mobile> getData() {
        return data;
    }

    public void setData(List<Terminal_Mobile> data) {
        this.data = data;
    }
}
