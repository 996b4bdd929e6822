/*
 * Crops the image shown by the parent movable view to the view's frame. onDraw marks the whole
 * frame as the crop rectangle, dims everything outside it, outlines it in white and sets the
 * parent's move limits to it. getCropBitmap then maps that rectangle back into source-bitmap
 * pixels.
 */
package com.gallarex.mitefen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;

// 使用者可以对这个View放大缩小移动图片
public class CropView extends MovableImageView {
    private RectF cropRect = new RectF();

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Bitmap cropBitmapRegion(Bitmap bm, RectF region) {
        if (bm == null) {
            return null;
        }
        // Inverts view = bitmap × scale + translate. With translateX -100 and scale 2, a region
        // left of 0 gives cropX 50, and a 400 px wide region covers 200 bitmap pixels.
        int cropX = (int) (((region.left - this.translateX) / this.scale));
        int cropY = (int) (((region.top - this.translateY) / this.scale));
        int cropWidth = (int) ((region.width() / this.scale));
        int cropHeight = (int) ((region.height() / this.scale));
        // Offsets are clamped to the bitmap first; the sizes are then cut so the crop ends at the
        // bitmap's edge.
        if (cropX < 0) {
            cropX = 0;
        }
        if (cropY < 0) {
            cropY = 0;
        }
        if (cropX + cropWidth > bm.getWidth()) {
            cropWidth = bm.getWidth() - cropX;
        }
        if (cropY + cropHeight > bm.getHeight()) {
            cropHeight = bm.getHeight() - cropY;
        }
        // If a size ends up 0 or less, or memory runs out, the error is printed and the uncropped
        // source is returned.
        try {
            bm = Bitmap.createBitmap(bm, cropX, cropY, cropWidth, cropHeight);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    public Bitmap getCropBitmap() {
        return cropBitmapRegion(sourceBitmap, cropRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint p = new Paint();
        Path path = new Path();

        int left = 0, top = 0, right = frameWidth, bottom = frameHeight;

        //小框
        canvas.save();
        //设置显示区域
        cropRect.set(left, top, right, bottom);

        //绘制区域
        path.addRect(cropRect, Path.Direction.CCW);
        p.setColor(Color.parseColor("#ffffff"));
        p.setStyle(Paint.Style.STROKE);//设置画笔为描边
        p.setStrokeWidth(4.0f);
        p.setAntiAlias(true);

        // DIFFERENCE limits drawing to the area outside the rectangle, so the dim color and the
        // outer half of the stroke land only there. restore drops the clip afterward.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        //框外半透明遮罩
        canvas.drawColor(Color.parseColor("#8C000000"));
        //绘制
        canvas.drawPath(path, p);
        canvas.restore();

        // The limits are set again on each draw, so they follow frameWidth and frameHeight.
        setMoveLimitLeft(0);
        setMoveLimitTop(0);
        setMoveLimitRight(right);
        setMoveLimitBottom(bottom);
    }
}
