package com.nornetix.recoverplus.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.Utils.StatusLists;
import com.nornetix.recoverplus.adapter.AdaptDetails;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Pages through the recent status images, newest first, opened at the adapter position passed as
 * "Id". Its menu downloads or shares the image on the shown page.
 */
public class ActViewFinal extends AppCompatActivity {
    public ViewPager viewPager;
    public AdaptDetails adaptDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_view_final);
        viewPager = findViewById(R.id.vPager);
        // AdaptDetails reverses the list the same way as the callers' adapters, so the position
        // they send is also the page to open.
        adaptDetails = new AdaptDetails(this, StatusLists.urlImages);
        viewPager.setAdapter(adaptDetails);
        viewPager.setCurrentItem(getIntent().getIntExtra("Id", 0));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        String path = adaptDetails.imgList.get(adaptDetails.imgList.size() - viewPager.getCurrentItem() - 1);
        switch (menuItem.getItemId()) {
            case R.id.item_download:
                String saveDirPath = Environment.getExternalStorageDirectory().getPath() + "/"
                        + getResources().getString(R.string.app_name) + "/" + getResources().getString(R.string.status_image);
                new File(saveDirPath).mkdirs();
                String[] pathParts = path.split("/");
                File savedFile = new File(saveDirPath + "/" + pathParts[pathParts.length - 1]);
                try {
                    InputStream in = new FileInputStream(path);
                    OutputStream out = new FileOutputStream(savedFile);
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    out.close();
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Image Download Failed", Toast.LENGTH_SHORT).show();
                    break;
                }
                MediaScannerConnection.scanFile(this, new String[]{savedFile.getPath()}, new String[]{"image/jpeg"}, null);
                Toast.makeText(this, "Image Downloaded Successfully", Toast.LENGTH_SHORT).show();
                break;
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
