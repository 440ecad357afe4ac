package com.elvalix.nurse.android.customer.util;

/**
 * 安装包文件名工具类
 */
public class ApkNameUtils {

    private ApkNameUtils() {
    }

    /**
     * 生成文件名, 如 ("护理", "1.2.0", "apk") 得到 "护理_1.2.0.apk"。
     */
    public static String buildFileName(String appName, String version, String ext) {
        // Nothing is checked, so a null part appears as the text "null" in the name.
        return appName + "_" + version + "." + ext;
    }

}
