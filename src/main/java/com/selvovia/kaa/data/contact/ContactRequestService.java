/*
 * Sends a contact request payload through the shared REST client singleton and returns the raw
 * Retrofit response, which carries no body.
 */
package com.selvovia.kaa.data.contact;

import com.selvovia.kaa.data.api.RestClient;

import retrofit2.Response;

import rx.Observable;

public class ContactRequestService {

    public static Observable<Response<Void>> sendContactRequest(ContactRequest payload) {
        return RestClient.getInstance().sendContactRequest(payload);
    }
}
