package com.galretix.utility;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

/**
 * Loads an image URL into an ImageView in the background. The bitmaps are kept in one memory
 * cache shared by every loader, which clearCache empties.
 */
public class ImageLoader {

	private static LruCache memoryCache;
	private static Picasso picasso;

	public ImageLoader(Context context) {
		synchronized (ImageLoader.class) {
			if (picasso == null) {
				memoryCache = new LruCache(context.getApplicationContext());
				picasso = new Picasso.Builder(context.getApplicationContext())
						.memoryCache(memoryCache).build();
			}
		}
	}

	public void DisplayImage(String url, ImageView imageView) {
		// A later call for the same view replaces this one, so a recycled row shows its own image.
		picasso.load(url).into(imageView);
	}

	public void clearCache() {
		memoryCache.clear();
	}
}
