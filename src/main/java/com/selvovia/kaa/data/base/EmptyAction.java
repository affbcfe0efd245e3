package com.selvovia.kaa.data.base;

import rx.functions.Action1;

/**
 * An onNext that ignores the value, for calls made only for their side effect.
 */
public class EmptyAction implements Action1<Object> {

    @Override
    public void call(Object o) {
    }
}
