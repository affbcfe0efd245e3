/*
 * Carries post lifecycle events, with additions, updates, deletions and reports each on its own
 * serialized publish subject, behind a lazily created shared instance. Each publish method feeds
 * one subject and the matching getter exposes that same subject, so a subscriber picks the event
 * kind by choosing the getter; events published before subscribing are not replayed.
 */
package com.selvovia.kaa.ui.channels;

import com.selvovia.kaa.data.posts.Post;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Publishes post additions, updates, deletions and reports to any subscribers.
 */
public class PostsChannel {

    private static PostsChannel instance;

    private final Subject<Post, Post> postAddedSubject;
    private final Subject<Post, Post> postUpdatedSubject;
    private final Subject<Post, Post> postDeletesSubject;
    private final Subject<Post, Post> postReportsSubject;

    public PostsChannel() {
        this.postAddedSubject = new SerializedSubject<>(PublishSubject.create());
        this.postUpdatedSubject = new SerializedSubject<>(PublishSubject.create());
        this.postDeletesSubject = new SerializedSubject<>(PublishSubject.create());
        this.postReportsSubject = new SerializedSubject<>(PublishSubject.create());
    }

    /**
     * Created on the first call and reused afterwards; the public constructor can still create
     * separate channels whose events never reach this one's subscribers.
     */
    public static PostsChannel instance() {
        if (instance == null) {
            instance = new PostsChannel();
        }
        return instance;
    }

    public void publishPostAdded(Post post) {
        postAddedSubject.onNext(post);
    }

    public void publishPostUpdate(Post post) {
        postUpdatedSubject.onNext(post);
    }

    public void publishPostDeleted(Post post) {
        postDeletesSubject.onNext(post);
    }

    public void publishPostReported(Post post) {
        postReportsSubject.onNext(post);
    }

    /**
     * asObservable hides the Subject, so callers can only subscribe, not publish.
     */
    public Observable<Post> getPostAdditions() {
        return postAddedSubject.asObservable();
    }

    public Observable<Post> getPostUpdates() {
        return postUpdatedSubject.asObservable();
    }

    public Observable<Post> getPostDeletes() {
        return postDeletesSubject.asObservable();
    }

    public Observable<Post> getPostReports() {
        return postReportsSubject.asObservable();
    }
}
