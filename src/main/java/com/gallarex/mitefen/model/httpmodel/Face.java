/*
 * Describes one detected face from a JSON response: its token, rectangle, landmark points and
 * gender string. It can travel between Android components as a Parcelable. The parcel holds
 * faceToken then faceRect, and createFromParcel reads them back in that order into a fresh Face.
 */
package com.gallarex.mitefen.model.httpmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.gallarex.mitefen.model.LandmarkModel;

@Keep
public class Face implements Parcelable {

    public static final String GENDER_MALE = "Male";
    public static final String GENDER_FEMALE = "Female";
    //face_token: 人脸的标识，用来查找人脸
    @SerializedName("face_token")
    public String faceToken;
    //face_rectangle: 人脸在图片中的位置
    @SerializedName("face_rectangle")
    public Rect faceRect;
    //人脸关键点数据
    public LandmarkModel landmark;
    // Male Female
    public String gender;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match createFromParcel; swapping these two lines would make the reader
        // take the rectangle as a string.
        dest.writeString(this.faceToken);
        dest.writeParcelable(this.faceRect, 0);
    }

    public static final Creator<Face> CREATOR = new Creator<Face>() {
        @Override
        public Face createFromParcel(Parcel source) {
            Face face = new Face();
            face.faceToken = source.readString();
            // Rect's class loader lets the parcel find Rect's creator; Rect itself has to be
            // Parcelable for writeParcelable to accept it.
            face.faceRect = source.readParcelable(Rect.class.getClassLoader());
            return face;
        }

        @Override
        public Face[] newArray(int size) {
            return new Face[size];
        }
    };
}
