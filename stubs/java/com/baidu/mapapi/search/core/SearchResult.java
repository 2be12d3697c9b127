/* Plain stand-in for the Baidu search SDK (com.baidu.mapapi.search): only the members this app calls. */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
