/*
 * Runs every backend request through one shared helper. A public method builds the request body,
 * either a map from body() or a request object, and sends it through getApi(). getApi() holds one
 * Retrofit adapter and rebuilds it whenever the configured base URL changes. The caller's callback
 * is wrapped in an ApiCallback, which decides from the reply's public success field and from the
 * error kind which of the three callback methods receives the answer.
 */
package com.jaldelor.android.app.retrofit;

import android.content.Context;

import com.google.gson.Gson;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.app.App;
import com.jaldelor.android.app.model.Folder;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

/**
 * The app's backend calls. Each one POSTs to <api.base.url>api/<method> (JSON, or multipart for
 * createPostcard) and reports to its NetworkApiCallback on the main thread. The base URL is the "api.base.url" preference, else the
 * api_base_url string, read again on every call.
 */
public class NetworkApiHelper {

    /**
     * Retrofit interface: a void method with a trailing Callback parameter is sent asynchronously,
     * and each path is appended to the endpoint chosen in getApi().
     */
    private interface NetworkApi {
        @POST("/api/registerUser")
        void registerUser(@Body RegisterRequest body, Callback<RegisterResponse> callback);

        @POST("/api/getPersonDetails")
        void getPersonDetails(@Body Map<String, Object> body, Callback<GetPersonDetailsResponse> callback);

        @POST("/api/likeContent")
        void likeContent(@Body Map<String, Object> body, Callback<BaseResponse> callback);

        /**
         * The path string is what goes on the wire, so changing the Java method name does not
         * change the request, but changing the string does.
         */
        @POST("/api/userSelectedWallaper")
        void userSelectedWallaper(@Body UserSelectedWallpaperV2 body, Callback<BaseResponse> callback);

        @POST("/api/getWallPaperV2")
        void getWallPaperV2(@Body Map<String, Object> body, Callback<GetWallpaperResponseV2> callback);

        /**
         * Multipart request: the file travels as its own part with the mime type held by the
         * TypedFile, and each other argument becomes a named form part.
         */
        @Multipart
        @POST("/api/createPostcard")
        void createPostcard(@Part("file") TypedFile file, @Part("tags") String tags, @Part("fileType") String fileType,
                            @Part("text") String text, @Part("templateId") int templateId, @Part("location") String location,
                            @Part("postcardUserName") String postcardUserName, @Part("userId") int userId,
                            @Part("contentId") int contentId, Callback<CreatePostcardResponse> callback);

        @POST("/api/getContributorMail")
        void getContributorMail(@Body Map<String, Object> body, Callback<BaseResponse> callback);

        @POST("/api/followPerson")
        void followPerson(@Body Map<String, Object> body, Callback<BaseResponse> callback);

        @POST("/api/addPushNotifsId")
        void addPushNotifsId(@Body Map<String, Object> body, Callback<BaseResponse> callback);

        @POST("/api/createFolders")
        void createFolders(@Body Map<String, Object> body, Callback<BaseResponse> callback);

        @POST("/api/unlockBucket")
        void unlockBucket(@Body UnlockTemplateBucketsRequest body, Callback<BaseResponse> callback);

        @POST("/api/getTemplates")
        void getTemplates(@Body Map<String, Object> body, Callback<GetTemplateResponse> callback);
    }

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static NetworkApiHelper instance;

    /**
     * The URL that api was built for; getApi compares the current preference with it to decide
     * whether to rebuild.
     */
    private String baseUrl;
    private NetworkApi api;

    private NetworkApiHelper() {
    }

    /**
     * synchronized so two threads calling at the same time cannot each create an instance.
     */
    public static synchronized NetworkApiHelper getInstance() {
        if (instance == null) {
            instance = new NetworkApiHelper();
        }
        return instance;
    }

    /**
     * Builds the RestAdapter again when the base URL preference has changed since the last call.
     */
    private synchronized NetworkApi getApi() {
        // Read on every request, so a change to the preference takes effect on the next call
        // without restarting the app.
        Context context = App.getAppContext();
        // Same "app_prefs" file that Utils uses; when the key is absent, the api_base_url string
        // resource is the default.
        String url = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .getString("api.base.url", context.getString(R.string.api_base_url));
        // Rebuilds on the first call and after the URL changes, e.g. from A to B: the next call
        // builds an adapter for B, while requests already sent keep running against A.
        if (api == null || !url.equals(baseUrl)) {
            baseUrl = url;
            api = new RestAdapter.Builder()
                    .setEndpoint(url)
                    .setConverter(new GsonConverter(new Gson()))
                    .build()
                    .create(NetworkApi.class);
        }
        // getApi is synchronized on the helper, so baseUrl and api are always read and written as
        // a pair.
        return api;
    }

    /**
     * JSON object body from alternating keys and values, e.g. body("userId", 7) is {"userId":7}.
     */
    private static Map<String, Object> body(Object... keysAndValues) {
        // Keys must alternate with values: an odd count throws ArrayIndexOutOfBoundsException at i
        // + 1, a key that is not a String throws ClassCastException, and a repeated key keeps its
        // last value. Being a HashMap, it does not keep the key order of the call in the JSON.
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public void registerUser(String userName, String userEmail, String userImageUrl, String fbId, NetworkApiCallback<RegisterResponse> callback) {
        RegisterRequest request = new RegisterRequest();
        request.userName = userName;
        request.userEmail = userEmail;
        request.userImageUrl = userImageUrl;
        request.fbId = fbId;
        // The request object's fields become the JSON keys, so renaming a field in RegisterRequest
        // changes what the server receives.
        getApi().registerUser(request, new ApiCallback<>(callback));
    }

    public void getPersonDetails(int userId, int personId, NetworkApiCallback<GetPersonDetailsResponse> callback) {
        getApi().getPersonDetails(body("userId", userId, "personId", personId), new ApiCallback<>(callback));
    }

    /**
     * userId is a String here, so Gson writes it as a JSON string ("7"), whereas calls taking an
     * int id write a number (7).
     */
    public void likeContent(String userId, int contentId, boolean liked, NetworkApiCallback<BaseResponse> callback) {
        getApi().likeContent(body("userId", userId, "contentId", contentId, "liked", liked), new ApiCallback<>(callback));
    }

    public void userSelectedWallaper(int userId, int contentId, boolean doSelect, NetworkApiCallback<BaseResponse> callback) {
        UserSelectedWallpaperV2 request = new UserSelectedWallpaperV2();
        request.userId = userId;
        request.contentId = contentId;
        request.doSelect = doSelect;
        getApi().userSelectedWallaper(request, new ApiCallback<>(callback));
    }

    public void getWallPaperV2(int userId, NetworkApiCallback<GetWallpaperResponseV2> callback) {
        getApi().getWallPaperV2(body("userId", userId), new ApiCallback<>(callback));
    }

    public void createPostcard(TypedFile file, String tags, String fileType, String text, int templateId, String location,
                               String postcardUserName, int userId, int contentId, NetworkApiCallback<CreatePostcardResponse> callback) {
        getApi().createPostcard(file, tags, fileType, text, templateId, location, postcardUserName, userId, contentId,
                new ApiCallback<>(callback));
    }

    public void getContributorMail(int userId, String email, String websiteUrl, String phone, NetworkApiCallback<BaseResponse> callback) {
        getApi().getContributorMail(body("userId", userId, "email", email, "websiteUrl", websiteUrl, "phone", phone),
                new ApiCallback<>(callback));
    }

    public void followPerson(int userId, int personId, boolean follow, NetworkApiCallback<BaseResponse> callback) {
        getApi().followPerson(body("userId", userId, "personId", personId, "follow", follow), new ApiCallback<>(callback));
    }

    /**
     * userId goes out as a JSON string here as well, paired with the push token.
     */
    public void addPushNotifsId(String userId, String fcmToken, NetworkApiCallback<BaseResponse> callback) {
        getApi().addPushNotifsId(body("userId", userId, "fcmToken", fcmToken), new ApiCallback<>(callback));
    }

    public void createFolders(int userId, Folder folder, boolean isDefault, NetworkApiCallback<BaseResponse> callback) {
        // Gson writes folder as a nested JSON object built from its fields.
        getApi().createFolders(body("userId", userId, "folder", folder, "isDefault", isDefault), new ApiCallback<>(callback));
    }

    /**
     * Parameters arrive in the order bucketId, userId, targetUserId, and each is copied to the
     * field of the same name; callers must pass bucketId first.
     */
    public void unlockBucket(int bucketId, int userId, int targetUserId, NetworkApiCallback<BaseResponse> callback) {
        UnlockTemplateBucketsRequest request = new UnlockTemplateBucketsRequest();
        request.userId = userId;
        request.bucketId = bucketId;
        request.targetUserId = targetUserId;
        getApi().unlockBucket(request, new ApiCallback<>(callback));
    }

    public void getTemplates(int userId, NetworkApiCallback<GetTemplateResponse> callback) {
        getApi().getTemplates(body("userId", userId), new ApiCallback<>(callback));
    }

    /**
     * Hands Retrofit's answer on: a body with success true to success, a body with success false
     * (also on an HTTP error) to failure, no answer or one that can't be read to networkFailure.
     * Retrofit runs it on the main thread.
     */
    private static class ApiCallback<T> implements Callback<T> {
        private final NetworkApiCallback<T> callback;

        ApiCallback(NetworkApiCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void success(T body, Response response) {
            // A 2xx reply with no body leaves body null; it is turned into an unexpected
            // RetrofitError carrying the request URL, so callers see networkFailure instead of a
            // null result.
            if (body == null) {
                callback.networkFailure(RetrofitError.unexpectedError(response.getUrl(), new IllegalStateException("Empty response body")));
            } else if (isSuccess(body)) {
                callback.success(body, response);
            } else {
                callback.failure(body);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void failure(RetrofitError error) {
            Object body = null;
            // Only HTTP errors carry a server reply. Network, conversion and unexpected errors
            // skip straight to networkFailure.
            if (error.getKind() == RetrofitError.Kind.HTTP) {
                try {
                    // getBody decodes the error reply as the call's declared response type, which
                    // is what makes the cast to T below match. It throws when the reply is not
                    // that JSON, and it gives null when there is no body.
                    body = error.getBody();
                } catch (RuntimeException unreadable) {
                    // Not the response JSON: reported as a network failure below.
                }
            }
            // Example: a 500 reply of {"success":false,"errorMessage":"..."} goes to failure with
            // that message, while a 500 HTML page goes to networkFailure.
            if (body != null) {
                callback.failure((T) body);
            } else {
                callback.networkFailure(error);
            }
        }

        /**
         * Every response class has a public boolean success field.
         */
        private static boolean isSuccess(Object body) {
            try {
                return body.getClass().getField("success").getBoolean(body);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                return false;
            }
        }
    }
}
