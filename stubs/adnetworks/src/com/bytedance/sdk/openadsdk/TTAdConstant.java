// Stand-in for the Pangle (ByteDance) ad SDK class TTAdConstant: the show scene the code names, for running the app
// here; no network.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    /**
     * Pangle defines more scenes.
     */
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
