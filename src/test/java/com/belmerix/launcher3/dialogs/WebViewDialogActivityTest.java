/*
 * Checks the web page dialog under Robolectric. A plain host activity calls launchUrl, and the
 * intent it starts is captured and used to build WebViewDialogActivity. The test then reads the
 * toolbar subtitle and the URL last loaded into the WebView inside the placeholder. Last, it runs
 * the menu action with identifier 101 and reads the clipboard and the latest toast.
 */
package com.belmerix.launcher3.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.appcompat.widget.Toolbar;
import com.home.bible.verse.prayer.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewDialogActivityTest {

    private static final String URL = "https://pages.example/terms";

    @Test
    public void launchUrlShowsThePageAndCopyLinkPutsItOnTheClipboard() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewDialogActivity.launchUrl(settings, URL);
        Intent started = shadowOf(settings).getNextStartedActivity();

        // Building from the captured intent checks the extras launchUrl actually writes, not a
        // hand-made intent.
        WebViewDialogActivity page = Robolectric.buildActivity(WebViewDialogActivity.class, started).setup().get();
        // Runs the tasks posted during setup before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = page.findViewById(R.id.toolbar);
        assertEquals(URL, toolbar.getSubtitle());
        // The WebView is taken as child 0 of the placeholder container, so the activity must put
        // it there.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(R.id.webViewPlaceholder)).getChildAt(0);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

        assertTrue(toolbar.getMenu().performIdentifierAction(101, 0));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is read back as the clip item's URI, not its text, so the copy must store a URI
        // clip.
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getUri().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }
}
