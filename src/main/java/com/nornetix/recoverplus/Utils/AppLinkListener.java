/*
 * Click handler that opens Utils.App_Update_link in whichever activity handles a VIEW intent.
 * App_Update attaches it to the update button of its dialog.
 */
package com.nornetix.recoverplus.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class AppLinkListener  implements View.OnClickListener {

    public final Activity ctx;

    public AppLinkListener(Activity ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onClick(View v) {
        // Concatenating with "" turns a null link into the text "null" instead of passing null to
        // Uri.parse.
        Uri uri = Uri.parse(""+ Utils.App_Update_link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NO_HISTORY|
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ctx.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(""+ Utils.App_Update_link)));
        }
    }
}
