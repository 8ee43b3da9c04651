/*
 * Fetches the theme catalogue as JSON with Volley, turns each entry into an Images_Model, and
 * hands the same list to two recycler views, one with the pattern adapter and one with the
 * password adapter. A wait dialog covers the screen from onCreate until the response or the error
 * arrives. The request is tagged with the activity, so onDestroy cancels it and stops the queue.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.OnlineThemes;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zennolix.fingerprint.sensor.pattern.lock.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineThemes extends AppCompatActivity {
    RecyclerView RecyclerPattern, RecyclerPassword;
    /**
     * Both adapters receive this same list instance, so changing it affects both views.
     */
    ArrayList<Images_Model> list = new ArrayList<>();
    ProgressDialog progressDialog;
    RequestQueue re;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_themes);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        // The dialog stays up until the success, parse-error or network-error path dismisses it.
        progressDialog.show();
        RecyclerPattern = findViewById(R.id.RecyclerPattern);
        RecyclerPassword = findViewById(R.id.RecyclerPassword);

        RecyclerPattern.setHasFixedSize(true);
        RecyclerPattern.setLayoutManager(new LinearLayoutManager(this));
        RecyclerPassword.setHasFixedSize(true);
        RecyclerPassword.setLayoutManager(new LinearLayoutManager(this));

        loadThemes();
    }

    private void loadThemes() {
        // Clearing the list first keeps a repeated load from duplicating entries.
        list.clear();
        String url = "https://themes.example/api/security_app_themes/1.0/";
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);

                    // The response must be an object holding an array under "Themes wallpaper".
                    // Each element needs all seven keys, or getString throws. Entries added before
                    // the throw stay in the list, but no adapter is attached in that case.
                    JSONArray jsonarray = result.getJSONArray("Themes wallpaper");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject userjsonObject = jsonarray.getJSONObject(i);
                        Images_Model model_obj = new Images_Model(userjsonObject.getString("theme_bg"), userjsonObject.getString("theme_patteren"), userjsonObject.getString("theme_password"),userjsonObject.getString("select_icon"),userjsonObject.getString("unselect_icon"),userjsonObject.getString("error_icon"),userjsonObject.getString("keyboard"));
                        list.add(model_obj);
                    }
                    // The adapters are created only after the loop, so both see the complete list.
                    RecyclerView.Adapter<AdaptarPattern.ViewHolder> adapter = new AdaptarPattern(OnlineThemes.this, list);
                    RecyclerPattern.setAdapter(adapter);

                    RecyclerView.Adapter<AdaptarPassword.ViewHolder> adapter2 = new AdaptarPassword(OnlineThemes.this,list);
                    RecyclerPassword.setAdapter(adapter2);

                    progressDialog.dismiss();

                } catch (JSONException e) {
                    // On a parse failure the dialog is dismissed and the exception text is shown
                    // as a toast.
                    progressDialog.dismiss();
                    Toast.makeText(OnlineThemes.this, "" + e, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors dismiss the dialog and show the error text.
                progressDialog.dismiss();
                Toast.makeText(OnlineThemes.this, "" + error, Toast.LENGTH_LONG).show();
            }
        });

        // A new request queue is created on every call; onDestroy cancels its request and stops it.
        re = Volley.newRequestQueue(this);
        int socketTimeout = 60000;
        // Uses a 60000 ms timeout with 1 retry and the default backoff multiplier, so the retry
        // waits longer than the first attempt.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Tagging with the activity lets onDestroy cancel exactly this request.
        stringRequest.setTag(this);
        re.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // re is set because onCreate always calls loadThemes before the activity can be destroyed.
        re.cancelAll(this);
        re.stop();
        super.onDestroy();
    }
}
