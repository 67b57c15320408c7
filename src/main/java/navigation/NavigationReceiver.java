/*
 * On each broadcast, reads the action, the "extraData" URI and the config's destination URLs,
 * takes the first branch that matches and starts the activity from the constructor's context, not
 * the one onReceive gets. This matches the "extraData" extra that UrlRouting's handler attaches.
 */
package navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tormebex.webview.activities.WebViewActivity;

import app.config.DestinyUrls;
import app.config.NavigationAction;
import globals.AppHolder;

/**
 * Handles the navigation broadcasts a web view listens for: a web page opens in WebViewActivity
 * (full screen for SHOW_FULLSCREEN_WEB), deposit and withdraw open the config's URLs there, and
 * EXTERNAL opens the link in another app. The link comes as the broadcast's "extraData".
 */
public class NavigationReceiver extends BroadcastReceiver {

    private final Context context;
    private final AppHolder appHolder;

    public NavigationReceiver(Context context, AppHolder appHolder) {
        this.context = context;
        this.appHolder = appHolder;
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        String action = intent.getAction();
        // Null when the broadcast has no such extra; deposit and withdraw ignore it.
        Uri data = intent.getParcelableExtra("extraData");
        DestinyUrls destinyUrls = appHolder.getConfig().getDestinyUrls();
        if (NavigationAction.SHOW_WEB_ACTIVITY.getValue().equals(action)) {
            openWebActivity(data, false);
        } else if (NavigationAction.SHOW_FULLSCREEN_WEB.getValue().equals(action)) {
            openWebActivity(data, true);
        } else if (NavigationAction.SHOW_DEPOSIT.getValue().equals(action) && destinyUrls.getDeposit() != null) {
            openWebActivity(Uri.parse(destinyUrls.getDeposit()), false);
        } else if (NavigationAction.SHOW_WITHDRAW.getValue().equals(action) && destinyUrls.getWithdraw() != null) {
            openWebActivity(Uri.parse(destinyUrls.getWithdraw()), false);
        } else if (NavigationAction.EXTERNAL.getValue().equals(action)) {
            // NEW_TASK lets context start an activity even when it is not itself an activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, data).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** SINGLE_TOP: an open WebViewActivity gets the page through onNewIntent. */
    private void openWebActivity(Uri uri, boolean fullScreen) {
        // SHOW_FULLSCREEN_WEB, for example, gives an intent with the broadcast URI as data and
        // extraFullScreen true.
        Intent intent = new Intent(context, WebViewActivity.class)
                .setData(uri)
                .putExtra("extraFullScreen", fullScreen)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
