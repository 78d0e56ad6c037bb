/*
 * Shows the wallpapers of one category, fetched from the URL that the launching intent carries in
 * its "url" extra. The JSON entries become Post items, and tapping one opens SetWallpaper with
 * that item's large-image URL. The same three-page ViewFlipper as the category screen covers
 * loading, content and error. On creation it may also show a rate-this-app dialog, skipped for
 * good once the follow button has stored 2 under "value" in the "rateapp" preferences, and it
 * loads a banner ad.
 */
package com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.setWallpaper.SetWallpaper;
import com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.utl.ClickListenerRecyclerViewListWallp;
import com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.utl.DataStatusWallpapes;
import com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.wallpapersAdapter.AdapterWallp;
import com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.wallpapersAdapter.Post;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpapersListActivity extends AppCompatActivity {

    private ViewFlipper mViewFlipper;
    private ActionBar mActionBar;
    private AdView mAdView;
    Post item;
    List<Post> listItems;
    private RecyclerView mRecyclerView;
    private AdapterWallp adapter;
    private SharedPreferences share;
    /**
     * One dialog instance, created in onCreate; rateThisAppDialog configures it again on each
     * call.
     */
    private Dialog myDialogRateApp;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_wallp);
        init();
        actionBar();
        // Must exist before afficherAlertPlayStore, which calls rateThisAppDialog and dereferences
        // this field.
        myDialogRateApp = new Dialog(this);
        // The request runs asynchronously, so the grid setup, the dialog and the ad are all
        // prepared while it is in flight.
        refreshContent();
        orientation();
        afficherAlertPlayStore();
        ads();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue that fetchRemoteData created during onCreate, so pending requests are no
        // longer dispatched.
        requestQueue.stop();
    }


    private void refreshContent() {
        showProgress();
        fetchRemoteData(new DataStatusWallpapes() {
            @Override
            public void onSuccess(List<Post> wallpapers) {
                //Hide progress and show model data
                hideProgress();
                // Built on the first success; a retry through aplRefreshData refills this same
                // adapter.
                if (adapter == null) {
                    adapter = new AdapterWallp(wallpapers, WallpapersListActivity.this,new ClickListenerRecyclerViewListWallp() {
                        @Override
                        public void onClick(View view, Post post) {
                            Intent intent = new Intent(WallpapersListActivity.this,SetWallpaper.class);
                            // Only the large-image URL is passed on; the id and small image stay
                            // behind.
                            intent.putExtra("image_big", post.getImgbig());
                            startActivity(intent);
                        }
                    });
                    mRecyclerView.setAdapter(adapter);
                } else {
                    // Clears and refills the adapter's list in place, then rebinds every row.
                    adapter.getItems().clear();
                    adapter.getItems().addAll(wallpapers);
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

    private void fetchRemoteData(final DataStatusWallpapes callback) {
        // Read again from the launching intent on each fetch, so a retry requests the same
        // category URL.
        String URL_DATA =getIntent().getStringExtra("url");
        Log.e("URL",URL_DATA);
        // Expects a body like {"game":[{id,image_big,image_small},...]}; any missing key throws
        // and sends the whole response to onError.
        StringRequest stringRequest=new StringRequest(Request.Method.GET, URL_DATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                listItems=new ArrayList<>();
                try {

                    JSONObject obj=new JSONObject(s);
                    JSONArray game=obj.getJSONArray("game");

                    for(int i=0;i<game.length();i++){
                        JSONObject jsonObject=game.getJSONObject(i);
                        item=new Post(jsonObject.getString("id"),jsonObject.getString("image_big"),jsonObject.getString("image_small"));
                        listItems.add(item);
                    }
                    callback.onSuccess(listItems);
                } catch (Exception e) {
                    // On a malformed body, onSuccess is never called and onError shows the
                    // connection-error page.
                    callback.onError(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures bypass the callback and switch straight to the error
                // page.
                showErorrConnexion();
            }
        });
        // One request queue serves every fetch of this screen; onDestroy stops it.
        if (requestQueue == null) requestQueue= Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    public void showProgress() {
        // Child 0 is the loading page, 1 the wallpaper grid and 2 the connection-error page.
        mViewFlipper.setDisplayedChild(0);
    }
    public void hideProgress() {
            mViewFlipper.setDisplayedChild(1);
    }
    public void showErorrConnexion() {
        mViewFlipper.setDisplayedChild(2);
    }

    public void init() {
        mRecyclerView = findViewById(R.id.listWallpapers_rv);
        share = getSharedPreferences("rateapp", Context.MODE_PRIVATE);
        mActionBar = getSupportActionBar();
        mViewFlipper = findViewById(R.id.view_flipperListWallpapers);

    }

    public void orientation(){
        int orientation = getResources().getConfiguration().orientation;
        // Portrait gets 2 columns; every other orientation gets 3.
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
    }


    public void backAction(View view) {
        // Uses the default back handling, which finishes this screen.
        this.onBackPressed();
    }

    public void aplRefreshData(View view)
    {
        refreshContent();

    }

    /**
     * Tries the store app's market: URI first; if no activity handles it, the
     * ActivityNotFoundException falls back to the same listing as a web page.
     */
    public void rateApp() {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers"));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers"));
            startActivity(rateIntent);
        }
    }

    public Dialog rateThisAppDialog(){

        // Each call resets the content view and registers fresh listeners on the shared dialog.
        myDialogRateApp.setContentView(R.layout.alert_dialog);
        TextView txtclose = myDialogRateApp.findViewById(R.id.txtclose);
        Button btnFollow = myDialogRateApp.findViewById(R.id.btnfollow);

        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing stores nothing, so the prompt appears again the next time this activity
                // is created.
                myDialogRateApp.dismiss();
            }
        });

        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores 2 before leaving for the store, so the dialog is skipped on later visits;
                // apply() writes in the background.
                SharedPreferences.Editor editor = share.edit();
                editor.putInt("value",2);
                editor.apply();
                rateApp();
                // dismiss(), like close, detaches the dialog's window from the activity.
                myDialogRateApp.dismiss();
            }
        });

        // Back presses and outside touches do not close it; only the two buttons do.
        myDialogRateApp.setCancelable(false);
        // A transparent window background lets the dialog layout's own shape show.
        myDialogRateApp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialogRateApp.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        return myDialogRateApp;
    }


    public void afficherAlertPlayStore() {
        // An absent key reads as 0, so the dialog appears on the first visit and on every later
        // one until follow has stored 2.
        if (share.getInt("value", 0) != 2) {
            rateThisAppDialog().show();
        }
    }

    public void ads(){

        // The ads SDK is initialized with the app ID before the banner request.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000/0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads a banner into the adView from the layout, using a default request.
        mAdView.loadAd(adRequest);
    }

}
