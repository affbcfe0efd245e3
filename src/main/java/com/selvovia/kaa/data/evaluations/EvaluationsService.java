/*
 * Static wrappers over the shared REST client that fetch one evaluation definition by id and
 * submit a filled evaluation as JSON, reducing each response to a single value.
 */
package com.selvovia.kaa.data.evaluations;

import com.google.gson.JsonObject;
import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataResponse;

import retrofit2.Response;

import rx.Observable;

public class EvaluationsService {
    /**
     * Emits only the first element of the data response for the given id.
     */
    public static Observable<EvaluationDefinition> getEvaluationDefinition(long evaluationId) {
        return RestClient.getInstance()
            .getEvaluationDefinition(evaluationId)
            .map(DataResponse::getFirst);
    }

    /**
     * Emits whether the retrofit response's HTTP code is in the 2xx range, so a rejected
     * submission emits false rather than an error.
     */
    public static Observable<Boolean> submitEvaluation(JsonObject evaluation) {
        return RestClient.getInstance()
            .submitEvaluation(evaluation)
            .map(Response::isSuccessful);
    }
}
