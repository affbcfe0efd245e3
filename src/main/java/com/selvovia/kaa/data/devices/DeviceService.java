package com.selvovia.kaa.data.devices;

import com.google.gson.JsonObject;
import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.entries.Entry;

import java.util.List;

import retrofit2.Response;

import rx.Observable;

public class DeviceService {

    private static final String VALIDIC_RETURN_URL = "kaa://validic-auth";
    private static final String FITBIT_RETURN_URL = "kaa://fitbit-auth";

    public static Observable<List<Device>> getValidicApps() {
        return RestClient.getInstance()
                .getValidicApps(VALIDIC_RETURN_URL)
                .map(ValidicAppsResponse::getApps);
    }

    public static Observable<ValidicUser> finalizeValidicConnection() {
        return RestClient.getInstance().finalizeValidicConnection();
    }

    public static Observable<Response<Void>> disconnectValidic() {
        return RestClient.getInstance().disconnectValidic();
    }

    public static Observable<FitbitUrlResponse> beginFitbitConnection() {
        JsonObject body = new JsonObject();
        body.addProperty("return_url", FITBIT_RETURN_URL);
        return RestClient.getInstance().fitbitBegin(body);
    }

    public static Observable<Response<Void>> disconnectFitbit() {
        return RestClient.getInstance().disconnectFitbit();
    }

    public static Observable<Entry> syncDeviceData(long entryId, boolean isFitbit) {
        JsonObject body = new JsonObject();
        body.addProperty("entry_id", entryId);

        // Both endpoints take the same {"entry_id": n} body; only isFitbit chooses which service
        // is called.
        Observable<Entry> call = isFitbit
                ? RestClient.getInstance().syncFitbitData(body)
                : RestClient.getInstance().syncValidicData(body);

        // Saves each non-null entry before passing it downstream, so subscribers see an entry that
        // is already stored; a null entry is passed on unsaved.
        return call.doOnNext(entry -> {
            if (entry != null) {
                entry.save();
            }
        });
    }
}
