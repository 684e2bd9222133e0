/*
 * Holds one process-wide Volley RequestQueue. getInstance builds the single instance under the
 * class lock. The constructor stores the context in a static field and fetches the queue, which
 * getRequestQueue creates lazily from the application context. BitmapCache is an LRU image cache
 * that measures each entry in bytes.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleySingleton {
    public static VolleySingleton instance = null;
    /**
     * Static, so the queue survives and is reused even if the constructor runs again.
     */
    public static RequestQueue requestQueue;
    public static Context appContext;

    public VolleySingleton(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();
        new ImageLoader(requestQueue, new ImageLoader.ImageCache() {

            // 1024 * 1024 * 4 = 4,194,304 bytes, i.e. 4 MiB.
            public int cacheSize = (1024 * 1024 * 4);

            {
                new  LruCache<String, Bitmap>(cacheSize) {

                    @Override
                    public int sizeOf(String key, Bitmap value) {
                        return value.getByteCount();
                    }

                };
                new BitmapCache(cacheSize);
            }

            // Nothing keeps this cache, so it never holds a bitmap.
            @Override
            public Bitmap getBitmap(String url) {
                return null;
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
            }
        });
    }

    /**
     * Synchronized so two threads can't both see null and create two instances.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built from the application context so the queue does not hold on to an Activity.
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * LruCache counts its maxSize in whatever units sizeOf returns, here bytes, and evicts the
     * least recently used bitmaps once that total is exceeded.
     */
    public static class BitmapCache extends  LruCache<String, Bitmap> implements ImageLoader.ImageCache {
        public BitmapCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public int sizeOf(String key, Bitmap value) {
            // Example: a 100x100 ARGB_8888 bitmap has 400 row bytes, so it costs 40,000 units.
            return value.getRowBytes() * value.getHeight();
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }

}
