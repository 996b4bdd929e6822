/*
 * Draws twelve face landmark points over an image shown in the view. The coordinates are in image
 * pixels, so onDraw scales and centers the canvas to match the image before drawing white and blue
 * dots. Nothing is drawn until landmark, imageWidth and imageHeight are all set, and the view does
 * not redraw itself when they change.
 */
package com.gallarex.mitefen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.decoration.DpUtils;
import com.gallarex.mitefen.model.LandmarkModel;
import com.gallarex.mitefen.model.PointModel;

public class LandmarkView extends View {
    private Paint whitePaint;
    private Paint bluePaint;
    private float pointRadius;
    public int imageWidth;
    public int imageHeight;
    public LandmarkModel landmark;

    public LandmarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (landmark == null || imageWidth == 0 || imageHeight == 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        float scale;
        // The cross-multiplied ratios pick the larger of width/imageWidth and height/imageHeight.
        // The image therefore covers the whole view, and any overflow is cropped equally on both
        // sides.
        if (imageHeight * width > imageWidth * height) {
            scale = (float) width / (float) imageWidth;
        } else {
            scale = (float) height / (float) imageHeight;
        }
        canvas.scale(scale, scale);
        // The translate is in image units, applied after scaling. A 100×100 view over a 100×200
        // image gives scale 1 and a vertical shift of -50, which hides 50 px at the top and 50 px
        // at the bottom.
        canvas.translate((width / scale - imageWidth) / 2, (height / scale - imageHeight) / 2);

        // Every point read here must be non-null once landmark is set, because the draw helpers
        // read its x and y directly.
        drawWhitePoint(canvas, landmark.nose_left_contour3);

        drawWhitePoint(canvas, landmark.nose_right_contour3);

        drawBluePoint(canvas, landmark.nose_bridge1);

        drawBluePoint(canvas, landmark.nose_tip);

        drawBluePoint(canvas, landmark.left_eye_left_corner);

        drawWhitePoint(canvas, landmark.left_eye_top);

        drawBluePoint(canvas, landmark.right_eye_right_corner);

        drawWhitePoint(canvas, landmark.right_eye_top);

        drawBluePoint(canvas, landmark.mouth_left_corner);

        drawBluePoint(canvas, landmark.mouth_right_corner);

        drawWhitePoint(canvas, landmark.mouth_upper_lip_top);

        drawWhitePoint(canvas, landmark.mouth_lower_lip_bottom);

    }

    /**
     * pointRadius is drawn under the canvas scale, so the dots grow or shrink with the image.
     */
    private void drawWhitePoint(Canvas canvas, PointModel pointModel) {
        canvas.drawCircle(pointModel.x, pointModel.y, pointRadius, whitePaint);
    }

    private void drawBluePoint(Canvas canvas, PointModel pointModel) {
        canvas.drawCircle(pointModel.x, pointModel.y, pointRadius, bluePaint);
    }

    private void setupViews(Context context) {
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(0xFFFFFFFF);

        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setColor(getResources().getColor(R.color.color_point_blue));

        pointRadius = DpUtils.dpToPx(4.0F);
    }
}
