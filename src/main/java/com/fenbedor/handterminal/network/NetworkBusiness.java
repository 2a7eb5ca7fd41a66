/*
 * Builds the Retrofit instance for the service and runs calls for one screen: run shows the
 * loading popup and queues the call, and deliver later hides the popup and passes the answer text
 * with the caller's type to runAscyn or ascynError, always on the main thread.
 */
package com.fenbedor.handterminal.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sends one service call for its client and hands the answer text back on the main thread:
 * runAscyn for a 2xx answer, ascynError for any other answer or a failure.
 */
public class NetworkBusiness {
    private final INetworkClient client;
    /**
     * Bound to the main looper, so client callbacks reach the UI thread whichever thread Retrofit
     * answers on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NetworkBusiness(INetworkClient client) {
        this.client = client;
    }

    public static Retrofit getRetrofit(String baseUrl, final String token) {
        // Every request carries the Token header with the value given here, so a changed token
        // needs a new Retrofit.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Token", token).build()))
                .build();
        // Outgoing Date fields are written in this pattern, while incoming ones are read by
        // DateDeserializer.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .registerTypeAdapter(Date.class, new DateDeserializer()).create();
        // Retrofit refuses a base URL that does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public void run(Call<ResponseBody> call, final String type) {
        client.showLoadingPopup();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-2xx answers still carry text, read from the error body; a missing body
                // becomes an empty string.
                ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                try {
                    // Only one deliver runs per answer: if reading the body throws, the catch
                    // delivers the failure instead, so each shown popup is hidden once.
                    deliver(response.isSuccessful(), body == null ? "" : body.string(), type);
                } catch (IOException e) {
                    deliver(false, String.valueOf(e.getMessage()), type);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                deliver(false, String.valueOf(t.getMessage()), type);
            }
        });
    }

    private void deliver(final boolean successful, final String text, final String type) {
        mainHandler.post(() -> {
            client.hideLoadingPopup();
            if (successful)
                client.runAscyn(text, type);
            else
                client.ascynError(text, type);
        });
    }
}
