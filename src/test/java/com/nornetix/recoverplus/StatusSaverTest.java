package com.nornetix.recoverplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ViewGroupUtilsApi14;

import com.nornetix.recoverplus.Creation.CreationActivity;
import com.nornetix.recoverplus.Creation.Fragment.PhotoFragmnet;
import com.nornetix.recoverplus.Creation.Fragment.VideoFragment;
import com.nornetix.recoverplus.Utils.Utils;
import com.nornetix.recoverplus.activity.ActMainSS;
import com.nornetix.recoverplus.activity.ActSRecent;
import com.nornetix.recoverplus.activity.ActVideoS;
import com.nornetix.recoverplus.activity.ActViewFinal;
import com.nornetix.recoverplus.activity.SaveImageActivity;
import com.nornetix.recoverplus.fragment.FragImg;
import com.nornetix.recoverplus.fragment.FragMain;
import com.nornetix.recoverplus.fragment.FragSImg;
import com.nornetix.recoverplus.fragment.FragVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    private final String ext = Environment.getExternalStorageDirectory().getPath();
    private final File savedImages = new File(ext + "/Recover Plus/Status Images");
    private final File savedVideos = new File(ext + "/Recover Plus/Status Videos");
    private ActMainSS main;
    private FragMain home;

    private static File write(File dir, String name, long time) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(name.getBytes());
        }
        f.setLastModified(time);
        return f;
    }

    @Before
    public void setUp() throws IOException {
        File statuses = new File(ext + "/WhatsApp/Media/.Statuses");
        String[] names = {"s1.jpg", "s2.mp4", "s3.png", "s4.mp4", "s5.jpeg"};
        for (int i = 0; i < names.length; i++) {
            write(statuses, names[i], 1_600_000_000_000L + i * 60_000L);
        }
        // Filled as SplashActivity and MaxySecondActivity do: listing order, the last entry counts as
        // the newest.
        ViewGroupUtilsApi14.urlImages = new ArrayList<>();
        ViewGroupUtilsApi14.urlVideos = new ArrayList<>();
        for (String s : statuses.list()) {
            String l = s.toLowerCase();
            boolean image = l.endsWith(".png") || l.endsWith(".jpg") || l.endsWith(".jpeg");
            (image ? ViewGroupUtilsApi14.urlImages : ViewGroupUtilsApi14.urlVideos).add(ext + "/WhatsApp/Media/.Statuses/" + s);
        }
        Utils.valueForIntrestitial = false;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void openHome() {
        main = Robolectric.buildActivity(ActMainSS.class).setup().get();
        home = (FragMain) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static Intent next(AppCompatActivity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String name(String path) {
        return new File(path).getName();
    }

    /** Asserts a share chooser for the file through the app's FileProvider. */
    private static void assertShared(AppCompatActivity a, String path) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.nornetix.recoverplus.fileprovider", stream.getAuthority());
        assertEquals(name(path), stream.getLastPathSegment());
    }

    private static String newest(List<String> list, int position) {
        return list.get(list.size() - position - 1);
    }

    @Test
    public void recentStripListsStatusesAndOpensViewerAtTappedOne() {
        openHome();
        assertEquals(View.GONE, home.noodataaa.getVisibility());
        ListAdapter strip = home.gridRecentStatus.getAdapter();
        assertEquals(3, strip.getCount());

        strip.getView(1, null, home.gridRecentStatus).findViewById(R.id.imageView).performClick();
        Intent i = next(main, ActViewFinal.class);
        assertEquals(1, i.getIntExtra("Id", -1));
        assertEquals("false", i.getStringExtra("Is_From"));
        ActViewFinal viewer = Robolectric.buildActivity(ActViewFinal.class, i).setup().get();
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals(3, viewer.viewPager.getAdapter().getCount());
    }

    @Test
    public void whatsAppButtonSendsToWhatsAppOrToastsWhenMissing() {
        openHome();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.directwp.performClick();
        assertEquals("Whatsapp is not installed on your device", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.whatsapp";
        info.activityInfo.name = "com.whatsapp.ContactPicker";
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp");
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(send, info);
        home.directwp.performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("com.whatsapp", sent.getPackage());
    }
}
