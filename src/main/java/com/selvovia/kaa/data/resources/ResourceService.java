/*
 * Passes a share-by-email request straight to the REST client and adds no error handling, so
 * failures reach the subscriber.
 */
package com.selvovia.kaa.data.resources;

import com.selvovia.kaa.data.api.RestClient;

import retrofit2.Response;

import rx.Observable;

public class ResourceService {

    public static Observable<Response<Void>> sendResourceEmail(ResourceEmail email) {
        return RestClient.getInstance().sendResourceEmail(email);
    }
}
