/*
 * Glide bitmap transformation that cuts the largest centered square from the source bitmap and
 * paints it as an anti-aliased circle on a square ARGB_8888 bitmap, reusing a bitmap from the pool
 * when one is available.
 */
package com.selvovel.newcar2b.yxt.ui.newhome4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 *  圆形图片 transformation
 *
 */

public class CropCircleTransformation implements Transformation<Bitmap> {

	private BitmapPool mBitmapPool;

	public CropCircleTransformation(Context context) {
		this(Glide.get(context).getBitmapPool());
	}

	public CropCircleTransformation(BitmapPool pool) {
		this.mBitmapPool = pool;
	}

	@Override

	public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
		Bitmap source = resource.get();
		// The side of the output is the shorter source edge, and the offsets center that square.
		// For a 300x200 source: size 200, width 50, height 0.
		int size = Math.min(source.getWidth(), source.getHeight());

		int width = (source.getWidth() - size) / 2;
		int height = (source.getHeight() - size) / 2;

		// The pool may return null when it holds no matching bitmap, so a fresh bitmap is created
		// instead.
		Bitmap bitmap = mBitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// The shader samples the source from its origin, so shifting it by the negative offsets
		// makes the centered square line up with canvas (0,0). In the 300x200 case, source column
		// 50 lands at x 0.
		if (width != 0 || height != 0) {
			Matrix matrix = new Matrix();
			matrix.setTranslate(-width, -height);
			shader.setLocalMatrix(matrix);
		}
		paint.setShader(shader);
		paint.setAntiAlias(true);

		float r = size / 2f;
		// The circle is inscribed in the size-by-size canvas, so corners outside it stay as the
		// bitmap's existing pixels.
		canvas.drawCircle(r, r, r, paint);

		// Wrapping the bitmap with the pool lets Glide return it to the pool when the resource is
		// released.
		return BitmapResource.obtain(bitmap, mBitmapPool);
	}

	@Override
	public String getId() {
		// Glide folds this id into its cache key, and it is constant, so every instance counts as
		// the same transformation.
		return "CropCircleTransformation()";
	}
}
