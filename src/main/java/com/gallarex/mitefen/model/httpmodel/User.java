/*
 * User state from JSON: device_id fills userId and is_vip fills isPro.
 */
package com.gallarex.mitefen.model.httpmodel;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class User extends Model {
    @SerializedName("device_id")
    public String userId;

    @SerializedName("is_vip")
    public boolean isPro;
}
