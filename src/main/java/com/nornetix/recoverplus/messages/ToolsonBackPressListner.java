/*
 * Declares a single callback, doback, that receives a string named check.
 */
package com.nornetix.recoverplus.messages;

public interface ToolsonBackPressListner {
    public void doback(String check);
}
