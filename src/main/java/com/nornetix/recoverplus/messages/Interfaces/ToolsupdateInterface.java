package com.nornetix.recoverplus.messages.Interfaces;

/** Told of a text just made a favourite, so the favourites list can show it at once. */
public interface ToolsupdateInterface {

    void update(String text);
}
