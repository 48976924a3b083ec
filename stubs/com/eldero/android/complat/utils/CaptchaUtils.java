// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// draws a random four-character code as a picture; the last code is kept for checking.
package com.eldero.android.complat.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;

public class CaptchaUtils {
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static CaptchaUtils instance;
    private final SecureRandom random = new SecureRandom();
    private String code;

    public static synchronized CaptchaUtils getInstance() {
        if (instance == null) {
            instance = new CaptchaUtils();
        }
        return instance;
    }

    public Bitmap createBitmap(int width, int height) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = sb.toString();
        width = Math.max(width, 1);
        height = Math.max(height, 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(height * 0.6f);
        canvas.drawText(code, width * 0.1f, height * 0.7f, paint);
        return bitmap;
    }

    public String bitmapToBase64(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        createBitmap(width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public String getCode() {
        return code;
    }
}
