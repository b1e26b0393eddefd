/*
 * Wraps one shared Gson instance so that any parse failure comes out as a single checked
 * JsonErrorException carrying the cause.
 */
package com.fentaza.dm.utils;

import com.google.gson.Gson;
import com.fentaza.dm.exception.JsonErrorException;

import java.lang.reflect.Type;

/**
 * Gson的封装，数字按Gson默认规则解析(Object中的数字为Double)。空字符串解析为null。
 */
public class JsonUtils {
    /**
     * One instance serves every call and every thread.
     */
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) throws JsonErrorException {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            // Catching Exception also turns Gson's runtime syntax and type-mismatch errors into
            // the checked exception.
            throw new JsonErrorException("json解析失败: " + e.getMessage(), e);
        }
    }

    /**
     * Use this overload for generic targets such as a list of beans, whose element type a plain
     * Class cannot carry.
     */
    public static <T> T fromJson(String json, Type type) throws JsonErrorException {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            throw new JsonErrorException("json解析失败: " + e.getMessage(), e);
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
