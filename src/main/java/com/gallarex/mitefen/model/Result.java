/*
 * Public holder pairing a FaceResult with two bitmaps and an image URL.
 */
package com.gallarex.mitefen.model;

import android.graphics.Bitmap;

import com.gallarex.mitefen.model.httpmodel.FaceResult;

public class Result {

    public FaceResult result;
    public Bitmap bitmap;
    public String imageUrl;
    public Bitmap bmpResult;

}
