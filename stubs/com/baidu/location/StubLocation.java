// Not an SDK class: the one setting that the stand-ins of the Baidu location, suggestion search
// and geocoder answer from. Java system properties, each with a plain default:
// stub.location.lat, stub.location.lng, stub.location.province, stub.location.city,
// stub.location.district (e.g. -Dstub.location.city=上海市).
package com.baidu.location;

public final class StubLocation {

    private StubLocation() {
    }

    public static double latitude() {
        return Double.parseDouble(System.getProperty("stub.location.lat", "39.915"));
    }

    public static double longitude() {
        return Double.parseDouble(System.getProperty("stub.location.lng", "116.404"));
    }

    public static String province() {
        return System.getProperty("stub.location.province", "北京市");
    }

    public static String city() {
        return System.getProperty("stub.location.city", "北京市");
    }

    public static String district() {
        return System.getProperty("stub.location.district", "东城区");
    }
}
