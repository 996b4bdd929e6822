/*
 * Carries a key, secret, token, expiry time and path prefix parsed from a JSON response.
 */
package com.gallarex.mitefen.model.httpmodel;

import android.support.annotation.Keep;

@Keep
public class AWSCredential extends Model{
    public String key;
    public String secret;
    public String token;
    public String expireTime;

    public String pathPrefix;
}
