/*
 * Declares typed properties for the three `TeamSummary` columns and maps column names to them,
 * serving query building and the adapter's ContentValues keys.
 */
package com.selvovia.kaa.data.eop;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class TeamSummary_Table {
  public static final LongProperty id = new LongProperty(TeamSummary.class, "id");

  public static final FloatProperty score = new FloatProperty(TeamSummary.class, "score");

  public static final IntProperty rank = new IntProperty(TeamSummary.class, "rank");

  /**
   * Builds a fresh array on each call, ordered id, score, rank as in the creation query.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,score,rank};
  }

  /**
   * Delegates to getProperty, so content-provider lookups of unknown columns throw too.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };;

  /**
   * Names are backtick-quoted first when they are not already, so "rank" and "`rank`" resolve
   * alike; any other name raises IllegalArgumentException.
   */
  public static BaseProperty getProperty(String columnName) {
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`score`": {
        return score;
      }
      case "`rank`": {
        return rank;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
