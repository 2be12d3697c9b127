/*
 * Holds one picture URL of a news item.
 */
package com.teltenex.couldwifi.news.mobile;

public class Image {
    private String url;

    public String getUrl() {
        return url;
    }
}
