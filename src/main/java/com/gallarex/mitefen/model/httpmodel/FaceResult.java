/*
 * Holds an image id and the faces found in that image, parsed from JSON and passed between
 * components as a Parcelable. writeToParcel writes imageId then the faces array, and CREATOR reads
 * them back in the same order. Each element goes through Face's own parcel format.
 */
package com.gallarex.mitefen.model.httpmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class FaceResult extends Model implements Parcelable {
    @SerializedName("image_id")
    public String imageId;
    public Face[] faces;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageId);
        dest.writeParcelableArray(this.faces, 0);
    }

    public static final Creator<FaceResult> CREATOR = new Creator<FaceResult>() {
        @Override
        public FaceResult createFromParcel(Parcel source) {
            FaceResult faceResult = new FaceResult();
            faceResult.imageId = source.readString();
            // The returned array's runtime type is Parcelable[], so it cannot be cast to Face[]
            // and is copied element by element. A null faces array comes back as null.
            Parcelable[] ps = source.readParcelableArray(Face.class.getClassLoader());
            if (ps == null) {
                faceResult.faces = null;
            } else {
                faceResult.faces = new Face[ps.length];
                for (int i = 0; i < ps.length; i++) {
                    faceResult.faces[i] = (Face) ps[i];
                }
            }
            return faceResult;
        }

        @Override
        public FaceResult[] newArray(int size) {
            return new FaceResult[size];
        }
    };
}
