// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** Every write goes through the model's adapter, so the adapters' cascades and hooks run. */
public class BaseModel implements Model {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter) FlowManager.getModelAdapter(getClass());
    }

    public void save() {
        adapter().save(this);
    }

    public void save(DatabaseWrapper wrapper) {
        adapter().save(this, wrapper);
    }

    public void delete() {
        adapter().delete(this);
    }

    public void delete(DatabaseWrapper wrapper) {
        adapter().delete(this, wrapper);
    }

    public void update() {
        adapter().update(this);
    }

    public void update(DatabaseWrapper wrapper) {
        adapter().update(this, wrapper);
    }

    public void insert() {
        adapter().insert(this);
    }

    public void insert(DatabaseWrapper wrapper) {
        adapter().insert(this, wrapper);
    }

    public boolean exists() {
        ModelAdapter<BaseModel> adapter = adapter();
        return adapter.exists(this, adapter.getDatabaseDefinition().getWritableDatabase());
    }
}
