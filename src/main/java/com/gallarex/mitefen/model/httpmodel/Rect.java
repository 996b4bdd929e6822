/*
 * Holds a face rectangle and turns it into the comma-joined rectangle parameter. It travels
 * between components as a Parcelable.
 */
package com.gallarex.mitefen.model.httpmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

/**
 * The face_rectangle of a detected face, in pixels of the uploaded image.
 */
@Keep
public class Rect implements Parcelable {
    public int top;
    public int left;
    public int width;
    public int height;

    /**
     * The "rectangle" parameter the face calls send: top,left,width,height.
     */
    @Override
    public String toString() {
        // For example, top 10, left 20, width 30 and height 40 give "10,20,30,40".
        return top + "," + left + "," + width + "," + height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as top, left, width, height. createFromParcel reads them back in that same
        // order, so both sides must change together.
        dest.writeInt(top);
        dest.writeInt(left);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<Rect> CREATOR = new Creator<Rect>() {
        @Override
        public Rect createFromParcel(Parcel source) {
            Rect rect = new Rect();
            rect.top = source.readInt();
            rect.left = source.readInt();
            rect.width = source.readInt();
            rect.height = source.readInt();
            return rect;
        }

        @Override
        public Rect[] newArray(int size) {
            return new Rect[size];
        }
    };
}
