/*
 * Static entry points for liking and unliking through the shared RestClient singleton. Post likes
 * pass through DataResponse.getFirst and then save or delete the resulting UserLike in the local
 * database. The other two calls hand back the raw Retrofit response and do not touch local
 * storage.
 */
package com.selvovia.kaa.data.likes;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataResponse;
import com.raizlabs.android.dbflow.structure.BaseModel;

import retrofit2.Response;

import rx.Observable;

public class LikesService {

    public static Observable<Response<Void>> getLike(String likeableType, long likeableId) {
        return RestClient.getInstance().getLike(likeableType, likeableId);
    }

    /**
     * The local save or delete runs in doOnNext, so it happens for each emitted like before
     * subscribers receive it; a failed request emits no item and writes nothing.
     */
    public static Observable<UserLike> createOrDeletePostLike(String likeableType, long likeableId, boolean like) {
        return like
               ? RestClient.getInstance()
                           .createLike(likeableType, likeableId)
                           .map(DataResponse::getFirst).doOnNext(BaseModel::save)
               : RestClient.getInstance()
                           .deleteLike(likeableType, likeableId)
                           .map(DataResponse::getFirst).doOnNext(BaseModel::delete);
    }

    public static Observable<Response<Void>> createOrDeleteResourceLike(String likeableType, long likeableId, boolean like) {
        return like
               ? RestClient.getInstance().createLikeNoResponse(likeableType, likeableId)
               : RestClient.getInstance().deleteLikeNoResponse(likeableType, likeableId);
    }
}
