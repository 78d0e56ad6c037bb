/*
 * Robolectric tests that drive the app's activities through clicks against a local HTTP data
 * server, which is started once for the class. The system property url_data is set to that
 * server's categories.json URL. Picasso's singleton is replaced once by one whose request
 * transformer records every requested URI in loaded, which is cleared before each test so the
 * tests can check which images were fetched. startWhileServerDown forces the error page, restarts
 * the server on the same port and taps retry. tap clicks a list cell and returns the Intent it
 * starts, and await pumps the main looper until a condition holds.
 */
package com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;
import com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.setWallpaper.SetWallpaper;

import dataserver.DataServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs the app against the data server stand-in of stubs/dataserver. */
@RunWith(RobolectricTestRunner.class)
public class WallpapersAppTest {
    /**
     * Not final: startWhileServerDown replaces it with a new server on the same port.
     */
    private static HttpServer server;
    private static String base;
    /** The URLs that Picasso is asked to load. */
    private static final List<String> loaded = new ArrayList<>();
    /**
     * Makes sure the replacement singleton is installed only once, since Picasso rejects a second
     * singleton instance.
     */
    private static boolean recording;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 picks a free port, and base is built from the port actually bound. The server
        // builds its URLs from the request's Host header, so the expected URLs match what it
        // sends.
        server = DataServer.start(0, new File(DataServer.FOLDER));
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("url_data", base + "/categories.json");
    }

    @Before
    public void recordPicassoLoads() {
        if (!recording) {
            recording = true;
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                    .requestTransformer(request -> {
                        loaded.add(request.uri.toString());
                        return request;
                    }).build());
        }
        loaded.clear();
    }

    @Test
    public void categoryGridShowsTheServersCategoriesAfterRetryAndOpensOne() throws Exception {
        MainActivity main = startWhileServerDown(MainActivity.class, null, R.id.view_flipper);
        RecyclerView grid = main.findViewById(R.id.main_rv);
        // The data folder has two categories, listed in name order, so cell 0 is racing and cell 1
        // is shooter.
        await(() -> grid.getChildCount() == 2);
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("racing", ((TextView) grid.getChildAt(0).findViewById(R.id.titleCategorie)).getText().toString());
        assertEquals("shooter", ((TextView) grid.getChildAt(1).findViewById(R.id.titleCategorie)).getText().toString());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btn_back).getVisibility());

        // Position 1 is shooter, so its url extra is base + "/shooter.json".
        Intent category = tap(main, R.id.main_rv, 1);
        assertEquals(WallpapersListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(base + "/shooter.json", category.getStringExtra("url"));
    }

    @Test
    public void wallpaperListLoadsSmallImagesAfterRetryAndOpensTheBigOne() throws Exception {
        Intent category = tap(Robolectric.setupActivity(MainActivity.class), R.id.main_rv, 0);
        // Drops the category images loaded by the main screen, so only this list's loads are
        // compared.
        loaded.clear();
        WallpapersListActivity list = startWhileServerDown(WallpapersListActivity.class, category, R.id.view_flipperListWallpapers);
        RecyclerView grid = list.findViewById(R.id.listWallpapers_rv);
        // A cell's progress bar turns invisible once its image has loaded, so this waits for both
        // images.
        await(() -> grid.getChildCount() == 2
                && grid.getChildAt(0).findViewById(R.id.progressBar).getVisibility() == View.INVISIBLE
                && grid.getChildAt(1).findViewById(R.id.progressBar).getVisibility() == View.INVISIBLE);
        // Compared as sets because the two loads can finish in either order.
        assertEquals(new HashSet<>(Arrays.asList(base + "/small/racing/orange.png", base + "/small/racing/red.png")),
                new HashSet<>(loaded));

        Intent chosen = tap(list, R.id.listWallpapers_rv, 1);
        assertEquals(SetWallpaper.class.getName(), chosen.getComponent().getClassName());
        // Image files are sorted by name, so orange.png is cell 0 and red.png is cell 1.
        assertEquals(base + "/big/racing/red.png", chosen.getStringExtra("image_big"));

        list.findViewById(R.id.btn_back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void rateDialogComesBackUntilFollowedAndTheAdLoads() {
        Intent category = new Intent(RuntimeEnvironment.getApplication(), WallpapersListActivity.class)
                .putExtra("url", base + "/racing.json");
        Robolectric.buildActivity(WallpapersListActivity.class, category).setup();
        // The first start shows the rate dialog, and txtclose dismisses it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.txtclose).performClick();
        assertFalse(dialog.isShowing());

        WallpapersListActivity list = Robolectric.buildActivity(WallpapersListActivity.class, category).setup().get();
        assertEquals("Ad", ((TextView) list.findViewById(R.id.adView)).getText().toString());
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnfollow).performClick();
        assertFalse(dialog.isShowing());
        // After two starts and a tap on btnfollow, the test expects 2 under "value" in "rateapp".
        assertEquals(2, list.getSharedPreferences("rateapp", Context.MODE_PRIVATE).getInt("value", 0));
        String store = "details?id=" + list.getPackageName();
        assertEquals("market://" + store, shadowOf(list).getNextStartedActivity().getDataString());

        // With no app for market: links, the web page opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + store));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(list.getPackageManager()).addResolveInfoForIntent(web, browser);
        dialog.findViewById(R.id.btnfollow).performClick();
        assertEquals(web.getData(), shadowOf(list).getNextStartedActivity().getData());

        // A third start must show no new dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(WallpapersListActivity.class, category).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void chosenWallpaperShowsTheBigImageAndBecomesTheWallpaper() throws Exception {
        Intent category = new Intent(RuntimeEnvironment.getApplication(), WallpapersListActivity.class)
                .putExtra("url", base + "/shooter.json");
        Intent chosen = tap(Robolectric.buildActivity(WallpapersListActivity.class, category).setup().get(),
                R.id.listWallpapers_rv, 0);
        loaded.clear();
        SetWallpaper screen = Robolectric.buildActivity(SetWallpaper.class, chosen).setup().get();
        View set = screen.findViewById(R.id.btn_set_wallpaper);
        // The image has not loaded yet at this first tap, so setting the wallpaper fails and the
        // failure toast appears.
        set.performClick();
        assertEquals("The wallpaper could not be set", ShadowToast.getTextOfLatestToast());

        ImageView image = screen.findViewById(R.id.imageWallpaper);
        await(() -> image.getDrawable() != null);
        // Exactly one load, the big image of shooter's first wallpaper.
        assertEquals(Arrays.asList(base + "/big/shooter/blue.png"), loaded);
        set.performClick();
        // The same Bitmap object the ImageView shows becomes the system wallpaper.
        assertSame(((BitmapDrawable) image.getDrawable()).getBitmap(),
                shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    /** Starts the activity with the server down, then brings the server back and taps retry. */
    private <T extends Activity> T startWhileServerDown(Class<T> type, Intent intent, int flipperId) throws Exception {
        // Kept so the restarted server keeps the port that base and the Intents already use.
        int port = server.getAddress().getPort();
        // A delay of 0 stops the server at once, so the activity's first request fails.
        server.stop(0);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ViewFlipper flipper = activity.findViewById(flipperId);
        // The flipper must show child 2 on failure, child 0 right after retry, and child 1 once
        // the data has loaded.
        await(() -> flipper.getDisplayedChild() == 2);
        server = DataServer.start(port, new File(DataServer.FOLDER));
        activity.findViewById(R.id.btn_retry).performClick();
        assertEquals(0, flipper.getDisplayedChild());
        await(() -> flipper.getDisplayedChild() == 1);
        return activity;
    }

    /** Taps the cell at position once the list shows it, and returns the activity it starts. */
    private static Intent tap(Activity activity, int listId, int position) throws InterruptedException {
        RecyclerView list = activity.findViewById(listId);
        // getChildAt indexes attached views, which match adapter positions only while the list is
        // scrolled to its top.
        await(() -> list.getChildCount() > position);
        list.getChildAt(position).performClick();
        // Takes the next started Intent off the shadow's queue, so a second call returns the one
        // after it.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper, and its clock for Picasso's delayed delivery, until done holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds, each advancing the looper clock by 100 ms and sleeping 20 ms of real
        // time for background threads. That is about 10 s simulated and 2 s real.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }
}
