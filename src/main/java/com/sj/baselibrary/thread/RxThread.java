/*
 * Timed sequences for repeated requests: getObservable emits count numbers from start, the first
 * after initialDelay and the rest every period, all in milliseconds, on RxJava's computation
 * scheduler.
 */
package com.sj.baselibrary.thread;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public class RxThread {

    private static RxThread instance;

    private RxThread() {
    }

    public static RxThread getInstance() {
        if (instance == null) {
            instance = new RxThread();
        }
        return instance;
    }

    public Observable<Long> getObservable(long start, long count, long initialDelay, long period) {
        return Observable.intervalRange(start, count, initialDelay, period, TimeUnit.MILLISECONDS);
    }
}
