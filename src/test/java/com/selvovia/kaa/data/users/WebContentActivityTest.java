/*
 * Opens each web content page the way the user reaches it: signed in, Settings built, a row
 * tapped, and the started intent used to build WebContentActivity. The page's HTML is then read
 * from the last loadDataWithBaseURL call recorded by Robolectric's WebView shadow. Links are
 * exercised through the page's WebViewClient, with the activity each link starts captured.
 */
package com.selvovia.kaa.data.users;

import android.content.Intent;
import android.webkit.WebView;

import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.settings.ContactActivity;
import com.selvovia.kaa.ui.settings.SettingsActivity;
import com.selvovia.kaa.ui.startup.LoginActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The FAQ, privacy, terms and opt-in pages, opened from Settings' rows. */
@RunWith(RobolectricTestRunner.class)
public class WebContentActivityTest {
    /**
     * The rule provides the StubServer and the app state reset, and signIn uses its account.
     */
    @Rule public AppServer app = new AppServer();

    /**
     * The row id chooses which page Settings opens, for example R.id.lyt_faq for the FAQ.
     */
    private WebContentActivity open(int row) {
        app.signIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        LoginActivityTest.click(settings, row);
        return Robolectric.buildActivity(WebContentActivity.class, LoginActivityTest.next(settings)).setup().get();
    }

    private static ShadowWebView web(WebContentActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview_content));
    }

    /** Taps a link of the page and returns the screen it starts. */
    private static Intent tap(WebContentActivity page, String url) {
        WebView view = page.findViewById(R.id.webview_content);
        // Returning true shows that the page handled the link itself rather than letting the
        // WebView load it.
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(view, url));
        return LoginActivityTest.next(page);
    }

    @Test
    public void theFaqShowsEachItemWithABoldTitleAndItsSupportLinkOpensContact() {
        WebContentActivity faq = open(R.id.lyt_faq);

        String html = web(faq).getLastLoadDataWithBaseURL().data;
        assertEquals("FAQ", faq.getTitleTextView().getText().toString());
        // Each FAQ item appears as its title wrapped in strong, followed by its answer paragraph.
        assertTrue(html.contains("<strong><p>How do I log?</p></strong><p>Open the log screen"));
        assertTrue(html.contains("<strong><p>How are points earned?</p></strong><p>Activity"));
        // The support link uses the app's own kaa scheme, which opens ContactActivity instead of a
        // web page.
        assertTrue(html.contains("href=\"kaa://contact\""));
        assertEquals(ContactActivity.class.getName(), tap(faq, "kaa://contact").getComponent().getClassName());
    }

    @Test
    public void aSingleKeyPageShowsThatItemAndOtherLinksOpenTheirViewer() {
        WebContentActivity terms = open(R.id.lyt_terms);

        String html = web(terms).getLastLoadDataWithBaseURL().data;
        // A page for a single key shows only that item's paragraph as the body, with no bold
        // title.
        assertTrue(html.contains("<body><p>Use the app fairly.</p></body>"));
        assertFalse(html.contains("<strong>"));
        // Any other link, such as a mailto, is passed on as an ACTION_VIEW intent carrying the
        // same URI.
        Intent link = tap(terms, "mailto:help@example.com");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("mailto:help@example.com", link.getDataString());
    }
}
