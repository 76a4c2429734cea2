package com.nornetix.recoverplus.More;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.nornetix.recoverplus.R;

/**
 * The "more apps" screen; its page is ThreeFragment.
 */
public class PlayStoreActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_store);
        getSupportFragmentManager().beginTransaction().replace(R.id.more_container, new ThreeFragment()).commit();
    }
}
