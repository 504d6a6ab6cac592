/*
 * Stand-in for the support library's RenderScript Element. Allocations always hold ARGB pixels,
 * so the element only names that format.
 */
package android.support.v8.renderscript;

public class Element {

	public static Element U8_4(RenderScript rs) {
		return new Element();
	}
}
