package com.lanlatec.gamedmw;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class PBAssetTool {

    private static PBAssetTool at = null;

    private Context context;

    private static HashMap<String, SoftReference<Drawable>> mReference = new HashMap<String, SoftReference<Drawable>>();

    private final static String TAG = PBAssetTool.class.getCanonicalName();

    private AssetManager am;

    private PBAssetTool(Context context) {
        this.context = context;
        this.am = context.getAssets();
    }

    public static PBAssetTool getInstance(Context context) {

        if (at == null) {
            synchronized (PBAssetTool.class) {
                if (at == null) {
                    at = new PBAssetTool(context);
                }
            }
        }
        return at;
    }

    public Drawable getDrawable(String fileName) {

        return Drawable.createFromResourceStream(context.getResources(), new TypedValue(), getInputStreamAsset("drawable/" + fileName), null);
    }

    public Drawable getDrawable(String fileName, int rotate) {

        Drawable bd = Drawable.createFromResourceStream(context.getResources(), new TypedValue(), getInputStreamAsset("drawable/" + fileName), null);
        if (bd == null) {
            return null;
        }
        Bitmap bitmap = drawableToBitmap(bd);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        bd = new BitmapDrawable(bitmap1);
        return bd;
    }


    public InputStream getInputStreamAsset(String fileName) {
        InputStream is = null;
        try {
            is = am.open(fileName);
        } catch (IOException e) {
            Log.i(TAG, "find file error");
            e.printStackTrace();
        }
        return is;
    }


    public static Bitmap drawableToBitmap(Drawable drawable) {

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        drawable.draw(canvas);

        return bitmap;
    }

    public static SpannableString getSpannableString(Context context, int bitMapRecourse) {

        final Bitmap b = BitmapFactory.decodeResource(context.getResources(), bitMapRecourse);

        return getSpannableString(context, b, 1);
    }

    public static SpannableString getSpannableString(Context context, int bitMapRecourse, float proportion) {

        final Bitmap b = BitmapFactory.decodeResource(context.getResources(), bitMapRecourse);

        return getSpannableString(context, b, proportion);
    }

    public static SpannableString getSpannableString(Context context, Drawable drawable) {

        drawable.setBounds(10, 10, 10, 10);
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bitmap = bd.getBitmap();

        return getSpannableString(context, bitmap, 1);
    }

    public static SpannableString getSpannableString(Context context, Drawable drawable, float proportion) {
        drawable.setBounds(10, 10, 10, 10);
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bitmap = bd.getBitmap();

        return getSpannableString(context, bitmap, proportion);
    }

    public static SpannableString getSpannableString(Context context, Bitmap bitmap, float proportion) {

        if (proportion > 1) {
            bitmap = bitmapBig(bitmap, proportion);
        } else if (proportion > 0 && proportion < 1) {
            bitmap = bitmapSmall(bitmap, proportion);
        }
        ImageSpan imgSpan = new ImageSpan(context, bitmap);
        SpannableString spanString = new SpannableString("icon");
        spanString.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }

    private static Bitmap bitmapBig(Bitmap bitmap, float proportion) {

        final Matrix matrix = new Matrix();
        matrix.postScale(proportion, proportion);
        final Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return resizeBmp;
    }

    private static Bitmap bitmapSmall(Bitmap bitmap, float proportion) {

        final Matrix matrix = new Matrix();
        matrix.postScale(proportion, proportion);
        final Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return resizeBmp;
    }
}
