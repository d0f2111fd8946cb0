/*
 * Small working replacement of the support library's Custom Tabs intent, which no registry
 * reached here serves: the Builder's settings travel in an ACTION_VIEW intent for the link,
 * which launchUrl starts on the given Context.
 */
package android.support.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CustomTabsIntent {

    private final Intent intent;

    private CustomTabsIntent(Intent intent) {
        this.intent = intent;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }

    public static final class Builder {
        private final Intent intent = new Intent(Intent.ACTION_VIEW);

        public Builder setToolbarColor(int color) {
            // These extra names are this stub's own, not the support library's
            // android.support.customtabs.extra ones.
            intent.putExtra("customtabs.toolbarColor", color);
            return this;
        }

        public Builder enableUrlBarHiding() {
            intent.putExtra("customtabs.urlBarHiding", true);
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            intent.putExtra("customtabs.showTitle", showTitle);
            return this;
        }

        public CustomTabsIntent build() {
            return new CustomTabsIntent(intent);
        }
    }
}
