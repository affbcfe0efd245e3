/*
 * Carries team events on four independent streams. One is a bare team-change signal. The other
 * three carry the affected TeamInvite when an invite is added, updated or removed. Publishers call
 * the matching publish method, and subscribers take the matching get method. instance() gives
 * everyone the same channel.
 */
package com.selvovia.kaa.ui.channels;

import com.selvovia.kaa.data.teams.TeamInvite;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Publishes team updates and team invite additions, updates and removals to any subscribers. The
 * team update value carries no meaning.
 */
public class TeamsChannel {

    /**
     * Set on the first instance() call and returned from then on; instances built with the public
     * constructor do not share its streams.
     */
    private static TeamsChannel instance;

    private final Subject<Integer, Integer> teamSubject;
    private final Subject<TeamInvite, TeamInvite> inviteAddedSubject;
    private final Subject<TeamInvite, TeamInvite> inviteUpdatedSubject;
    private final Subject<TeamInvite, TeamInvite> inviteRemovedSubject;

    /**
     * Each event has its own serialized subject, so it can be published from any thread; none
     * replays earlier events.
     */
    public TeamsChannel() {
        this.teamSubject = new SerializedSubject<>(PublishSubject.create());
        this.inviteAddedSubject = new SerializedSubject<>(PublishSubject.create());
        this.inviteUpdatedSubject = new SerializedSubject<>(PublishSubject.create());
        this.inviteRemovedSubject = new SerializedSubject<>(PublishSubject.create());
    }

    public static TeamsChannel instance() {
        if (instance == null) {
            instance = new TeamsChannel();
        }
        return instance;
    }

    public void publishTeamUpdate() {
        teamSubject.onNext(0);
    }

    public void publishInviteAdded(TeamInvite invite) {
        // Each invite event has its own subject, so a subscriber to additions never receives
        // updates or removals and must subscribe to each stream it needs.
        inviteAddedSubject.onNext(invite);
    }

    public void publishInviteUpdate(TeamInvite invite) {
        inviteUpdatedSubject.onNext(invite);
    }

    public void publishInviteRemoved(TeamInvite invite) {
        inviteRemovedSubject.onNext(invite);
    }

    /**
     * asObservable exposes only the subscribing side, so a holder cannot emit on the subject.
     * Events published before subscription are not delivered.
     */
    public Observable<Integer> getTeamUpdates() {
        return teamSubject.asObservable();
    }

    public Observable<TeamInvite> getInviteAdditions() {
        return inviteAddedSubject.asObservable();
    }

    public Observable<TeamInvite> getInviteUpdates() {
        return inviteUpdatedSubject.asObservable();
    }

    public Observable<TeamInvite> getInviteRemovals() {
        return inviteRemovedSubject.asObservable();
    }
}
