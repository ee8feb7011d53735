// Stand-in for the Facebook SDK's GraphRequest: asks the Graph stand-in server over HTTP,
// GET <graph.base.url><graphPath>?<parameters>&access_token=<token>. graph.base.url is the
// "graph.base.url" String of the SharedPreferences "app_prefs" of FacebookSdk's application
// context, else that context's string resource named "graph_base_url".
package com.facebook;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final Callback callback;

    /**
     * Only GET exists in the stand-in's HttpMethod, so the method is not kept.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    /**
     * Requests "me"; the callback gets the response's JSON object (null on error).
     */
    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Runs the request on a new thread and delivers the callback on the main thread.
     */
    public void executeAsync() {
        final String url = buildUrl();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GraphResponse response = fetch(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleted(response);
                    }
                });
            }
        }).start();
    }

    /**
     * The SDK sends to its own Graph host with an API version in the path; here the base comes
     * from app settings, and each parameter goes in the query as String.valueOf, so base "B/" and
     * path "/me" give "B/me?access_token=T".
     */
    private String buildUrl() {
        Context context = FacebookSdk.getApplicationContext();
        String base = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString("graph.base.url", null);
        if (base == null) {
            base = context.getString(context.getResources().getIdentifier("graph_base_url", "string", context.getPackageName()));
        }
        // Callers write paths as "/<id>/albums"; the base already ends with a slash.
        String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
        Uri.Builder builder = Uri.parse(base + path).buildUpon();
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                builder.appendQueryParameter(key, String.valueOf(parameters.get(key)));
            }
        }
        if (accessToken != null) {
            builder.appendQueryParameter("access_token", accessToken.getToken());
        }
        return builder.build().toString();
    }

    /**
     * The SDK's error carries the code and message parsed from the error body; here that body is
     * read and dropped.
     */
    private static GraphResponse fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int status = connection.getResponseCode();
            InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            connection.disconnect();
            if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
                return new GraphResponse(null, new FacebookRequestError());
            }
            return new GraphResponse(new JSONObject(body.toString("UTF-8")), null);
        } catch (IOException | JSONException e) {
            return new GraphResponse(null, new FacebookRequestError());
        }
    }
}
