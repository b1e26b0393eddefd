/*
 * Process-wide event bus built on one serialized PublishSubject. post wraps a tag and payload into
 * a TagEvent and pushes it; register filters that stream by exact tag and payload type, then casts
 * the payload. Subscribers only get events posted after they subscribe, because a PublishSubject
 * does not replay earlier items.
 */
package com.fentaza.dm.rxbus;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线。post(tag, object)发出的事件只送达register(tag, clazz)中tag相同且object为clazz实例的订阅者，
 * 事件在post的线程发出。
 */
public class RxBus {
    /**
     * volatile so the double-checked lazy creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile RxBus mInstance;
    /**
     * toSerialized orders onNext calls that arrive from different threads, so subscribers never
     * see two emissions overlapping.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        if (mInstance == null) {
            synchronized (RxBus.class) {
                if (mInstance == null) {
                    mInstance = new RxBus();
                }
            }
        }
        return mInstance;
    }

    public void post(String tag, Object object) {
        mBus.onNext(new TagEvent(tag, object));
    }

    public <T> Observable<T> register(final String tag, final Class<T> clazz) {
        return mBus.ofType(TagEvent.class)
                .filter(new Predicate<TagEvent>() {
                    @Override
                    public boolean test(TagEvent event) {
                        // The register tag must not be null, or equals throws on the first event.
                        // isInstance is false for a null payload, so an event posted with null is
                        // never delivered.
                        return tag.equals(event.tag) && clazz.isInstance(event.object);
                    }
                })
                .map(new Function<TagEvent, T>() {
                    @Override
                    public T apply(TagEvent event) {
                        // The cast cannot fail here because the filter above has already checked
                        // isInstance.
                        return clazz.cast(event.object);
                    }
                });
    }

    private static class TagEvent {
        final String tag;
        final Object object;

        TagEvent(String tag, Object object) {
            this.tag = tag;
            this.object = object;
        }
    }
}
