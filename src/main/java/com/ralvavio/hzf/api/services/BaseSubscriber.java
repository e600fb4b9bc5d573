package com.ralvavio.hzf.api.services;

import rx.cw;

/**
 * Completion and error callbacks do nothing unless a subclass overrides them.
 */
public abstract class BaseSubscriber<T> extends cw<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
