/*
 * Holds no state, and its constructor ignores the boolean it receives.
 */
package com.nornetix.recoverplus.messages;

public class Toolscoolsetting {


    public Toolscoolsetting(boolean twoTarget) {
    }
}
