/*
 * Process-wide event bus built on RxJava subjects. Each register call creates a fresh
 * PublishSubject and files it under a tag, which is the class name when given a Class. post pushes
 * an object to every subject filed under the tag. unregister removes one subject and drops the tag
 * once its list is empty. A subscriber sees only events posted after it registered, and must pass
 * the exact Observable that register returned when it unregisters.
 */
package com.pelvizo.luckgo.utils;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RxBus {
    private ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();

    private RxBus() {
    }

    private static class Holder {
        /**
         * The nested holder is initialised on the first getInstance call, and JVM class
         * initialisation ensures the instance is created once.
         */
        private static RxBus instance = new RxBus();
    }

    @NonNull
    public static RxBus getInstance() {
        return Holder.instance;
    }

    /**
     * 订阅事件源
     *
     * @param tClass 监听的类
     * @return
     */
    @NonNull
    public <T> Observable<T> register(@NonNull Class<T> tClass) {
        // The key is the class's full name, matching post(Object), which uses the runtime class of
        // the content. Posting a subclass instance therefore does not reach a registration for its
        // superclass.
        return register(tClass.getName());
    }

    @NonNull
    public <T> Observable<T> register(@NonNull Object tag) {
        // putIfAbsent keeps the list another thread put first, and a copy-on-write list lets a
        // post iterate while subjects are added.
        List<Subject> subjectList = subjectMapper.get(tag);
        if (null == subjectList) {
            List<Subject> newList = new CopyOnWriteArrayList<>();
            subjectList = subjectMapper.putIfAbsent(tag, newList);
            if (null == subjectList) {
                subjectList = newList;
            }
        }

        Subject<T> subject = PublishSubject.create();
        subjectList.add(subject);
        return subject;
    }

    /**
     * 解除订阅事件源
     *
     * @param tClass     监听的类
     * @param observable 要解绑的观察者
     */
    public <T> void unregister(@NonNull Class<T> tClass, @NonNull Observable observable) {
        unregister(tClass.getName(), observable);
    }

    /**
     * 解除订阅事件源
     *
     * @param tag
     * @param observable 要解绑的观察者
     */
    public void unregister(@NonNull Object tag, @NonNull Observable observable) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (null != subjects) {
            // Removal goes by equals on the subject, so an Observable derived from it, for example
            // through observeOn, removes nothing.
            subjects.remove(observable);
            if (subjects.isEmpty()) {
                subjectMapper.remove(tag);
            }
        }
    }

    /**
     * 发送通知
     *
     * @param content 实体类
     */

    public void post(@NonNull Object content) {
        post(content.getClass().getName(), content);
    }

    /**
     * 发送通知
     *
     * @param tag
     * @param content 实体类
     */
    public void post(@NonNull Object tag, @NonNull Object content) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (subjectList != null && !subjectList.isEmpty()) {
            for (Subject subject : subjectList) {
                // onNext runs each subscriber's handler synchronously on the posting thread,
                // unless that subscriber switched threads itself.
                subject.onNext(content);
            }
        }
    }
}
