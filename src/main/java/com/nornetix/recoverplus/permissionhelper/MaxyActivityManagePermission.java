package com.nornetix.recoverplus.permissionhelper;

import androidx.appcompat.app.AppCompatActivity;

/** The base activity of SplashActivity. */
public class MaxyActivityManagePermission extends AppCompatActivity {
}
