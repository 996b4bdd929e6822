/*
 * Forwards GLSurfaceView renderer callbacks to the oldface native library and holds drawing to
 * about 30 frames per second by sleeping on the render thread.
 */
package com.talnelin;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class AvatarRenderer implements GLSurfaceView.Renderer {
	static {
		System.loadLibrary("oldface");
	}
	
	private static native int nativeInit();
	private static native void nativeTouch(float x, float y, int code);
	private static native void nativeRender();
	private static native void nativeResize(int width, int height);
	
	/**
	 * Starts at 0, so the first frame sees a huge elapsed time and never sleeps.
	 */
	long lastFrameTime = 0;
	
	public static void dispatchTouch(float x, float y, int code) {
		nativeTouch(x, y, code);
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		nativeRender();
		try {
			long nt = System.currentTimeMillis();
			// The frame budget is 1000/30 = 33 ms by integer division. If the last frame ended 10
			// ms ago, the thread sleeps 23 ms; at 33 ms or more there is no sleep.
			long st = 1000 / 30 - (nt - lastFrameTime);
			if (st > 0) {
				Thread.sleep(st);
			}
		}
		catch (Exception e) {}
		// Recorded after the sleep, so the next budget counts from the end of this frame.
		lastFrameTime = System.currentTimeMillis();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		nativeResize(width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		nativeInit();
	}
}
