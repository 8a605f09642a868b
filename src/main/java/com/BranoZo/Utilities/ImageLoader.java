package com.BranoZo.Utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their urls off the UI thread, sets them on the UI thread and keeps each one
 * it loaded, so a url is fetched once.
 */
public class ImageLoader {

	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Map<String, Bitmap> loaded = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	// the url that each view shows last, so a recycled row never gets an earlier row's image
	private final Map<ImageView, String> wanted = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Drawable placeholder;

	/**
	 * placeholder, when not null, is shown while an image loads.
	 */
	public ImageLoader(Context context, Drawable placeholder) {
		this.placeholder = placeholder;
	}

	/**
	 * A null url leaves the view as it is.
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		if (url == null) {
			return;
		}
		wanted.put(imageView, url);
		Bitmap bitmap = loaded.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		if (placeholder != null) {
			imageView.setImageDrawable(placeholder);
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap == null) {
					return;
				}
				loaded.put(url, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(wanted.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String url) {
		try (InputStream in = ContainerClass.request(url, null, null)) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
