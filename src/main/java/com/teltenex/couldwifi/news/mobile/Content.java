/*
 * Holds one news search result: title, source, publication date, link and a list of Image entries.
 * It has no setters, so its fields are filled reflectively when the JSON reply is parsed.
 */
package com.teltenex.couldwifi.news.mobile;

import java.util.List;

/**
 * One news item found by the search.
 */
public class Content {
    private String title;
    private String source;
    private String pubDate;
    private String link;
    private List<Image> imageurls;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getLink() {
        return link;
    }

    public List<Image> getImageurls() {
        return imageurls;
    }
}
