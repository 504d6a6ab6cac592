/*
 * Stand-in for the support library's RenderScript Allocation: a copy of a bitmap's ARGB pixels.
 */
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {
	int width;
	int height;
	int[] pixels;

	public static Allocation createFromBitmap(RenderScript rs, Bitmap b) {
		Allocation a = new Allocation();
		a.width = b.getWidth();
		a.height = b.getHeight();
		a.pixels = new int[a.width * a.height];
		b.getPixels(a.pixels, 0, a.width, 0, 0, a.width, a.height);
		return a;
	}

	public void copyTo(Bitmap b) {
		b.setPixels(pixels, 0, width, 0, 0, width, height);
	}
}
