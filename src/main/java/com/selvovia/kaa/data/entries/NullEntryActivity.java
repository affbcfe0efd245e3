package com.selvovia.kaa.data.entries;

/**
 * The activity sent in place of an empty activity list: no activity, zero minutes. Never stored.
 */
public class NullEntryActivity extends EntryActivity {

    public NullEntryActivity() {
        super(null, null, 0);
    }
}
