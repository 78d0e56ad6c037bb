/*
 * Loads the list of wallpaper categories over HTTP and shows it in a staggered grid; tapping a
 * category opens WallpapersListActivity with that category's URL. A ViewFlipper switches between
 * three pages: child 0 while a request is running, child 1 once parsing succeeds, and child 2 on
 * any network or parse failure. fetchRemoteData parses the JSON body and hands the list to a
 * DataStatusCategorie callback, which refreshContent uses to build or refill the adapter. One
 * Volley queue is created on the first fetch, reused by retries through aplRefreshData, and
 * stopped in onDestroy.
 */
package com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.categoriesAdapter.CategoriesAdapter;
import com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.categoriesAdapter.CategoriesPost;
import com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.utl.ClickListenerRecyclerView;
import com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.utl.DataStatusCategorie;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private TextView btn_back;
    private ViewFlipper mViewFlipper;
    private ActionBar mActionBar;
    private AdView mAdView;
    /**
     * Reassigned for every parsed entry; only its final value is left behind after a response.
     */
    CategoriesPost item;
    /**
     * Replaced by a fresh ArrayList on each response, so a retry never appends to an earlier
     * result.
     */
    List<CategoriesPost> listItems;
    private RecyclerView mRecyclerView;
    /**
     * Read once when the class loads, from the system property "url_data", or from the built-in
     * default when that property is absent.
     */
    private static final String URL_DATA=System.getProperty("url_data", "https://wallpapers-data.example/categories.json");
    private CategoriesAdapter adapter;
    private SharedPreferences share;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // init has to run first, because actionBar, refreshContent and orientation all dereference
        // the fields it assigns.
        init();
        actionBar();
        // Only enqueues the request; Volley delivers the response on the main thread after
        // onCreate returns, so orientation() has already set the layout manager when rows are
        // first bound.
        refreshContent();
        orientation();
        // Flips the button's visibility, so a button that starts visible ends up invisible on this
        // screen.
        hideBackButton();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists here because refreshContent in onCreate always calls fetchRemoteData,
        // which creates it; stopping it halts dispatch of requests still pending.
        requestQueue.stop();
    }



    private void refreshContent() {
        // The progress page stays up until either the callback or the ErrorListener switches the
        // flipper.
        showProgress();
        fetchRemoteData(new DataStatusCategorie() {
            @Override
            public void onSuccess(List<CategoriesPost> categories) {
                //Hide progress and show model data
                hideProgress();

                // The first success builds the adapter and its click listener; later successes
                // from a retry reuse that adapter.
                if (adapter == null) {
                    adapter = new CategoriesAdapter( categories, MainActivity.this, new ClickListenerRecyclerView() {
                        @Override
                        public void onClick(View view, CategoriesPost categorie) {
                            Intent intent = new Intent(MainActivity.this,WallpapersListActivity.class);
                            // The category's URL travels as the "url" extra, which
                            // WallpapersListActivity reads as its own request URL.
                            intent.putExtra("url", categorie.getUrl());
                            startActivity(intent);
                        }
                    });
                    mRecyclerView.setAdapter(adapter);
                } else {
                    // Refilling the adapter's own list in place keeps the RecyclerView bound to
                    // the same adapter; notifyDataSetChanged then rebinds every row.
                    adapter.getItems().clear();
                    adapter.getItems().addAll(categories);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e) {
                //Hide progress and show error
                showErorrConnexion();
            }
        });
    }

    /**
     * Expects a body like {"categories":[{id,title,description,image,url},...]}; a missing key in
     * any entry throws and the whole list is dropped. An empty array still reaches onSuccess and
     * shows the content page with no rows.
     */
    private void fetchRemoteData(final DataStatusCategorie callback) {
        StringRequest stringRequest=new StringRequest(Request.Method.GET, URL_DATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                listItems=new ArrayList<>();
                try {

                    JSONObject obj=new JSONObject(s);
                    JSONArray categories=obj.getJSONArray("categories");

                    for(int i=0;i<categories.length();i++){
                        JSONObject jsonObject=categories.getJSONObject(i);
                        item=new CategoriesPost(jsonObject.getString("id"),jsonObject.getString("title"),jsonObject.getString("description"),jsonObject.getString("image"),jsonObject.getString("url"));
                        listItems.add(item);
                    }
                    callback.onSuccess(listItems);
                } catch (Exception e) {
                    // On a malformed body, onSuccess is never called and onError shows the
                    // connection-error page, where aplRefreshData retries.
                    callback.onError(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures skip the callback and go straight to the error page.
                showErorrConnexion();
            }
        });
        // One request queue serves every fetch of this screen; onDestroy stops it.
        if (requestQueue == null) requestQueue= Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    public void showProgress() {
        mViewFlipper.setDisplayedChild(0);

    }
    public void hideProgress() {
        mViewFlipper.setDisplayedChild(1);
    }
    public void showErorrConnexion() {
        mViewFlipper.setDisplayedChild(2);
    }

    public void init() {
        mRecyclerView = findViewById(R.id.main_rv);
        share = getSharedPreferences("rateapp", Context.MODE_PRIVATE);
        mActionBar = getSupportActionBar();
        mViewFlipper = findViewById(R.id.view_flipper);

    }

    public void hideBackButton(){
        btn_back= findViewById(R.id.btn_back);
        if (btn_back.getVisibility() == View.VISIBLE) {
            btn_back.setVisibility(View.INVISIBLE);
        } else {
            btn_back.setVisibility(View.VISIBLE);
        }
    }

    public void orientation(){
        int orientation = getResources().getConfiguration().orientation;
        // For example, in portrait the grid has 2 columns; any other orientation, such as
        // landscape, gets 3.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            // In landscape
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        }
    }

    public void actionBar() {
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setCustomView(R.layout.action_bar);
        // An elevation of 0 draws the custom action bar without a shadow.
        mActionBar.setElevation(0);

    }

    /**
     * Takes a View so it can serve as a click handler; it restarts the whole cycle, showing the
     * progress page again.
     */
    public void aplRefreshData(View view)
    {
        refreshContent();

    }

}
