/* Stand-in for the ad SDK com.bytedance.sdk.openadsdk (not served here): answers with a blank placeholder ad. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;

/**
 * Loads answer on the main looper with one placeholder ad: the word "Ad" on a solid colour, and a
 * "Close" word that ends it.
 */
class StandInAdNative implements TTAdNative {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    StandInAdNative(Context context) {
        this.context = context;
    }

    static View placeholder(Context context, int color, View.OnClickListener onClose) {
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(color);
        layout.setMinimumHeight(120);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setTextColor(Color.BLACK);
        ad.setGravity(Gravity.CENTER);
        layout.addView(ad, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(onClose);
        layout.addView(close);
        return layout;
    }

    static void showDialog(Activity activity, int color, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(placeholder(activity, color, v -> {
            dialog.dismiss();
            onClose.run();
        }));
        dialog.show();
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        // Always posts exactly one ad to the listener and never reports an error, unlike the SDK,
        // which requests ads over the network and can call onError.
        main.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(new ExpressAd(context, 0xFFFFC107))));
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        main.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(new ExpressAd(context, 0xFF80DEEA))));
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        main.post(() -> {
            listener.onRewardVideoAdLoad(new RewardAd());
            listener.onRewardVideoCached();
        });
    }

    static class ExpressAd implements TTNativeExpressAd {
        private final Context context;
        private final int color;
        private ExpressAdInteractionListener listener;
        private TTAdDislike.DislikeInteractionCallback dislike;

        ExpressAd(Context context, int color) {
            this.context = context;
            this.color = color;
        }

        @Override
        public void setSlideIntervalTime(int intervalTime) {
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            dislike = callback;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public int getInteractionType() {
            return TTAdConstant.INTERACTION_TYPE_BROWSER;
        }

        @Override
        public void render() {
            View view = placeholder(context, color, v -> {
                if (dislike != null) {
                    dislike.onSelected(0, "Close");
                }
            });
            if (listener != null) {
                listener.onRenderSuccess(view, 0, 0);
            }
        }

        @Override
        public void showInteractionExpressAd(Activity activity) {
            showDialog(activity, color, () -> { });
        }

        @Override
        public void destroy() {
        }
    }

    static class RewardAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
            // The reward video is a Dialog here, and completion, reward verification and close all
            // fire together only when Close is tapped; the SDK plays a full-screen video and
            // reports these events as it plays and closes.
            showDialog(activity, 0xFFCE93D8, () -> {
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, 1, "", 0, "");
                    listener.onAdClose();
                }
            });
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }
}
