/*
 * Holds the list of Content items in one page of news results.
 */
package com.teltenex.couldwifi.news.mobile;

import java.util.List;

public class Page {
    private List<Content> contentlist;

    public List<Content> getContentlist() {
        return contentlist;
    }
}
