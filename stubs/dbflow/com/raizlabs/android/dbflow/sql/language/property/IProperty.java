// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language.property;

/** A column (or an expression such as COUNT(*)) as it is written in SQL. */
public interface IProperty {
    String getQuery();
}
