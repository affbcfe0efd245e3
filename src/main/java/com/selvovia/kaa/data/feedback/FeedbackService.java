/*
 * Sends a feedback body through the shared REST client and hands back the raw retrofit response
 * observable, whose body is empty.
 */
package com.selvovia.kaa.data.feedback;

import com.selvovia.kaa.data.api.RestClient;

import retrofit2.Response;

import rx.Observable;

public class FeedbackService {
    public static Observable<Response<Void>> sendFeedback(Feedback body) {
        return RestClient.getInstance().sendFeedback(body);
    }
}
