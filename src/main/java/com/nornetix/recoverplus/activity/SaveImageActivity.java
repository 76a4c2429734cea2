package com.nornetix.recoverplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.nornetix.recoverplus.R;

import java.io.File;

/**
 * Shows the saved image at the path extra. Is_From "true" marks a saved file, and the download
 * action is hidden for it, as in ActVideoS.
 */
public class SaveImageActivity extends AppCompatActivity {
    public String isFrom;
    public String path;
    public ImageView savedImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);
        savedImage = findViewById(R.id.savedImage);
        path = getIntent().getStringExtra("path");
        isFrom = getIntent().getStringExtra("Is_From");
        Glide.with(this).load("file://" + path).into(savedImage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.item_download).setVisible(!isFrom.equals("true"));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.item_share:
                ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(this);
                intentBuilder.setType("image/*");
                intentBuilder.setText("Hey! Check this awesome story. Download Whats web app and keep track of your friend's stories. \n\nhttps://play.google.com/store/apps/details?id=com.nornetix.recoverplus");
                intentBuilder.setStream(FileProvider.getUriForFile(this, "com.nornetix.recoverplus.fileprovider", new File(path)));
                startActivity(intentBuilder.createChooserIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
