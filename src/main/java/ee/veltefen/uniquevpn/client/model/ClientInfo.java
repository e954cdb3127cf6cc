/*
 * Immutable client identity. ClientInfoBuilder collects carrier id, email and base URL, and
 * build() copies them into final fields only after checking that carrier id and base URL are
 * non-empty. toString renders all three fields.
 */
package ee.veltefen.uniquevpn.client.model;

import android.text.TextUtils;

public class ClientInfo {

    private final String carrierId;
    private final String email;
    private final String baseUrl;

    private ClientInfo(ClientInfoBuilder builder){
        this.carrierId = builder.carrierId;
        this.email = builder.email;
        this.baseUrl = builder.baseUrl;
    }

    public static ClientInfoBuilder builder(){
        return new ClientInfoBuilder();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public String toString() {
        // append on a null String writes the text null, so an unset email shows as email='null'.
        final StringBuffer sb = new StringBuffer("ClientInfo{");
        sb.append("carrierId='").append(carrierId).append('\'');
        sb.append(", email='").append(email).append('\'');
        sb.append(", baseUrl='").append(baseUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public static final class ClientInfoBuilder {
        private String carrierId;
        private String email;
        private String baseUrl;

        private ClientInfoBuilder() {
        }

        public ClientInfoBuilder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public ClientInfo build() {
            // TextUtils.isEmpty treats null and zero length alike, so an unset carrier id fails
            // the same way as a zero-length one, and so does the base URL.
            if (TextUtils.isEmpty(carrierId) || TextUtils.isEmpty(baseUrl)) {
                throw new IllegalArgumentException("Carrier id and base url required");
            }
            return new ClientInfo(this);
        }

        public ClientInfoBuilder setCarrierId(String carrierId) {
            this.carrierId = carrierId;
            return this;
        }
    }
}
