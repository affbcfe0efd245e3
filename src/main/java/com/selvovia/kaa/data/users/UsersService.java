/*
 * Requests a user by id from the REST client and emits the value returned by the response's
 * getFirst.
 */
package com.selvovia.kaa.data.users;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataResponse;

import rx.Observable;

public class UsersService {

  public static Observable<User> getUser(long userId) {
    return RestClient.getInstance().getUser(userId)
        .map(DataResponse::getFirst);
  }
}
