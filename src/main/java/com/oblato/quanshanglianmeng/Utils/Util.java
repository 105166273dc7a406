/*
 * Encodes a bitmap as PNG bytes, optionally recycling the bitmap afterwards.
 */
package com.oblato.quanshanglianmeng.Utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用的工具方法
 */
public class Util {

    /**
     * 图片转为字节数组（微信分享的缩略图）
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            // Recycling comes after compress, when the pixels are already in the stream; the
            // caller must not draw this bitmap again.
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
