/*
 * Declares the single endpoint the client sends through: a POST to /v1/entry that carries an
 * encrypted body plus headers and returns an EResult.
 */
package com.gallarex.mitefen.api;

import com.gallarex.mitefen.model.httpmodel.EBody;
import com.gallarex.mitefen.model.httpmodel.EResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiService {
    @POST("/v1/entry")
    Call<EResult> postEntry(@HeaderMap Map<String, String> headers, @Body EBody data);
}
