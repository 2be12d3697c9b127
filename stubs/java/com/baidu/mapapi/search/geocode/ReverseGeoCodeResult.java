/* Plain stand-in for the Baidu search SDK (com.baidu.mapapi.search): only the members this app calls. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** The app never asks for reverse geocoding; it only implements the callback. */
public class ReverseGeoCodeResult extends SearchResult {
}
