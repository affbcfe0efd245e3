/*
 * Checks at startup whether authentication data is stored, then always hands off to LoginActivity,
 * telling it through a boolean extra whether a stored user was found.
 */
package com.selvovia.kaa.ui.startup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.users.AuthenticationData;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public class SplashActivity extends AppCompatActivity {

  /**
   * This is the key of the boolean extra, which is true when a stored AuthenticationData row
   * exists.
   */
  static public final String LOGGED_IN_EXTRA = "LOGGED_IN";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_splash);

    queryLoggedInUser();
  }

  private void queryLoggedInUser() {
    // The query runs asynchronously, and toModel yields the first row, or null when the table is
    // empty.
    SQLite.select().from(AuthenticationData.class).async().queryResultCallback((transaction, result) -> {
      proceed(result.toModel());
    }).execute();
  }

  private void proceed(AuthenticationData user) {
    // For a stored user, the REST client is created with that user's basic auth header before
    // LoginActivity starts.
    if(user != null)
      RestClient.create(user.getAuthBasicHeader());

    Intent intent = new Intent(this, LoginActivity.class);
    intent.putExtra(LOGGED_IN_EXTRA, (user != null));
    startActivity(intent);
    finish();
    // Passing 0 for both animations suppresses the transition after finish.
    overridePendingTransition(0,0);
  }
}
