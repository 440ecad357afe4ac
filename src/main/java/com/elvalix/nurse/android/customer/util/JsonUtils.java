package com.elvalix.nurse.android.customer.util;

import android.os.Bundle;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON 工具类, 与 ApiClient 相同的配置: 按字段读写(任意可见性), 忽略未知的键。
 */
public class JsonUtils {

    /**
     * One mapper is shared; Jackson's ObjectMapper is thread-safe once configured, and it is never
     * reconfigured after this.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtils() {
    }

    /* JSON 转对象; 空串或格式不对时抛 IOException */
    public static <T> T fromJson(String json, Class<T> clazz) throws IOException {
        return MAPPER.readValue(json, clazz);
    }

    /**
     * 对象转 JSON; null 为 "null", 转换失败时为 ""。Bundle 按键值转为 JSON 对象, 其中非基本类型的值
     * 写为 String.valueOf 的结果。
     */
    public static String toJson(Object object) {
        try {
            // Only a top-level Bundle is converted; a Bundle nested inside another object goes to
            // Jackson as is.
            return MAPPER.writeValueAsString(object instanceof Bundle ? bundleToMap((Bundle) object) : object);
        } catch (JsonProcessingException e) {
            return "";
        }
    }

    private static Map<String, Object> bundleToMap(Bundle bundle) {
        // LinkedHashMap keeps the Bundle's key iteration order in the JSON output.
        Map<String, Object> map = new LinkedHashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Bundle) {
                value = bundleToMap((Bundle) value);
            } else if (value != null && !(value instanceof String || value instanceof Number || value instanceof Boolean)) {
                value = String.valueOf(value);
            }
            map.put(key, value);
        }
        return map;
    }

}
