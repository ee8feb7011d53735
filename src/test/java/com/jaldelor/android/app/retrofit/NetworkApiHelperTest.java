/*
 * Checks that NetworkApiHelper routes each kind of answer to the right NetworkApiCallback method
 * on the main thread. The Result recorder stores which method ran and with what body, and expect
 * polls until a method has run, then checks its kind. A single test walks the three outcomes: a
 * 2xx success, failures carried in a response body, and no server reachable at the configured base
 * URL.
 */
package com.jaldelor.android.app.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.jaldelor.android.app.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.Callable;

import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkApiHelperTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** Records which callback method got the answer, and that it ran on the main thread. */
    static class Result<T> implements NetworkApiCallback<T> {
        /**
         * Volatile because expect reads it while polling; body is written before kind, so a reader
         * that sees kind also sees body.
         */
        volatile String kind;
        T body;

        private void got(String kind, T body) {
            // Fails the callback unless it runs on the main looper's thread.
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            this.body = body;
            this.kind = kind;
        }

        @Override
        public void success(T result, Response response) {
            got("success", result);
        }

        @Override
        public void failure(T result) {
            got("failure", result);
        }

        @Override
        public void networkFailure(RetrofitError error) {
            got("networkFailure", null);
        }
    }

    private static <T> T expect(String kind, final Result<T> result) throws Exception {
        BackendRule.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.kind != null;
            }
        });
        assertEquals(kind, result.kind);
        return result.body;
    }

    @Test
    public void answersReachTheRightCallback() throws Exception {
        NetworkApiHelper api = NetworkApiHelper.getInstance();

        // success: the caller's values reach the server, in their places
        Result<BaseResponse> follow = new Result<>();
        // User 12 follows user 11; the server's record below shows the two ids arrived in their
        // places and were not swapped.
        api.followPerson(12, 11, true, follow);
        expect("success", follow);
        assertEquals(Collections.singleton(11), backend.server.getFollows(12));
        Result<GetPersonDetailsResponse> details = new Result<>();
        api.getPersonDetails(12, 11, details);
        GetPersonDetailsResponse person = expect("success", details);
        assertEquals(11, person.userDetails.id);
        assertTrue(person.userDetails.followedByUser);

        // success=false in a 2xx body, and a readable HTTP error body, go to failure with the body
        Result<BaseResponse> unknown = new Result<>();
        api.followPerson(12, 999, true, unknown);
        // Id 999 is unknown to the server, which answers with success=false and a message that
        // failure() passes on.
        assertEquals("No such person: 999", expect("failure", unknown).errorMessage);
        Result<BaseResponse> serverError = new Result<>();
        // A non-numeric id makes the server answer with an HTTP error whose body can still be
        // read.
        api.likeContent("not-a-number", 1, true, serverError);
        assertNotNull(expect("failure", serverError).errorMessage);

        // no server at the configured address: networkFailure
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // The helper uses the api.base.url preference, so the next call goes to the dead port.
        BackendRule.prefs().edit().putString("api.base.url", "http://127.0.0.1:" + closed.getLocalPort() + "/").commit();
        Result<BaseResponse> offline = new Result<>();
        api.followPerson(12, 11, false, offline);
        expect("networkFailure", offline);
        // The unfollow never reached the server, so the follow from the first call is still
        // recorded.
        assertEquals(Collections.singleton(11), backend.server.getFollows(12));
    }
}
