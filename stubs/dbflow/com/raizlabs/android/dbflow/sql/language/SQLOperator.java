// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A condition: appends its SQL with ? placeholders and adds the values to bind. */
public interface SQLOperator {
    void appendTo(StringBuilder sql, List<String> args);
}
