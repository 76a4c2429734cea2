package com.nornetix.recoverplus.constant;

public interface ListnerVdo {
    /**
     * Receives the copied file's path from PregressV, or null when the copy failed, called on its
     * background thread.
     */
    void callClick(String path);
}
