package cn.Ragnarok;

import android.graphics.Bitmap;

/**
 * Replacement for the image-filter library of this name, which no registry serves. Each style
 * that the app passes is done here with plain pixel arithmetic; changeStyle returns a new bitmap
 * of the same size and leaves its input as it was.
 */
public class BitmapFilter {

	/**
	 * Styles: 1 grayscale, 8 invert, 10 old photo (sepia), 11 sharpen, 12 light, 14 HDR, 16 soft
	 * glow, 17 sketch, 19 Gotham. The option is the strength of light and soft glow; the other
	 * styles ignore it. Any other style returns an unchanged copy.
	 */
	public static Bitmap changeStyle(Bitmap bitmap, int style, double option) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] p = new int[w * h];
		bitmap.getPixels(p, 0, w, 0, 0, w, h);
		int[] blur = style == 11 ? blur(p, w, h, 1) : style == 14 || style == 16 ? blur(p, w, h, 4) : null;
		double radius = Math.min(w, h) / 2.0;
		double[] lum = new double[p.length];
		for (int i = 0; i < p.length; i++) {
			lum[i] = 0.299 * ((p[i] >> 16) & 255) + 0.587 * ((p[i] >> 8) & 255) + 0.114 * (p[i] & 255);
		}
		int[] out = new int[p.length];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int i = y * w + x, c = p[i];
				double r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
				double gray = lum[i];
				switch (style) {
				case 1:
					r = g = b = Math.round(gray);
					break;
				case 8:
					r = 255 - r; g = 255 - g; b = 255 - b;
					break;
				case 10:
					double sr = 0.393 * r + 0.769 * g + 0.189 * b;
					double sg = 0.349 * r + 0.686 * g + 0.168 * b;
					b = 0.272 * r + 0.534 * g + 0.131 * b;
					r = sr; g = sg;
					break;
				case 11:
				case 14:
					// Unsharp mask: the difference from the blurred picture is added again, over
					// a 3x3 neighbourhood for sharpen and a 9x9 one for HDR's local contrast.
					double k = style == 11 ? 2 : 1.5;
					r += k * (r - ((blur[i] >> 16) & 255));
					g += k * (g - ((blur[i] >> 8) & 255));
					b += k * (b - (blur[i] & 255));
					break;
				case 12:
					double d = Math.hypot(x - w / 2.0, y - h / 2.0);
					double add = d < radius ? 255 * option * (1 - d / radius) : 0;
					r += add; g += add; b += add;
					break;
				case 16:
					// The picture screened with its own blur, mixed in by the option.
					r += option * (screen(r, (blur[i] >> 16) & 255) - r);
					g += option * (screen(g, (blur[i] >> 8) & 255) - g);
					b += option * (screen(b, blur[i] & 255) - b);
					break;
				case 17:
					// Sobel edges of the gray picture, drawn dark on white.
					double gx = gray(lum, w, h, x + 1, y - 1) + 2 * gray(lum, w, h, x + 1, y) + gray(lum, w, h, x + 1, y + 1)
							- gray(lum, w, h, x - 1, y - 1) - 2 * gray(lum, w, h, x - 1, y) - gray(lum, w, h, x - 1, y + 1);
					double gy = gray(lum, w, h, x - 1, y + 1) + 2 * gray(lum, w, h, x, y + 1) + gray(lum, w, h, x + 1, y + 1)
							- gray(lum, w, h, x - 1, y - 1) - 2 * gray(lum, w, h, x, y - 1) - gray(lum, w, h, x + 1, y - 1);
					r = g = b = 255 - Math.hypot(gx, gy);
					break;
				case 19:
					// Colours pulled most of the way to gray, contrast raised, then cooled.
					r = (gray + 0.3 * (r - gray) - 128) * 1.4 + 128 - 10;
					g = (gray + 0.3 * (g - gray) - 128) * 1.4 + 128;
					b = (gray + 0.3 * (b - gray) - 128) * 1.4 + 128 + 20;
					break;
				default:
					break;
				}
				out[i] = (c & 0xff000000) | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
			}
		}
		return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
	}

	private static double screen(double a, double b) {
		return 255 - (255 - a) * (255 - b) / 255;
	}

	private static int clamp(double v) {
		return (int) Math.max(0, Math.min(255, Math.round(v)));
	}

	private static double gray(double[] lum, int w, int h, int x, int y) {
		return lum[Math.max(0, Math.min(h - 1, y)) * w + Math.max(0, Math.min(w - 1, x))];
	}

	/** Mean of each channel over a (2r+1) square, edges repeated, in two passes. */
	private static int[] blur(int[] p, int w, int h, int r) {
		int[] across = new int[p.length], out = new int[p.length];
		pass(p, across, w, h, r, true);
		pass(across, out, w, h, r, false);
		return out;
	}

	private static void pass(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int sr = 0, sg = 0, sb = 0;
				for (int k = -r; k <= r; k++) {
					int xx = horizontal ? Math.max(0, Math.min(w - 1, x + k)) : x;
					int yy = horizontal ? y : Math.max(0, Math.min(h - 1, y + k));
					int c = src[yy * w + xx];
					sr += (c >> 16) & 255;
					sg += (c >> 8) & 255;
					sb += c & 255;
				}
				int n = 2 * r + 1;
				dst[y * w + x] = (sr / n) << 16 | (sg / n) << 8 | sb / n;
			}
		}
	}
}
