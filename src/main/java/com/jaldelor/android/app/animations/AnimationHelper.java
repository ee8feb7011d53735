/*
 * Static helpers that show, hide, slide and pulse views, mostly through each view's
 * ViewPropertyAnimator. The "in" helpers set a start state only when the view is not already
 * VISIBLE, so on a visible view they carry on from its current alpha or translation. The "out"
 * helpers attach hideAtEnd as their end action, which is the one place that marks the view
 * INVISIBLE and resets it. Every call sets its start delay explicitly because the view's animator
 * keeps the last delay it was given, and flash, showFor and playLikeAnimation use non-zero ones.
 */
package com.jaldelor.android.app.animations;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldelor.android.app.AnimationFinishedCallback;
import com.jaldelor.android.app.R;

/**
 * Show/hide animations for the app's views. Every "in" animation leaves the view VISIBLE, every
 * "out" animation leaves it INVISIBLE (so callers can test getVisibility() afterwards) with its
 * alpha and translation back at rest. A new animation on a view replaces the running one; a
 * replaced animation does not apply its end state.
 */
public class AnimationHelper {

    /**
     * Durations are in milliseconds, the unit ViewPropertyAnimator.setDuration and setStartDelay
     * take.
     */
    private static final long FADE_DURATION = 500L;
    private static final long SLIDE_DURATION = 400L;
    private static final long CROSSFADE_DURATION = 300L;
    private static final long SHOW_HIDE_DURATION = 300L;
    /**
     * Start delay that flash waits at full alpha before its fade-out begins.
     */
    private static final long FLASH_HOLD = 800L;
    private static final long LIKE_BURST_DURATION = 400L;

    /**
     * Ends an "out" animation: the view is hidden, then put back at rest.
     */
    private static Runnable hideAtEnd(final View view, final AnimationFinishedCallback callback) {
        return new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
                // The reset happens only after the view is INVISIBLE, so it is never seen. A
                // caller that later sets VISIBLE directly gets the view opaque and in place, not
                // left at alpha 0 or off to one side.
                view.setAlpha(1f);
                view.setTranslationX(0f);
                view.setTranslationY(0f);
                if (callback != null) {
                    callback.onAnimationFinished();
                }
            }
        };
    }

    /**
     * End action for "in" animations: unlike hideAtEnd, it leaves the view as the animation left
     * it and only forwards to the optional callback.
     */
    private static Runnable callbackAtEnd(final AnimationFinishedCallback callback) {
        return new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAnimationFinished();
                }
            }
        };
    }

    private static void animateAlphaIn(View view, long duration, AnimationFinishedCallback callback) {
        // The view starts from alpha 0 only when it was hidden. A view still VISIBLE, for instance
        // halfway through a fade-out, fades up from its current alpha, so a reversal does not
        // jump. Example: fadeOut reaches 0.4, then fadeIn animates 0.4 to 1 over the full 500 ms.
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1f).setDuration(duration).setStartDelay(0)
                .withEndAction(callbackAtEnd(callback));
    }

    private static void animateAlphaOut(View view, long duration, AnimationFinishedCallback callback) {
        // The fade starts from the current alpha. A view already at alpha 0 still waits the full
        // duration before hideAtEnd hides it and calls the callback.
        view.animate().alpha(0f).setDuration(duration).setStartDelay(0)
                .withEndAction(hideAtEnd(view, callback));
    }

    /**
     * Distance that moves the view from its place to just above the top of its parent.
     */
    private static float aboveTop(View view) {
        // Example: a view at top 120 with height 80 gets -200, which puts its bottom edge on the
        // parent's top edge. Before the first layout pass, getTop and getHeight are 0, so the
        // result is 0.
        return -(view.getTop() + view.getHeight());
    }

    public static void fadeIn(View view) {
        fadeIn(view, null);
    }

    public static void fadeOut(View view) {
        fadeOut(view, null);
    }

    /**
     * Fades the view in (ends VISIBLE), then calls the callback if one is given.
     */
    public static void fadeIn(View view, AnimationFinishedCallback callback) {
        animateAlphaIn(view, FADE_DURATION, callback);
    }

    /**
     * Fades the view out (ends INVISIBLE), then calls the callback if one is given.
     */
    public static void fadeOut(View view, AnimationFinishedCallback callback) {
        animateAlphaOut(view, FADE_DURATION, callback);
    }

    public static void fadeInView(Context context, View view, long duration) {
        // Same as fadeIn, but with a caller-chosen duration and no callback.
        animateAlphaIn(view, duration, null);
    }

    public static void fadeOutView(Context context, View view, long duration) {
        animateAlphaOut(view, duration, null);
    }

    /**
     * Slides the view down from above the top of its parent into its place; ends VISIBLE.
     */
    public static void slideInView(Context context, View view, long duration) {
        // Only a hidden view is first moved above the top. A visible one, for example halfway
        // through slideOutView, slides back from where it is.
        if (view.getVisibility() != View.VISIBLE) {
            view.setTranslationY(aboveTop(view));
            view.setVisibility(View.VISIBLE);
        }
        view.animate().translationY(0f).setDuration(duration).setStartDelay(0);
    }

    /**
     * Slides the view up out of its parent; ends INVISIBLE.
     */
    public static void slideOutView(Context context, View view, long duration) {
        // The target is read when the call starts. Translation does not change getTop, so an
        // earlier partial slide does not change the distance.
        view.animate().translationY(aboveTop(view)).setDuration(duration).setStartDelay(0)
                .withEndAction(hideAtEnd(view, null));
    }

    /**
     * Fades from out (ends INVISIBLE) while fading to in (ends VISIBLE).
     */
    public static void crossfadeViews(View from, View to, Context context) {
        // The two views animate at the same time for 300 ms on separate animators, so neither
        // cancels the other. If both arguments are the same view, the second call replaces the
        // first and the view ends VISIBLE.
        animateAlphaOut(from, CROSSFADE_DURATION, null);
        animateAlphaIn(to, CROSSFADE_DURATION, null);
    }

    /**
     * Swipe-up hint: the arrow bobs upwards, repeating until another animation replaces it.
     * Calling it again restarts the same animation.
     */
    public static void animateSwipeUp(Context context, ImageView arrow) {
        // Y goes from 0 to -0.5 of the arrow's own height and back, 600 ms each way, because of
        // REVERSE. Example: a 40 px arrow rises 20 px and returns every 1200 ms. This is a view
        // Animation, so it moves only the drawing, not the view's translation properties.
        TranslateAnimation bob = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f);
        bob.setDuration(600L);
        bob.setRepeatMode(Animation.REVERSE);
        bob.setRepeatCount(Animation.INFINITE);
        arrow.startAnimation(bob);
    }

    /**
     * Heart burst over the picture: after the delay the view pops up from nothing, then fades
     * away; ends INVISIBLE.
     */
    public static void playLikeAnimation(final ImageView view, long startDelay) {
        // The start state is set on every call, so a second call while one runs restarts the burst
        // from scale 0 at full alpha.
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
        // Only the pop-up waits for startDelay; the chained fade resets its delay to 0. Total time
        // is startDelay, plus 400 ms of overshooting scale, plus 400 ms of accelerating fade.
        view.animate().scaleX(1f).scaleY(1f).setInterpolator(new OvershootInterpolator())
                .setDuration(LIKE_BURST_DURATION).setStartDelay(startDelay)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.animate().alpha(0f).setInterpolator(new AccelerateInterpolator())
                                .setDuration(LIKE_BURST_DURATION).setStartDelay(0)
                                .withEndAction(hideAtEnd(view, null));
                    }
                });
    }

    /**
     * Switches both like icons to the state the animation resource stands for and plays it on
     * them: the fade-in resource (R.anim.abc_fade_in, passed on like) shows the "on" icon, the
     * other (R.anim.abc_fade_out, passed on unlike) the "off" icon. The footer icon (R.id.like_image)
     * has its own "off" icon. Either icon may come first (the tapped one is first).
     */
    public static void animateLikeToggle(Context context, ImageView tapped, ImageView other, int animationResId) {
        // Any resource other than R.anim.abc_fade_in is treated as unlike.
        boolean liked = animationResId == R.anim.abc_fade_in;
        ImageView[] icons = {tapped, other};
        for (ImageView icon : icons) {
            if (liked) {
                // The icon is swapped before its animation starts, so on unlike it is the "off"
                // icon that fades out.
                icon.setImageResource(R.drawable.ic_like_on);
            } else if (icon.getId() == R.id.like_image) {
                icon.setImageResource(R.drawable.ic_like_footer);
            } else {
                icon.setImageResource(R.drawable.ic_like_off);
            }
            icon.startAnimation(AnimationUtils.loadAnimation(context, animationResId));
        }
    }

    /**
     * Start states of the media filter screen: the filter strip hidden (INVISIBLE), the nav bar
     * showing.
     */
    public static void setupViews(RecyclerView strip, RelativeLayout navBar) {
        // Clearing alpha and translation undoes what hide leaves behind while it runs, so the nav
        // bar shows in place at full opacity. INVISIBLE keeps the strip's layout space.
        strip.setVisibility(View.INVISIBLE);
        navBar.setAlpha(1f);
        navBar.setTranslationY(0f);
        navBar.setVisibility(View.VISIBLE);
    }

    /**
     * Fades the view in, keeps it for the given time, then fades it out (ends INVISIBLE).
     */
    public static void showFor(final View view, final int millis) {
        // The view always restarts from alpha 0, even if it is showing. Timeline: a 300 ms
        // fade-in, then the fade-out waits millis and takes 300 ms. So showFor(v, 2000) hides v
        // after about 2600 ms.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(SHOW_HIDE_DURATION).setStartDelay(0)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.animate().alpha(0f).setDuration(SHOW_HIDE_DURATION).setStartDelay(millis)
                                .withEndAction(hideAtEnd(view, null));
                    }
                });
    }

    /**
     * Shows the view at once, then fades it out after a short hold (ends INVISIBLE). A new call
     * while one runs starts over.
     */
    public static void flash(TextView view) {
        // About 1300 ms in all: 800 ms held at full alpha, then a 500 ms fade.
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(0f).setDuration(FADE_DURATION).setStartDelay(FLASH_HOLD)
                .withEndAction(hideAtEnd(view, null));
    }

    /**
     * Slides the view down by its height while fading it; ends INVISIBLE (not GONE: the media
     * filter screen shows its nav bar again only from INVISIBLE).
     */
    public static void hide(View view) {
        // Both properties animate together for 300 ms. Example: a 56 px bar ends 56 px below its
        // place at alpha 0, and hideAtEnd then puts it back at 0 once it is INVISIBLE.
        view.animate().translationY(view.getHeight()).alpha(0f).setDuration(SHOW_HIDE_DURATION).setStartDelay(0)
                .withEndAction(hideAtEnd(view, null));
    }

    /**
     * Slides the view up by its height into its place while fading it in; ends VISIBLE. It always
     * starts from the hidden position, also when the caller made the view VISIBLE just before.
     */
    public static void show(View view) {
        // Unlike slideIn, the start state is set on every call. A view halfway through hide jumps
        // back to fully down and transparent before it rises.
        view.setTranslationY(view.getHeight());
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().translationY(0f).alpha(1f).setDuration(SHOW_HIDE_DURATION).setStartDelay(0);
    }

    /**
     * Slides the view up by its height while fading it; ends INVISIBLE.
     */
    public static void slideOut(View view) {
        // Mirror of hide, moving upwards, over 400 ms.
        view.animate().translationY(-view.getHeight()).alpha(0f).setDuration(SLIDE_DURATION).setStartDelay(0)
                .withEndAction(hideAtEnd(view, null));
    }

    /**
     * Slides the view down by its height into its place while fading it in; ends VISIBLE.
     */
    public static void slideIn(View view) {
        // Only a hidden view starts above its place at alpha 0. A visible one, for example halfway
        // through slideOut whose end action is then dropped, returns from its current position.
        if (view.getVisibility() != View.VISIBLE) {
            view.setTranslationY(-view.getHeight());
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().translationY(0f).alpha(1f).setDuration(SLIDE_DURATION).setStartDelay(0);
    }
}
