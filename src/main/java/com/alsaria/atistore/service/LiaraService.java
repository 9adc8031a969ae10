package com.alsaria.atistore.service;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface LiaraService {
    @PUT
    Call<ResponseBody> uploadToCloudStorage(
            @Url String url,
            @Body RequestBody fileContent,
            @Header("Content-Type") String contentType,  // MIME type of the uploaded content
            @Header("Host") String host                  // Host of the cloud storage
    );
}
