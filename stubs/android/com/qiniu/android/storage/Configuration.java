// Stand-in for the Qiniu SDK's Configuration (com.qiniu.android.storage): the upload's timeouts.
// The stub server's address (app.api.ApiUrls.baseUrl) gives the scheme and host, so useHttps and
// the zone choose nothing.
package com.qiniu.android.storage;

import com.qiniu.android.common.FixedZone;

public class Configuration {

    final int connectTimeoutSeconds;
    final int responseTimeoutSeconds;

    private Configuration(Builder builder) {
        connectTimeoutSeconds = builder.connectTimeout;
        responseTimeoutSeconds = builder.responseTimeout;
    }

    public static class Builder {
        private int connectTimeout = 10;
        private int responseTimeout = 60;

        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder responseTimeout(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        public Builder useHttps(boolean useHttps) {
            return this;
        }

        public Builder zone(FixedZone zone) {
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
