/*
 * Turns clicks into a throttled RxJava stream. The constructor subscribes at once, so the emitter
 * is captured before any click. throttleFirst lets only the first click of each window reach the
 * consumer. onClick pushes every clicked view into that emitter.
 */
package com.fentaza.dmdemo.ui.view;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 加一个间隔限制
 */
public class RxClickView implements View.OnClickListener {
    private ObservableEmitter<View> emitter;
    public RxClickView(Consumer consumer ,long delaytime)
    {
        Observable.create(new ObservableOnSubscribe<View>() {
            @Override
            public void subscribe(ObservableEmitter<View> emitter) throws Exception {

                // Runs synchronously inside subscribe() in the constructor, because no scheduler
                // is set, so the field is ready when construction returns.
                RxClickView.this.emitter = emitter;
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }).throttleFirst(delaytime, TimeUnit.MILLISECONDS)
                .subscribe(consumer);
    }
    public RxClickView(Consumer consumer)
    {
       // Default window is 1000 ms. Clicks at 0, 400 and 1200 ms pass the first and third.
       this(consumer,1000);
    }

    @Override
    public void onClick(View view) {
        emitter.onNext(view);
    }
}
