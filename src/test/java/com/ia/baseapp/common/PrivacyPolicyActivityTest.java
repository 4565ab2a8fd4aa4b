/*
 * Starts PrivacyPolicyActivity with an address in the web_url extra. It then checks, through
 * Robolectric's WebView shadow, that the WebView set as the activity's content loaded exactly that
 * address.
 */
package com.ia.baseapp.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
    @Test
    public void showsTheGivenAddressInAWebView() {
        String url = "https://app.example/policy/privacy.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyPolicyActivity.class)
                .putExtra("web_url", url);
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        // setContentView places the WebView as the only child of the android.R.id.content frame,
        // so child 0 is that WebView.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(url, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }
}
