/*
 * Stand-in for the Facebook SDK, whose sign-in and sharing are not rebuilt here: only the members
 * that the Facebook agent calls. Its screens are started for a result on the activity and answer
 * through CallbackManager; the Graph API is answered from an in-memory graph. No network.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/** A Graph API request, answered later on the main thread from GRAPH. */
public class GraphRequest {
    /** The graph: JSON documents by path, such as "me" or "me/friends", put in only by a caller. */
    public static final HashMap<String, JSONObject> GRAPH = new HashMap<String, JSONObject>();
    /** The fields, such as "id,name", that a path's "data" entries keep when a request asks for none. */
    public static final HashMap<String, String> DEFAULT_FIELDS = new HashMap<String, String>();

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final String graphPath;
    private Bundle parameters;
    private final Callback callback;

    /**
     * The access token and HTTP method are ignored, so a request is answered the same whether or
     * not anyone is logged in, while the real SDK sends both to the server.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
            Callback callback) {
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    /** Its callback gets the "data" array of the document. */
    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, final GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, "me/friends", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject document = response.getJSONObject();
                callback.onCompleted(document == null ? null : document.optJSONArray("data"), response);
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers the document at the path, its "data" entries holding only the fields asked for. */
    void run() {
        JSONObject document = GRAPH.get(graphPath);
        // A parameters bundle without "fields" gives null here, so nothing is trimmed. Only the
        // entries of a "data" array are cut down to the fields; a document's own top-level fields
        // all come back, unlike the real Graph API, which also trims those.
        String fields = parameters == null ? DEFAULT_FIELDS.get(graphPath) : parameters.getString("fields");
        if (document != null && fields != null) {
            try {
                document = new JSONObject(document.toString());
                JSONArray data = document.optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject entry = new JSONObject();
                    for (String field : fields.split(",")) {
                        entry.putOpt(field, data.getJSONObject(i).opt(field));
                    }
                    data.put(i, entry);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        // A path missing from GRAPH gives the callback a null document and no error, where the
        // real Graph API answers with an error.
        callback.onCompleted(new GraphResponse(document));
    }

    public void executeAsync() {
        post(new Runnable() {
            @Override
            public void run() {
                GraphRequest.this.run();
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
