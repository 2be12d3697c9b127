package com.teltenex.couldwifi.news.mobile;

/**
 * The news search API's reply; the results are under showapi_res_body.
 */
public class NewsModel {
    private ShowapiResBody showapi_res_body;

    public ShowapiResBody getShowapi_res_body() {
        return showapi_res_body;
    }
}
