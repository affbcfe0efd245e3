package com.selvovia.kaa.data.api;

import com.selvovia.kaa.data.users.AuthenticationData;
import com.selvovia.kaa.data.users.Credentials;
import com.selvovia.kaa.data.users.ValidationPayload;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Calls made before the user is signed in: they carry no authorization header.
 */
public interface UnauthorizedApiService {

    @POST("authenticate")
    Observable<AuthenticationData> authenticate(@Body Credentials credentials);

    /** The forgot-password request. */
    @POST("users/validate")
    Observable<Response<Void>> userValidate(@Body ValidationPayload payload);
}
