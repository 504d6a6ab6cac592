/*
 * Stand-in for the support library's RenderScript blur: a box blur over the radius, first along
 * the rows, then along the columns, with the edge pixels repeated past the borders.
 */
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
	private int radius;
	private Allocation input;

	public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
		return new ScriptIntrinsicBlur();
	}

	public void setRadius(float radius) {
		this.radius = Math.round(radius);
	}

	public void setInput(Allocation input) {
		this.input = input;
	}

	public void forEach(Allocation out) {
		int w = input.width, h = input.height;
		int[] rows = new int[w * h];
		blur(input.pixels, rows, w, h, 1, w);
		blur(rows, out.pixels, h, w, w, 1);
	}

	// Averages each line of len pixels, step apart, over 2 * radius + 1 pixels.
	private void blur(int[] src, int[] dst, int len, int lines, int step, int lineStep) {
		for (int l = 0; l < lines; l++) {
			int start = l * lineStep;
			for (int i = 0; i < len; i++) {
				long a = 0, r = 0, g = 0, b = 0;
				for (int k = i - radius; k <= i + radius; k++) {
					int c = src[start + Math.min(len - 1, Math.max(0, k)) * step];
					a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
				}
				int n = 2 * radius + 1;
				dst[start + i * step] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
			}
		}
	}
}
