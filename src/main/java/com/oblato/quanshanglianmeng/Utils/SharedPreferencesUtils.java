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
     * 按值的类型保存：String、Integer、Boolean、Float、Long
     */
    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.commit();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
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
