/*
 * Tests the no-team side. It checks that the Home drawer's Team item picks NoTeam or MyTeam, and
 * creates a team with a cropped photo. It also covers a refused create, the join page's invites,
 * official teams and search, the how-it-works page, and the closed-enrollment layouts. Most tests
 * change the server store, then sign in through the AppServer rule, and wait on views or started
 * intents because the loads are asynchronous. The helpers snackbarText, storeInvite and row are
 * shared with MyTeamActivityTest.
 */
package com.selvovia.kaa.ui.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.home.HomeActivity;
import com.selvovia.kaa.ui.views.ClearableTextView;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoTeamActivityTest {
    @Rule public AppServer app = new AppServer();
    /**
     * Gives each test its own directory for the photo file, which the rule removes afterwards.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /** The screen the drawer's Team item opens from Home. */
    private static Intent openTeamFromDrawer() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView navigation = home.findViewById(R.id.navigation_view);
        AppServer.waitFor(() -> navigation.getMenu().findItem(R.id.nav_team) != null);
        navigation.getMenu().performIdentifierAction(R.id.nav_team, 0);
        // Lets main-looper tasks due within 300 ms run, so that the screen the Team item opens has
        // been started before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(home).getNextStartedActivity();
    }

    public static String snackbarText(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        // Returns null while no snackbar is shown, so callers can wait for it to become non-null.
        return text == null ? null : text.getText().toString();
    }

    /** The Team item opens NoTeam for a user on no team, MyTeam once the user is on one. */
    @Test
    public void teamItemOpensTheScreenForTheUsersTeamState() {
        app.signIn();
        assertEquals(NoTeamActivity.class.getName(), openTeamFromDrawer().getComponent().getClassName());

        JsonObject members = new JsonObject();
        JsonArray ids = new JsonArray();
        // Adding user 1 to team 1 on the server, then reloading the current user with a blocking
        // call, makes the same drawer item pick MyTeam.
        ids.add(2);
        ids.add(1);
        members.add("member_ids", ids);
        app.server.getStore().update("teams", 1, members);
        new UserManager().loadCurrent(true).toBlocking().last();
        assertEquals(MyTeamActivity.class.getName(), openTeamFromDrawer().getComponent().getClassName());
    }

    private NoTeamActivity openNoTeam() {
        NoTeamActivity activity = Robolectric.buildActivity(NoTeamActivity.class).setup().get();
        // The no-team layout becomes visible only once the screen's loads have finished.
        AppServer.waitFor(() -> activity.findViewById(R.id.lyt_no_team).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** The image the screen holds after an upload, as the team payload will send it. */
    private static String uploadedUrl(NoTeamActivity activity) {
        try {
            // Reads the private uploadedImage field by reflection; if the field is renamed or
            // missing, the test fails with an AssertionError.
            java.lang.reflect.Field field = NoTeamActivity.class.getDeclaredField("uploadedImage");
            field.setAccessible(true);
            return ((com.selvovia.kaa.data.images.Image) field.get(activity)).getUrl();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Name, motto and an uploaded photo create a pending team led by the user, then MyTeam opens. */
    @Test
    public void createTeamWithPhoto() throws Exception {
        app.signIn();
        NoTeamActivity activity = openNoTeam();
        File photo = folder.newFile("team.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0});

        activity.findViewById(R.id.btn_upload_team_photo).performClick();
        // The upload button starts a picker; answering it with the file's URI makes the screen
        // start the cropper, whose real result is then fed back as the crop's answer.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The upload counts as done only when the server store holds a file and the screen holds
        // the image's URL.
        AppServer.waitFor(() -> !app.server.getStore().all("files").isEmpty() && uploadedUrl(activity) != null);

        ((ClearableTextView) activity.findViewById(R.id.txt_team_name)).getText().append("Dock Walkers");
        ((ClearableTextView) activity.findViewById(R.id.txt_team_motto)).getText().append("Onwards");
        // Typing the name enables Create asynchronously, so the button is waited on before the
        // click.
        AppServer.waitFor(() -> activity.findViewById(R.id.btn_create_team).isEnabled());
        activity.findViewById(R.id.btn_create_team).performClick();
        AppServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MyTeamActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        List<JsonObject> created = app.server.getStore().where("teams", t -> "Dock Walkers".equals(t.get("name").getAsString()));
        assertEquals("Onwards", created.get(0).get("motto").getAsString());
        // The created team carries the uploaded image's URL, which ends in the temporary file's
        // name.
        assertEquals("/images/uploads/1/team.jpg", created.get(0).getAsJsonObject("image").get("url").getAsString());
        assertEquals(1, created.get(0).get("leader_id").getAsLong());
        // The current user's team id must equal the new team's id, which shows the user was
        // updated after the create.
        assertEquals(created.get(0).get("id").getAsLong(), (long) UserManager.getCurrent().getTeamId());
    }

    /** A create the server refuses (the name is taken) shows the failure snackbar and stays. */
    @Test
    public void failedCreateShowsSnackbar() {
        app.signIn();
        NoTeamActivity activity = openNoTeam();
        ((ClearableTextView) activity.findViewById(R.id.txt_team_name)).getText().append("Harbour Striders");
        AppServer.waitFor(() -> activity.findViewById(R.id.btn_create_team).isEnabled());
        // The name matches the existing fixture team, so the server refuses the create.
        activity.findViewById(R.id.btn_create_team).performClick();
        AppServer.waitFor(() -> snackbarText(activity) != null);

        assertEquals(activity.getString(R.string.teams_create_team_failed), snackbarText(activity));
        // A failed create must not start any screen.
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
    }

    /** An unanswered invite or request between a user and a team, stored on the server. */
    public static JsonObject storeInvite(AppServer app, long teamId, long userId, String type) {
        JsonObject invite = new JsonObject();
        invite.addProperty("competition_id", 1);
        invite.addProperty("team_id", teamId);
        invite.addProperty("user_id", userId);
        invite.addProperty("invite_type", type);
        invite.addProperty("status", "U");
        return app.server.getStore().insert("team_invites", invite);
    }

    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        AppServer.waitFor(() -> list.getAdapter().getItemCount() > position);
        // Measuring and laying out at a fixed 480 by 2000 makes the RecyclerView bind holders;
        // without this pass, findViewHolderForAdapterPosition can return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                     View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The join page lists the user's invitations and the official teams; a search finds a team to open. */
    @Test
    public void findATeamByInviteListAndSearch() {
        // An invitation (type I) from team 1 to user 1 is stored before sign-in, so the join page
        // lists it.
        storeInvite(app, 1, 1, "I");
        app.signIn();
        NoTeamActivity activity = openNoTeam();
        RecyclerView invites = activity.findViewById(R.id.list_invites);
        RecyclerView teams = activity.findViewById(R.id.list_all_teams);
        // The team list loads separately from the invites, so the test waits for it before
        // counting.
        AppServer.waitFor(() -> teams.getAdapter().getItemCount() > 0);

        assertEquals("Harbour Striders", ((TextView) row(invites, 0).itemView.findViewById(R.id.txt_team_name)).getText());
        assertEquals(1, teams.getAdapter().getItemCount());
        assertEquals("Canal Cyclists", ((TextView) row(teams, 0).itemView.findViewById(R.id.txt_team_name)).getText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_pending_label).getVisibility());

        activity.findViewById(R.id.btn_search).performClick();
        ((EditText) activity.findViewById(R.id.txt_search_query)).setText("harb");
        RecyclerView results = activity.findViewById(R.id.list_teams_search);
        row(results, 0).itemView.performClick();
        AppServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getLongExtra(TeamActivity.TEAM_ID_EXTRA, 0));
    }

    /** "How it works" shows the competition's three how-it-works tiles. */
    @Test
    public void howTheCompetitionWorks() {
        app.signIn();
        NoTeamActivity activity = openNoTeam();
        MyTeamActivityTest.choose(activity, activity.getString(R.string.team_how_it_works));

        String text = ((TextView) activity.findViewById(R.id.txt_teams_walkthrough)).getText().toString();
        // The walkthrough view holds all three tiles' text, so one string check is made per tile.
        assertTrue(text.contains("FORM A TEAM"));
        assertTrue(text.contains("Step 2 of the team competition."));
        assertTrue(text.contains("CLIMB THE BOARD"));
    }

    /** Once enrollment has closed, a pending team's MyTeam and NoTeam show only the closed layout. */
    @Test
    public void enrollmentClosedShowsOnlyTheClosedLayout() {
        JsonObject dates = new JsonObject();
        // An enrollment end date of yesterday puts both screens on the closed layout, even for a
        // pending team.
        dates.addProperty("enrollment_ends_on", java.time.LocalDate.now().minusDays(1).toString());
        app.server.getStore().update("competitions", 1, dates);
        MyTeamActivityTest.signInOnTeam(app, 2, 1, 2, 1);
        MyTeamActivity myTeam = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        AppServer.waitFor(() -> myTeam.findViewById(R.id.lyt_enrollment_closed).getVisibility() == View.VISIBLE);
        // MyTeam's own layout must not be visible, while NoTeam's no-team layout must be GONE.
        assertTrue(myTeam.findViewById(R.id.lyt_my_team).getVisibility() != View.VISIBLE);

        NoTeamActivity noTeam = Robolectric.buildActivity(NoTeamActivity.class).setup().get();
        AppServer.waitFor(() -> noTeam.findViewById(R.id.lyt_enrollment_closed).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, noTeam.findViewById(R.id.lyt_no_team).getVisibility());
    }
}
