/*
 * Requests a user's summary from RestClient, maps the response through DataResponse.getFirst, and
 * publishes the result on UserChannel.
 */
package com.selvovia.kaa.data.eop;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.ui.channels.UserChannel;

public class EOPService {

    public static void getEopSummary(long userId) {
        // Publishing happens in doOnNext, so the subscriber itself does nothing. Errors are
        // printed, and the empty error consumer keeps them from reaching RxJava's global handler.
        RestClient.getInstance().getEopSummary(userId)
                .map(DataResponse::getFirst)
                .doOnNext(summary -> UserChannel.instance().publishEopUpdate(summary))
                .doOnError(Throwable::printStackTrace)
                .subscribe(summary -> { }, throwable -> { });
    }
}
