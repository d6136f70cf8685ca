/*
 * Keeps one Picasso built lazily on the first loadImage; the thread count and queue order come
 * from the first getInstance call, and later arguments are ignored.
 */
package com.galrania.app.utils;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads local pictures into views through Picasso, on threadCount threads; with LIFO the latest
 * request is served first.
 */
public class ImageLoader {

	public enum Type {
		FIFO, LIFO
	}

	private static ImageLoader instance;
	private final int threadCount;
	private final Type type;
	private Picasso picasso;

	private ImageLoader(int threadCount, Type type) {
		this.threadCount = threadCount;
		this.type = type;
	}

	public static synchronized ImageLoader getInstance(int threadCount, Type type) {
		if (instance == null)
			instance = new ImageLoader(threadCount, type);
		return instance;
	}

	public void loadImage(String path, ImageView imageView) {
		if (picasso == null) {
			final boolean lifo = type == Type.LIFO;
			@SuppressWarnings("serial")
			LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<Runnable>() {
				@Override
				public boolean offer(Runnable r) {
					return lifo ? offerFirst(r) : offerLast(r);
				}
			};
			// The application context keeps the shared Picasso from holding the first view's
			// activity.
			picasso = new Picasso.Builder(imageView.getContext().getApplicationContext())
					.executor(new ThreadPoolExecutor(threadCount, threadCount, 0, TimeUnit.MILLISECONDS, queue))
					.build();
		}
		picasso.load(new File(path)).into(imageView);
	}
}
