/*
 * Callback type with one method that receives a single result string.
 */
package com.nornetix.recoverplus.messages;

public interface ToolsChitthi {

    void bhejo(String res);

}
