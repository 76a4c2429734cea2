package com.nornetix.recoverplus.messages;

/**
 * No fields or methods; ToolssendNotification$1 takes an instance of it.
 */
public class ToolssendNotification {
}
