// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** Only its nested PropertyConverter is used: the generated tables resolve column names with it. */
public abstract class BaseContentProvider {
    public interface PropertyConverter {
        IProperty fromName(String columnName);
    }
}
