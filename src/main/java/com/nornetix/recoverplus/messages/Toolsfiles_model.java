/*
 * Plain record for one listed file: its name, type label, display size text and the File itself.
 * The constructor ignores its boolean argument.
 */
package com.nornetix.recoverplus.messages;

import java.io.File;

public class Toolsfiles_model {

    public String filename, type, size;
    public File file;

    public Toolsfiles_model(String filename,String type, String size, File file, boolean bool) {
        this.filename = filename;
        this.type=type;
        this.size = size;
        this.file = file;
    }

}
