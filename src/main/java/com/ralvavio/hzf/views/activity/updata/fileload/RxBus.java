/*
 * A single shared event bus. post() pushes any object into one subject, and toObservable() gives
 * each subscriber only the items of the class it asks for. A PublishSubject passes on only items
 * posted after a subscriber joins.
 */
package com.ralvavio.hzf.views.activity.updata.fileload;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {

    private static volatile RxBus mInstance;

    private final Subject<Object, Object> bus;

    private RxBus() {
            // SerializedSubject makes onNext calls from several threads, such as network read
            // threads, reach subscribers one at a time.
            bus = new SerializedSubject<>(PublishSubject.create());
    }

    public static RxBus getDefault() {
        // Reading the volatile field once into a local avoids taking the lock once the instance
        // exists.
        RxBus rxBus = mInstance;
        if (rxBus == null) {
            synchronized (RxBus.class) {
                rxBus = mInstance;
                if (mInstance == null) {
                    rxBus = new RxBus();
                    mInstance = rxBus;
                }
            }
        }
        return rxBus;
    }

    public void post(Object obj) {
        bus.onNext(obj);
    }

    public <T> Observable<T> toObservable(Class<T> tClass) {
        // ofType filters by instanceof and casts, so subclasses of tClass are delivered too.
        return bus.ofType(tClass);
    }

}
