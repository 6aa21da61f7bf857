package core.helper.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solrenia.seach.App;
import com.solrenia.seach.model.ControllerModel;

/**
 * Opens store pages from places that hold no context: the store app (market://) when one handles
 * the page, otherwise the https Play Store address.
 */
public class StoreLauncher {

    public static final String PLAY_DETAILS = "https://play.google.com/store/apps/details?id=";

    /** The store page of the app that ControllerModel advertises. */
    public static void openMoreApps() {
        openUrl(ControllerModel.getInstance().derivativeUrl);
    }

    /** A Play Store details address opens in the store app if possible; any address opens in a viewer. */
    public static void openUrl(String url) {
        Context context = App.getContext();
        if (url.startsWith(PLAY_DETAILS)) {
            Intent market = view(Uri.parse("market://details?id=" + url.substring(PLAY_DETAILS.length())));
            if (market.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(market);
                return;
            }
        }
        try {
            context.startActivity(view(Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // Nothing on the device opens web pages.
        }
    }

    private static Intent view(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
