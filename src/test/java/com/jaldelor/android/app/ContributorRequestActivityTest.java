/*
 * Drives the contributor request form under Robolectric. Each submit with a missing or malformed
 * field must show that field's toast and leave the screen open. Only the complete form finishes
 * the screen and sends one request, which the test server records with the signed-in user id and
 * the three entered values.
 */
package com.jaldelor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ContributorRequestActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void formChecksEachFieldThenSendsTheRequest() throws Exception {
        BackendRule.signIn("11", "Asha");
        final ContributorRequestActivity form = Robolectric.buildActivity(ContributorRequestActivity.class).setup().get();

        // Every field is still empty here, so the website check must run first for its toast to be
        // the latest one.
        form.submit.performClick();
        assertEquals("Please enter website link", ShadowToast.getTextOfLatestToast());
        form.websiteLink.setText("https://asha.example");
        form.emailText.setText("asha@");
        form.submit.performClick();
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        form.emailText.setText("asha@asha.example");
        form.phoneNumber.setText("call me");
        form.submit.performClick();
        assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        form.phoneNumber.setText("+919845012345");
        form.submit.performClick();
        assertTrue(form.isFinishing());
        // The screen finishes before the server replies, so the thanks toast is polled for instead
        // of read at once.
        BackendRule.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast().startsWith("Thanks!");
            }
        });
        // A count of exactly one shows that the three rejected submits above sent nothing.
        assertEquals(1, backend.server.getContributorRequests().size());
        JsonObject request = backend.server.getContributorRequests().get(0);
        assertEquals(11, request.get("userId").getAsInt());
        assertEquals("https://asha.example", request.get("websiteUrl").getAsString());
        assertEquals("asha@asha.example", request.get("email").getAsString());
        assertEquals("+919845012345", request.get("phone").getAsString());
    }
}
