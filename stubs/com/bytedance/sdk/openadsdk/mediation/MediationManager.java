// Stand-in for the CSJ ad SDK (an ad service, not rebuilt): see README.md.
package com.bytedance.sdk.openadsdk.mediation;

/** What getMediationManager() gives: it destroys the ad. */
public interface MediationManager {
    void destroy();
}
