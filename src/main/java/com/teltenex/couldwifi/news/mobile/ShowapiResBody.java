/*
 * Holds the page object parsed from a Showapi response body.
 */
package com.teltenex.couldwifi.news.mobile;

public class ShowapiResBody {
    private Page pagebean;

    public Page getPagebean() {
        return pagebean;
    }

    public void setPagebean(Page pagebean) {
        this.pagebean = pagebean;
    }
}
