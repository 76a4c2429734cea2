package com.nornetix.recoverplus.messages;

import android.app.Application;

/**
 * foregroundchannelID below is static and mutable, so every reader in the process sees any
 * reassignment.
 */
public class App extends Application {
    public static String foregroundchannelID = "FOREGROUND DELETED MESSAGE";

}
