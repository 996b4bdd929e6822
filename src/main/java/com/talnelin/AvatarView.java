/*
 * A LinearLayout, built from XML through its two-argument constructor, that creates one
 * AvatarSurfaceView, binds its own AvatarRenderer to it and adds it as a child.
 */
package com.talnelin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AvatarView extends LinearLayout {
	AvatarRenderer renderer = new AvatarRenderer();
	AvatarSurfaceView surfaceView;
	
	public AvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		surfaceView = new AvatarSurfaceView(context);
		surfaceView.bindRenderer(renderer);
		addView(surfaceView);
	}
}
