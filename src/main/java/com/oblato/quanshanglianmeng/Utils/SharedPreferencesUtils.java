/*
 * Reads and writes String and Boolean values in one private preferences file, and each write is
 * committed synchronously.
 */
package com.oblato.quanshanglianmeng.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存取，所有数据存在同一个文件 config 中
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存 String 或 Boolean
     */
    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Any value other than a Boolean is cast to String, so a different type fails that cast,
        // and null is stored through putString.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    /**
     * 按默认值的类型读取 String 或 Boolean
     */
    public static Object getParam(Context context, String key, Object defaultValue) {
        // The default value's type decides which getter runs; a null default reads a string.
        if (defaultValue instanceof Boolean) {
            return sp(context).getBoolean(key, (Boolean) defaultValue);
        }
        return sp(context).getString(key, (String) defaultValue);
    }

    public static String getStringValue(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    /**
     * 删除一项（如退出登录时删除 token）
     */
    public static void clearAll(Context context, String key) {
        sp(context).edit().remove(key).commit();
    }

    /**
     * 清空全部数据
     */
    public static void clear(Context context) {
        sp(context).edit().clear().commit();
    }
}
