/*
 * Drives an Instagram OAuth sign-in and a later recent-media request. The constructor loads any
 * saved token, builds the authorize URL and creates an InstagramDialog. When the dialog yields an
 * authorization code, getAccessToken exchanges it on a background thread and stores the token and
 * user fields through InstagramSession. It then posts the outcome to the handler field, which
 * dismisses the progress dialog and calls the OAuthAuthenticationListener. fetchRecentMedia uses
 * the stored user id and token. setAuthenticationListener must be called before the dialog
 * finishes, because the listener is called without a null check.
 */
package com.jaldelor.android.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jaldelor.android.app.views.InstagramDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.json.JSONTokener;

public class InstagramApp {

	private InstagramSession session;
	private InstagramDialog dialog;
	private OAuthAuthenticationListener listener;
	private ProgressDialog progressDialog;
	private String authorizeUrl;
	/**
	 * Seeded from saved preferences, so hasAccessToken can be true before any dialog runs; the
	 * background thread replaces it after a successful exchange.
	 */
	private String accessToken;
	private String clientId;
	private String tokenUrl;
	private String clientSecret;
	private String baseUrl;
	/**
	 * Static, so every instance shares one value and each constructor overwrites it.
	 */
	public static String redirectUrl ="";

	private static int MESSAGE_AUTHORIZED = 0;
	private static int MESSAGE_ERROR = 1;
	private static int MESSAGE_ACCESS_TOKEN = 2;

	public InstagramApp(Context context, String clientId, String clientSecret,
			String redirectUrl,SharedPreferences preferences) {
		this.clientId = clientId;
		this.clientSecret = clientSecret;

		session = new InstagramSession(preferences);

		accessToken = session.getAccessToken();
		this.redirectUrl = redirectUrl;
		// The Instagram server is the "instagram.base.url" setting, else the instagram_base_url string.
		baseUrl = preferences.getString("instagram.base.url", context.getString(R.string.instagram_base_url));
		tokenUrl = baseUrl + "oauth/access_token?client_id="
				+ clientId + "&client_secret=" + clientSecret
				+ "&redirect_uri=" + this.redirectUrl + "&grant_type=authorization_code";
		// Paths are appended straight to baseUrl, so it must end with a slash; for example, base
		// B, client id c and redirect r give B +
		// oauth/authorize/?client_id=c&redirect_uri=r&response_type=code&display=touch&scope=public_content.
		authorizeUrl = baseUrl + "oauth/authorize/?client_id="
				+ clientId + "&redirect_uri=" + this.redirectUrl
				+ "&response_type=code&display=touch&scope=public_content";

		InstagramDialog.OAuthDialogListener dialogListener = new InstagramDialog.OAuthDialogListener() {
			@Override
			public void onComplete(String code) {
                getAccessToken(code);
            }

			@Override
			public void onError(String error) {
				// The dialog's error text is dropped; the listener always receives the same fixed
				// message.
				listener.onFail("Authorization failed");
			}
		};

		dialog = new InstagramDialog(context, authorizeUrl, dialogListener);
		progressDialog = new ProgressDialog(context);
		// Not cancelable, so it stays up until the handler dismisses it when the token request
		// ends.
		progressDialog.setCancelable(false);

	}

	/**
	 * Shows the progress dialog, so it must run on the UI thread; the network call runs on a new
	 * thread because Android forbids network access on the main thread.
	 */
	private void getAccessToken(final String code) {
		progressDialog.setMessage("Getting access token ...");
		progressDialog.show();

        new Thread() {
			@Override
			public void run() {
				// Stays MESSAGE_ERROR unless every step below succeeds, so any exception reports
				// failure, including a reply that is not a JSON object failing the cast.
				int what = MESSAGE_ERROR;
				try {
					URL url = new URL(baseUrl + "oauth/access_token");

					HttpURLConnection urlConnection = (HttpURLConnection) url
							.openConnection();
					urlConnection.setRequestMethod("POST");
					urlConnection.setDoInput(true);
					urlConnection.setDoOutput(true);

					OutputStreamWriter writer = new OutputStreamWriter(
							urlConnection.getOutputStream());
					writer.write("client_id=" + clientId + "&client_secret="
							+ clientSecret + "&grant_type=authorization_code"
							+ "&redirect_uri=" + redirectUrl + "&code=" + code);
					writer.flush();

					String response = readStream(urlConnection.getInputStream());
					Log.i("InstagramAPI", "response received");
					JSONObject jsonObj = (JSONObject) new JSONTokener(response).nextValue();

					accessToken = jsonObj.getString("access_token");
					Log.i("InstagramAPI", "Got access token");

					String id = jsonObj.getJSONObject("user").getString("id");
					String user = jsonObj.getJSONObject("user").getString("username");
					String name = jsonObj.getJSONObject("user").getString("full_name");
					session.clearSession();
					session.saveSession(accessToken, id, user, name);

					what = MESSAGE_ACCESS_TOKEN;
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// arg1 is always 1 here, so a failure shows "Failed to get access token".
				handler.sendMessage(handler.obtainMessage(what, 1, 0));
			}
		}.start();
	}

	/**
	 * The callback runs on the given handler's thread and is never called on failure; the progress
	 * message changes, but the dialog is neither shown nor dismissed here.
	 */
	public void fetchRecentMedia(final ApiCallback callback, final Handler handler){
		progressDialog.setMessage("Finalizing ...");
		new Thread() {
			@Override
			public void run() {
				try{
					URL url = new URL(baseUrl + "v1/users/"
                            + session.getUserId() + "/media/recent/?access_token="+accessToken);
					HttpURLConnection urlConnection = (HttpURLConnection) url
							.openConnection();
					urlConnection.setRequestMethod("GET");
					urlConnection.setDoInput(true);
					urlConnection.connect();
					String response = readStream(urlConnection.getInputStream());
                    System.out.println(response);
					final JSONObject jsonResponse = (JSONObject) new JSONTokener(response).nextValue();
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(jsonResponse);
						}
					});
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Created with no Looper argument, so it binds to the thread that constructs InstagramApp, and
	 * that thread must have a Looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == MESSAGE_ERROR) {
				progressDialog.dismiss();
				if (msg.arg1 == 1)
					listener.onFail("Failed to get access token");
				else if (msg.arg1 == 2)
					listener.onFail("Failed to get user information");
			} else {
				progressDialog.dismiss();
				listener.onSuccess();
			}
		}
	};

	public boolean hasAccessToken() {
		return (accessToken == null) ? false : true;
	}

	public void setAuthenticationListener(OAuthAuthenticationListener listener) {
		this.listener = listener;
	}

	public void showDialog() {
		dialog.show();
	}

	public interface OAuthAuthenticationListener {
		public abstract void onSuccess();

		public abstract void onFail(String error);
	}

	/**
	 * Lines are joined with no separator, and a null stream gives an empty string.
	 */
	private String readStream(InputStream is) throws IOException {
		String contentVal = "";
		if (is != null) {
		StringBuilder sb = new StringBuilder();
		String line;

		try {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		while ((line = reader.readLine()) != null) {
		sb.append(line);
		}
		reader.close();
		} finally {
		is.close();
		}
		contentVal = sb.toString();
		}
		return contentVal;
	}
}
