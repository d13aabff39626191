/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not rebuilt: only the members this app calls. */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
