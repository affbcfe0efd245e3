/*
 * Tests the full wall-post compose flow against the server behind the AppServer rule. The flow
 * opens the wall and starts the compose screen from its action button, then checks that the post
 * button follows the text. It tags a user through the friends picker, attaches a photo through the
 * image picker and the cropper, and posts. It then checks both the stored record and the wall's
 * refreshed list. runForResult links screens started for a result: it builds the screen the caller
 * last asked for, lets a callback act on it, then delivers that screen's result back to the
 * caller.
 */
package com.selvovia.kaa.ui.wall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.view.View;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.Views;
import com.selvovia.kaa.ui.posts.PostsListAdapter;
import com.selvovia.kaa.ui.users.SelectUsersActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComposeWallPostActivityTest {
    @Rule public AppServer app = new AppServer();

    /** A 1x1 PNG. */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /** Starts the activity the intent names and hands its result back to the caller. */
    private static void runForResult(Activity caller, Class<? extends Activity> type, Runnable inBetween,
                                     Activity[] started) {
        // Consumes the caller's most recent startActivityForResult, so each call must follow
        // exactly one such start by the caller.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        // The new activity goes into started[0] before inBetween runs, so a lambda can reach it
        // through the array even though it cannot capture a reassigned local.
        started[0] = Robolectric.buildActivity(type, intent).setup().get();
        inBetween.run();
        ShadowActivity shadow = shadowOf(started[0]);
        // Passes on whatever result code and intent the started screen set, and the caller's
        // onActivityResult receives them under the request code of the original start.
        shadowOf(caller).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void aPostWithPhotoAndTagReachesTheWallOnTop() throws Exception {
        app.signIn();
        WallActivity wall = Robolectric.buildActivity(WallActivity.class).setup().get();
        RecyclerView posts = wall.findViewById(R.id.list_posts);
        // The seeded wall holds three posts; the later wait for four proves exactly one post was
        // added.
        AppServer.waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 3);
        wall.findViewById(R.id.btn_action).performClick();
        Intent composeIntent = shadowOf(wall).getNextStartedActivity();
        ComposeWallPostActivity compose = Robolectric.buildActivity(ComposeWallPostActivity.class, composeIntent)
                .setup().get();
        // The user's name fills in asynchronously, so the screen counts as ready once that text is
        // non-empty.
        AppServer.waitFor(() -> ((android.widget.TextView) compose.findViewById(R.id.txt_name)).length() > 0);
        EditText text = compose.findViewById(R.id.txt_content);
        text.setText("   ");
        AppServer.waitFor(() -> true);
        // Content of only spaces must keep posting disabled.
        assertFalse(compose.findViewById(R.id.btn_post).isEnabled());
        text.setText("Weekend walk, who's in?");
        AppServer.waitFor(() -> compose.findViewById(R.id.btn_post).isEnabled());

        // tag Bob in the friends picker
        compose.findViewById(R.id.btn_tag).performClick();
        Activity[] select = new Activity[1];
        runForResult(compose, SelectUsersActivity.class, () -> {
            RecyclerView users = select[0].findViewById(R.id.list_users);
            // Layout is forced because RecyclerView creates row views only when laid out; without
            // it getChildAt(0) would be null.
            AppServer.waitFor(() -> users.getAdapter().getItemCount() == 1);
            users.measure(0, 0);
            users.layout(0, 0, 1000, 1000);
            users.getChildAt(0).performClick();
            // Confirms the selection; runForResult then delivers the picker's result to the
            // compose screen.
            select[0].findViewById(R.id.btn_action).performClick();
        }, select);

        // pick a photo; the cropper stand-in hands it back and it is uploaded
        File image = File.createTempFile("walk", ".jpg");
        // Writes the decoded 1x1 PNG bytes into the temp file; the .jpg suffix does not change its
        // content.
        Files.write(image.toPath(), java.util.Base64.getDecoder().decode(PNG));
        compose.findViewById(R.id.btn_photo).performClick();
        Intent pick = shadowOf(compose).getNextStartedActivityForResult().intent;
        // Simulates the picker returning the file's URI with RESULT_OK, and the compose screen
        // then starts the cropper that the next line consumes.
        shadowOf(compose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The callback is empty because the cropper is not driven by the test; only the result it
        // sets is passed back.
        runForResult(compose, CropImageActivity.class, () -> { }, new Activity[1]);
        // The progress bar is visible right after the crop result and hidden once the upload ends.
        assertEquals(View.VISIBLE, compose.getProgressBar().getVisibility());
        AppServer.waitFor(() -> compose.getProgressBar().getVisibility() == View.GONE);
        Views.waitForImage(compose.findViewById(R.id.img_content_image));
        assertTrue(compose.findViewById(R.id.img_content_image).isShown());

        compose.findViewById(R.id.btn_post).performClick();
        // The compose screen finishing marks a completed post.
        AppServer.waitFor(compose::isFinishing);
        List<JsonObject> stored = app.server.getStore().where("posts",
                p -> "Weekend walk, who's in?".equals(p.get("content").getAsString()));
        assertEquals(1, stored.size());
        // The tag list is stored as a JSON array holding the one user chosen in the picker.
        assertEquals("[2]", stored.get(0).get("tagged_user_ids").toString());
        // A URL under the uploads path shows the uploaded photo was attached to the post.
        assertTrue(stored.get(0).getAsJsonObject("photo").get("url").getAsString().startsWith("/images/uploads/"));
        AppServer.waitFor(() -> posts.getAdapter().getItemCount() == 4);
        // Index 0 holds the new post, so the refreshed wall lists newest first.
        assertEquals("Weekend walk, who's in?", ((PostsListAdapter) posts.getAdapter()).getPosts().get(0).getContent());
    }
}
