// Stand-in for Ion's request builder (served only as an AAR): load(String) names the address,
// asString() loads it as text, handing on to Volley; the callback runs on the main thread.
package com.koushikdutta.ion;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.SimpleFuture;

public class IonRequestBuilder {
    private final Context context;
    private String url;

    IonRequestBuilder(Context context) {
        this.context = context;
    }

    public IonRequestBuilder load(String url) {
        this.url = url;
        return this;
    }

    public Future<String> asString() {
        final SimpleFuture<String> task = new SimpleFuture<>();
        // A new Volley queue per call, so these loads go through Volley, and through ShadowVolley
        // in StartAndConfigTest; Ion itself uses its own HTTP client.
        Volley.newRequestQueue(context).add(new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        task.setComplete(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                task.setComplete(error);
            }
        }));
        return task;
    }
}
