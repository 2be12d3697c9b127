package com.teltenex.couldwifi.news.mobile;

/**
 * A public notice: title, publisher, time and picture; the id opens its detail page.
 */
public class InformationMobile {
    private int id;
    private String title;
    private String loginname;
    private String createTime;
    private String path;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLoginname() {
        return loginname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPath() {
        return path;
    }
}
