/*
 * Stores a conversation as a DBFlow model and supplies its members, their user ids, a display
 * order and identity. getMembersList fills members from the ConversationMember table on demand and
 * getMembersUserIds builds on it; sort orders a list, while equals and hashCode compare by id
 * alone.
 */
package com.selvovia.kaa.data.conversations;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A conversation: type "t" team chat, "g" group, "s" a stub not created yet. Members are rows
 * linked by conversationId, loaded lazily.
 */
@Getter
@Setter
public class Conversation extends BaseModel {
    private long id;
    private long creatorId;
    private String type;
    private String name;
    private String image;
    private boolean muted;
    private boolean unseen;
    List<ConversationMember> members;

    public static final String TYPE_TEAM = "t";
    public static final String TYPE_STUB = "s";

    public Conversation() {
    }

    public Conversation(String type) {
        this.type = type;
    }

    public boolean isStub() {
        return TYPE_STUB.equals(type);
    }

    public boolean isTeam() {
        return TYPE_TEAM.equals(type);
    }

    public List<ConversationMember> getMembersList() {
        // The cache counts only when non-empty, so a conversation with no stored members queries
        // the database again on every call.
        if (members == null || members.isEmpty()) {
            members = SQLite.select()
                    .from(ConversationMember.class)
                    .where(ConversationMember_Table.conversationId.eq(id))
                    .queryList();
        }
        return members;
    }

    public Set<Long> getMembersUserIds() {
        Set<Long> ids = new HashSet<>();
        for (ConversationMember member : getMembersList()) {
            ids.add(member.getUserId());
        }
        return ids;
    }

    /**
     * Team chats first, then unseen ones, then newest (highest id) first.
     */
    public static Integer sort(Conversation c1, Conversation c2) {
        // Team status outranks unseen: a seen team chat sorts before an unseen group chat.
        if (c1.isTeam() != c2.isTeam()) {
            return c1.isTeam() ? -1 : 1;
        }
        if (c1.unseen != c2.unseen) {
            return c1.unseen ? -1 : 1;
        }
        // Reversed operands put higher ids first, e.g. 9 before 5.
        return Long.compare(c2.id, c1.id);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Conversation && ((Conversation) obj).id == id;
    }

    @Override
    public int hashCode() {
        // Casts id to int; ids differing only above 32 bits share a hash, but equals still tells
        // them apart.
        return (int) id;
    }
}
