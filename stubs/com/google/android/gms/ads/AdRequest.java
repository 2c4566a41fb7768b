// Stand-in for the ad SDK's AdRequest: no ad network is reachable here.
package com.google.android.gms.ads;

/** A request for one ad; built by AdRequest.Builder. */
public final class AdRequest {
    /** The error code reported when the network has no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            // Builds an empty request; the SDK's request can carry keywords and extras.
            return new AdRequest();
        }
    }
}
