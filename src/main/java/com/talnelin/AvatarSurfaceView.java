/*
 * A GL surface with an 8-bit RGBA translucent config that turns touch input into codes for the
 * native renderer: 0 for down or move, 1 for up and 2 for a double tap. Every event is also fed to
 * a GestureDetector, which detects the double taps. onTouchEvent always returns true, so the view
 * consumes every touch.
 */
package com.talnelin;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class AvatarSurfaceView extends GLSurfaceView {
	GestureDetector gestureDetector;
	AvatarRenderer renderer;
	
	public AvatarSurfaceView(Context context) {
		super(context);
		
		// An alpha channel plus a translucent holder format let content behind the view show
		// through; depth and stencil sizes are zero.
		setEGLConfigChooser(8, 8, 8, 8, 0, 0);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		
		GestureDetector.SimpleOnGestureListener gesturesListener = new GestureDetector.SimpleOnGestureListener() {
			@Override
			public final boolean onDoubleTap(MotionEvent event) {
				AvatarRenderer.dispatchTouch(event.getX(), event.getY(), 2);
				return super.onDoubleTap(event);
			}
		};
		
		gestureDetector = new GestureDetector(context, gesturesListener);
	}
	
	public final void bindRenderer(AvatarRenderer rndr) {
		renderer = rndr;
		// GLSurfaceView accepts setRenderer only once per view, and the call starts its render
		// thread.
		super.setRenderer(rndr);
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			AvatarRenderer.dispatchTouch(event.getX(), event.getY(), 0);
			break;
		case MotionEvent.ACTION_UP:
			AvatarRenderer.dispatchTouch(event.getX(), event.getY(), 1);
			break;
		default:
			break;
		}
		// Called after the raw dispatch, so a double tap also sends its down and up codes before
		// code 2.
		gestureDetector.onTouchEvent(event);
		return true;
	}
}
