/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not rebuilt: only the members this app calls.
 * An ad request: the code id and the sizes the app accepts. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
