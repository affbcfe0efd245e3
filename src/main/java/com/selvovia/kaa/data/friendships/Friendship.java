/*
 * Models a friendship that is stored as a row of the Friendship table through its adapter and also
 * built as a request body, with some fields marked @Serialize. Factory methods build pending
 * invites addressed by user id or by email, and unsaved stubs for users that have no stored
 * record. getStatus folds the raw letter status and the sender and friendee ids into one of four
 * view-level states. Equality and hashing rest solely on the attached friendee's id, so both need
 * friendee set.
 */
package com.selvovia.kaa.data.friendships;

import com.selvovia.kaa.data.annotations.Serialize;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.UserManager;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Friendship extends BaseModel {

    /**
     * Computed states returned by getStatus(Friendship); the INVITE_STATUS_ strings are the raw
     * values that the factories place in the status field.
     */
    public static final int STATUS_NOT_FRIENDS = 1;
    public static final int STATUS_FRIENDS = 2;
    public static final int STATUS_PENDING_SENT = 3;
    public static final int STATUS_PENDING_RECEIVED = 4;
    public static final String INVITE_STATUS_PENDING = "P";
    public static final String INVITE_STATUS_REQUESTED = "R";
    public static final String INVITE_STATUS_ACCEPTED = "A";
    public static final String INVITE_STATUS_DECLINED = "D";
    public static final String INVITE_STATUS_NONE = "NONE";
    public static final String INVITE_STATUS_ALL = "all";

    @Serialize
    private Long id;
    @Serialize
    private Long friendeeId;
    private long freinderId;
    private long senderId;
    @Serialize
    private String status;
    @Serialize
    private String friendEmail;
    @Serialize
    private Boolean resend;

    /**
     * Public and also set through setFriendee; the adapter saves this user and stores its id in
     * the friendee_id column.
     */
    public User friendee;

    /**
     * Builds an invite payload with status P addressed to a known user id; every other field keeps
     * its default, so id is null.
     */
    public static Friendship payloadForId(long id) {
        Friendship friendship = new Friendship();
        friendship.setStatus(INVITE_STATUS_PENDING);
        friendship.friendeeId = id;
        return friendship;
    }

    public static Friendship payloadForEmail(String email) {
        Friendship friendship = new Friendship();
        friendship.setStatus(INVITE_STATUS_PENDING);
        friendship.friendEmail = email;
        return friendship;
    }

    /**
     * Creates an unsaved placeholder with status NONE for a user without a stored friendship; the
     * user fills both freinderId and friendee.
     */
    public static Friendship stubForUser(User user) {
        Friendship friendship = new Friendship();
        friendship.setStatus(INVITE_STATUS_NONE);
        friendship.setFreinderId(user.getId());
        friendship.setFriendee(user);
        return friendship;
    }

    /**
     * A null friendship means not friends, and a missing friendee, as in one built by
     * payloadForEmail, counts as a sent request. Otherwise A gives FRIENDS, P is split by sender,
     * and any other value, including D and NONE, gives NOT_FRIENDS; a null status throws
     * NullPointerException.
     */
    public static int getStatus(Friendship friendship) {
        if (friendship == null) return STATUS_NOT_FRIENDS;

        if (friendship.getFriendee() == null) return STATUS_PENDING_SENT;

        if (friendship.getStatus().equals(INVITE_STATUS_ACCEPTED)) return STATUS_FRIENDS;
        if (friendship.getStatus().equals(Friendship.INVITE_STATUS_PENDING)) {
            // A request sent by the friendee was received: with friendee 42, sender 42 gives
            // PENDING_RECEIVED and sender 7 gives PENDING_SENT.
            return friendship.getSenderId() == friendship.getFriendee().getId() ?
                STATUS_PENDING_RECEIVED : STATUS_PENDING_SENT;
        }
        return STATUS_NOT_FRIENDS;
    }

    /**
     * Compares senderId with the id of the current user from UserManager.
     */
    public boolean sentByCurrentUser() {
        return senderId == UserManager.getCurrent().getId();
    }

    /**
     * Falls back to an empty string when the friendee, its profile or the first name is missing,
     * so callers never get null.
     */
    public String getFirstName() {
        return (friendee != null && friendee.getProfile() != null && friendee.getProfile().getFirstName() != null)
            ? friendee.getProfile().getFirstName() : "";
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFriendeeId() {
        return friendeeId;
    }

    public void setFriendeeId(Long friendeeId) {
        this.friendeeId = friendeeId;
    }

    public long getFreinderId() {
        return freinderId;
    }

    public void setFreinderId(long freinderId) {
        this.freinderId = freinderId;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFriendEmail() {
        return friendEmail;
    }

    public void setFriendEmail(String friendEmail) {
        this.friendEmail = friendEmail;
    }

    public Boolean getResend() {
        return resend;
    }

    public void setResend(Boolean resend) {
        this.resend = resend;
    }

    public User getFriendee() {
        return friendee;
    }

    public void setFriendee(User friendee) {
        this.friendee = friendee;
    }

    @Override
    public boolean equals(Object object)
    {
        boolean sameSame = false;

        if (object instanceof Friendship)
        {
            Friendship that = (Friendship) object;
            // Compares friendee ids only, so two friendships with the same friendee are equal
            // whatever their ids or statuses; either side without a friendee throws
            // NullPointerException.
            sameSame = that.friendee.getId() == this.friendee.getId();
        }

        return sameSame;
    }

    @Override
    public int hashCode() {
        // Truncates the friendee id to int, which keeps hashes equal whenever equals is true; a
        // missing friendee throws NullPointerException.
        return (int) friendee.getId();
    }
}
