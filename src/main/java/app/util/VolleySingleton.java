package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import b.e.f_2;
import b.u.x;

import d.a.b.p;
import d.a.b.x.h;

import java.util.HashMap;

public class VolleySingleton {
    public static VolleySingleton instance = null;
    public static p requestQueue;
    public static Context appContext;

    public VolleySingleton(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();
        new h() {

            // Four mebibytes, so 1024 * 1024 * 4 = 4,194,304.
            public int cacheSize = (1024 * 1024 * 4);

            {
                new  f_2<String, Bitmap>(cacheSize) {

                    @Override
                    public int c(String key, Bitmap value) {
                        return value.getByteCount();
                    }

                };
                new BitmapCache(cacheSize);
            }
        };
        new HashMap<String, Bitmap>();
        new HashMap<String, String>();
        new Handler(Looper.getMainLooper());
    }

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public p getRequestQueue() {
        if (requestQueue == null) {
            // Application context keeps the queue from holding on to an Activity.
            requestQueue = x.c(appContext.getApplicationContext());
        }
        return requestQueue;
    }

    public static class BitmapCache extends  f_2<String, Bitmap> implements h {
        public BitmapCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public int c(String key, Bitmap value) {
            // Byte size per bitmap, e.g. 400 row bytes * 100 rows = 40,000.
            return value.getRowBytes() * value.getHeight();
        }
    }

}
