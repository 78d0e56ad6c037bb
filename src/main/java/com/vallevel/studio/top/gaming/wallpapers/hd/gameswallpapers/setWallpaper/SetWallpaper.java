package com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.setWallpaper;

import android.app.WallpaperManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the image whose URL is in the "image_big" extra, and sets it as the device wallpaper on
 * the user's command.
 */
public class SetWallpaper extends AppCompatActivity {

    private ImageView mImage;
    private ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);
        init();
        actionBar();
        Picasso.with(this).load(getIntent().getStringExtra("image_big")).into(mImage);
    }

    public void init() {
        mImage = findViewById(R.id.imageWallpaper);
        mActionBar = getSupportActionBar();
    }

    public void actionBar() {
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setCustomView(R.layout.action_bar);
    }

    public void backAction(View view) {
        this.onBackPressed();
    }

    /**
     * The View parameter fits an android:onClick handler. It fails, and says so, while the image
     * has not loaded yet.
     */
    public void setAsWallpaper(View view) {
        try {
            BitmapDrawable drawable = (BitmapDrawable) mImage.getDrawable();
            WallpaperManager.getInstance(this).setBitmap(drawable.getBitmap());
            Toast.makeText(this, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, R.string.wallpaper_not_set, Toast.LENGTH_SHORT).show();
        }
    }
}
