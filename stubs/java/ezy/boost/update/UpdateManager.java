// Stand-in for ezy.boost.update's UpdateManager (not served): the builder that starts a check.
package ezy.boost.update;

import android.content.Context;

public class UpdateManager {

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        final Context context;
        String url;
        boolean manual;
        UpdateAgent.InfoParser parser;
        UpdateAgent.OnFailureListener onFailure;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** A manual check reports "already the newest" through onFailure; an automatic one stays quiet. */
        public Builder setManual(boolean manual) {
            this.manual = manual;
            return this;
        }

        /** Id of the download notification; this stand-in downloads nothing, so it is not kept. */
        public Builder setNotifyId(int notifyId) {
            return this;
        }

        /** Limits the download to Wi-Fi; this stand-in downloads nothing, so it is not kept. */
        public Builder setWifiOnly(boolean wifiOnly) {
            return this;
        }

        public Builder setParser(UpdateAgent.InfoParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder setOnFailure(UpdateAgent.OnFailureListener onFailure) {
            this.onFailure = onFailure;
            return this;
        }

        public void check() {
            new UpdateAgent(this).check();
        }
    }
}
