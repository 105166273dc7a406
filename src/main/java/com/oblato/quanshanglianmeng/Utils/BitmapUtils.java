/*
 * Turns a bitmap into a Base64 string of its JPEG bytes at quality 90.
 */
package com.oblato.quanshanglianmeng.Utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理
 */
public class BitmapUtils {

    /**
     * 图片压缩为JPEG后转成Base64字符串（上传头像、证件照用）
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // NO_WRAP leaves out line breaks, so the result is one unbroken line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
