/*
 * Reads and writes int values by key in a private SharedPreferences file named per package. Every
 * call opens the file again, and errors are swallowed.
 */
package com.nornetix.recoverplus.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SFun
{
    public Context myActivity;
    /**
     * Reassigned on each call, so it holds whichever file was opened last.
     */
    public SharedPreferences sPref;

    public SFun(Context myActivity)
    {
        this.myActivity = myActivity;
    }

    public int getTimeVar(String key)
    {
        try {
            // The file name is var_ followed by the package name.
            this.sPref = this.myActivity.getSharedPreferences("var_" + this.myActivity.getPackageName(), Context.MODE_PRIVATE);
            // A missing key and a caught exception both return 0, so a stored 0 cannot be told
            // apart from no value.
            return this.sPref.getInt(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setTimeVar(String key, int time)
    {
        try
        {
            this.sPref = this.myActivity.getSharedPreferences("var_" + this.myActivity.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = this.sPref.edit();
            editor.putInt(key, time);
            // commit() writes synchronously on the calling thread, and its boolean result is not
            // checked.
            editor.commit();
        }
        catch (Exception e) {}
    }
}
