/*
 * Stand-in for RxBus2 (me.leon.rxbus, not served by Maven Central): an app-wide event bus on
 * RxJava 2. Here it is a serialized PublishSubject: post() delivers an event to every current
 * subscriber of its type; postSticky() also keeps it as the latest event of its class, which a
 * sticky registration receives first. unregister() disposes every subscription made so far through
 * observables of this bus (the callers never dispose their own).
 */
package me.leon.rxbus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus2 {

    private static final RxBus2 DEFAULT = new RxBus2();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Class<?>, Object> stickyEvents = new HashMap<>();
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private final Consumer<Disposable> track = new Consumer<Disposable>() {
        @Override
        public void accept(Disposable disposable) {
            subscriptions.add(disposable);
        }
    };

    private RxBus2() {
    }

    public static RxBus2 getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Keeps event as the sticky event of its class, then posts it.
     */
    public void postSticky(Object event) {
        synchronized (stickyEvents) {
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    /**
     * Events of type posted after subscribing.
     */
    public <T> Observable<T> registerEvent(Class<T> type) {
        return bus.ofType(type).doOnSubscribe(track);
    }

    /**
     * On subscribing: the kept sticky event of exactly this class (if any), then events posted
     * afterwards.
     */
    public <T> Observable<T> registerStickyEvent(final Class<T> type) {
        return Observable.defer(new Callable<ObservableSource<T>>() {
            @Override
            public ObservableSource<T> call() {
                Object sticky;
                synchronized (stickyEvents) {
                    sticky = stickyEvents.get(type);
                }
                Observable<T> events = bus.ofType(type);
                return sticky == null ? events : events.startWith(type.cast(sticky));
            }
        }).doOnSubscribe(track);
    }

    public void removeAllStickyEvents() {
        synchronized (stickyEvents) {
            stickyEvents.clear();
        }
    }

    /**
     * Disposes all subscriptions made through this bus; later subscriptions work as before.
     */
    public void unregister() {
        subscriptions.clear();
    }
}
