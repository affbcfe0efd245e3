/*
 * Declares the typed DBFlow column properties for the TeamInvite table and resolves column names
 * to them. TeamInvite_Adapter uses these properties for cursor keys and the primary-key condition.
 * It also returns getAllColumnProperties as its column list, whose order matches the adapter's
 * insert SQL and bind positions. getProperty normalises a name with backtick quoting before
 * matching it, and PROPERTY_CONVERTER reuses it for name-based lookups.
 */
package com.selvovia.kaa.data.teams;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class TeamInvite_Table {
  public static final LongProperty id = new LongProperty(TeamInvite.class, "id");

  public static final LongProperty competitionId = new LongProperty(TeamInvite.class, "competitionId");

  public static final Property<String> inviteType = new Property<String>(TeamInvite.class, "inviteType");

  public static final LongProperty teamId = new LongProperty(TeamInvite.class, "teamId");

  /**
   * Plain long column that TeamInvitesService.findByUser matches against a user's id; it is
   * separate from user_id below.
   */
  public static final LongProperty userId = new LongProperty(TeamInvite.class, "userId");

  public static final Property<String> status = new Property<String>(TeamInvite.class, "status");

  public static final Property<String> message = new Property<String>(TeamInvite.class, "message");

  public static final Property<String> email = new Property<String>(TeamInvite.class, "email");

  /**
   * Foreign-key column filled from the related User's id by the adapter; it can differ from
   * userId.
   */
  public static final LongProperty user_id = new LongProperty(TeamInvite.class, "user_id");

  public static final LongProperty team_id = new LongProperty(TeamInvite.class, "team_id");

  /**
   * New array per call, in the order the adapter binds positions 1 to 10.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,competitionId,inviteType,teamId,userId,status,message,email,user_id,team_id};
  }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
  @Override
  public IProperty fromName(String propertyName) {
    return getProperty(propertyName);
  }
  };

  public static BaseProperty getProperty(String columnName) {
    // "email" and "`email`" both become "`email`" here; any unmatched name reaches the default
    // branch and throws.
    String columnNameRaw = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnNameRaw) {
      case "`id`": {
        return id;
      }
      case "`competitionId`": {
        return competitionId;
      }
      case "`inviteType`": {
        return inviteType;
      }
      case "`teamId`": {
        return teamId;
      }
      case "`userId`": {
        return userId;
      }
      case "`status`": {
        return status;
      }
      case "`message`": {
        return message;
      }
      case "`email`": {
        return email;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`team_id`": {
        return team_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
