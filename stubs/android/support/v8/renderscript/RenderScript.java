/*
 * Stand-in for the support library's RenderScript, which ships only with the Android SDK's build
 * tools and runs on native libraries. The scripts run as plain Java on the calling thread.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

	public static RenderScript create(Context context) {
		return new RenderScript();
	}

	public void destroy() {
	}
}
