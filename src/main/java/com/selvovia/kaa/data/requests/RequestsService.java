package com.selvovia.kaa.data.requests;

import com.selvovia.kaa.data.api.RestClient;

import retrofit2.Response;

import rx.Observable;

public class RequestsService {

    /**
     * Fire and forget: a failure is printed and the observable completes, so callers need no
     * error handler.
     */
    public static Observable<Response<Void>> trackAction(TrackedRequest request) {
        return RestClient.getInstance()
                .trackRequest(request)
                .doOnError(Throwable::printStackTrace)
                .onErrorResumeNext(Observable.empty());
    }
}
