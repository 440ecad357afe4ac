// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.geocode.GeoCodeResult (only used as a type).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {

    GeoCodeResult() {
    }
}
