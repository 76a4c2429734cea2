package com.nornetix.recoverplus.messages;

/** The owner that ToolssendNotification$1 is built with. */
public class ToolssendNotification {
}
