package com.nornetix.recoverplus.constant;

public interface ListnerVdo {
    /**
     * Receives the copied file's path from PregressV, called on its background thread.
     */
    void callClick(String b);
}
