/*
 * Fetches the photo list from a fixed server on a new background thread and hands the parsed list
 * or an error text to the caller's callback. getPhotos builds a GET request and parses a
 * successful body with Gson. Non-2xx statuses, I/O failures and parse failures are reported
 * through onError.
 */
package photos.thormeyer.app.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import photos.thormeyer.app.models.Photo;

public class ApiClient {

    private static final String BASE_URL = "https://api.gallery.example";
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    public interface Callback<T> {
        void onSuccess(T result);
        void onError(String error);
    }

    /**
     * Returns at once, and both callbacks run on the worker thread, not the caller's, so view
     * updates inside them need a switch to the main thread.
     */
    public static void getPhotos(Callback<List<Photo>> callback) {
        new Thread(() -> {
            try {
                Request request = new Request.Builder()
                        .url(BASE_URL + "/api/photos")
                        .build();
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        // For a 404 the text is "Fehler: 404".
                        callback.onError("Fehler: " + response.code());
                        return;
                    }
                    String json = response.body().string();
                    Type type = new TypeToken<List<Photo>>(){}.getType();
                    List<Photo> photos = gson.fromJson(json, type);
                    // An empty body parses to null: like a body that is no photo list, an error.
                    if (photos == null) throw new JsonParseException("no photo list");
                    callback.onSuccess(photos);
                }
            } catch (IOException | JsonParseException e) {
                // Malformed JSON arrives as JsonSyntaxException, a subclass of JsonParseException,
                // and its message may be null.
                callback.onError(e.getMessage());
            }
        }).start();
    }
}
