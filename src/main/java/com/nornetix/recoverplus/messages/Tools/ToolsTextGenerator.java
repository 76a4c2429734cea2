package com.nornetix.recoverplus.messages.Tools;

/**
 * The letters that the cool text styles replace, in order: the n-th letter becomes the n-th piece
 * of a style entry. The text is lower-cased before the replacement.
 */
public class ToolsTextGenerator {

    public static String[] parentAlpha = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m",
            "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};

    public ToolsTextGenerator() {
    }
}
