// Stand-in for Ion's request builder (served only as an AAR): a() loads the address as text,
// handing on to Volley; the callback runs on the main thread.
package com.d.b.b.b.a;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.d.a.b.e;
import com.d.a.b.i;

public class a_2 {
    private final Context context;
    private final String url;

    public a_2(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public e<String> a() {
        final i<String> task = new i<>();
        Volley.newRequestQueue(context).add(new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        task.b(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                task.a(error);
            }
        }));
        return task;
    }
}
