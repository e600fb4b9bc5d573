/*
 * RxJava subscriber whose completion and error callbacks do nothing, so subclasses only supply
 * onNext.
 */
package com.ralvavio.hzf.api.services;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
