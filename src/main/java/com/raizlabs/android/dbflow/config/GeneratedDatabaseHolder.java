package com.raizlabs.android.dbflow.config;

/**
 * Written by hand in the form of DBFlow's generated holder (no annotation processor runs here):
 * registers every database definition of the app. FlowManager creates it on first use.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    putDatabase(new KAADatabaseKUTADatabase_Database(this));
  }
}
