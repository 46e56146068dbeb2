/*
 * Opens a link, preferring UrlUtils.setCustomTabView and falling back to an external ACTION_VIEW
 * intent when the link is empty or that call throws; when the intent also fails, a long toast
 * shows the call_link_error string. A null context makes both methods do nothing.
 */
package com.melsator.plantas.ui.navigator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.melsator.plantas.R;
import com.melsator.plantas.utils.EmptyUtils;
import com.melsator.plantas.utils.UrlUtils;

public class Navigator {

    public void navigateToLink(Context context, String link) {

        if (context != null) {
            try {
                if(!EmptyUtils.isEmpty( link )){
                    UrlUtils.setCustomTabView(context, link );
                    Log.d("UrlUtility", "navigateToLink " + link + " status->true");
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Also reached for an empty link, which then ends in the error toast.
            navigateToLinkExternal( context, link );
        }

    }

    public void navigateToLinkExternal(Context context, String link) {

        if (context != null) {
            try {
                if(!EmptyUtils.isEmpty( link )){
                    Uri webpage = Uri.parse(link);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, webpage));
                    Log.d("UrlUtility", "navigateToLinkExternal " + link + " status->true");
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached on an empty link or when starting the activity threw.
            Toast.makeText(context, context.getString(R.string.call_link_error), Toast.LENGTH_LONG).show();
        }
    }
}
