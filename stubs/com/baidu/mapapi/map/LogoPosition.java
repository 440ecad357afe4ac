// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.LogoPosition (the SDK's own spelling kept).
package com.baidu.mapapi.map;

public enum LogoPosition {
    /**
     * One of the SDK's several positions.
     */
    logoPostionleftTop
}
