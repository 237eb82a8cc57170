/*
 * Loads an animation resource for a view and starts it, attaching a listener that runs the
 * inherited Done callback when the animation ends. init must run before execute, since execute
 * reads both stored fields.
 */
package com.ixrilix.declex.action.builtin;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.builtin.base.BaseActionHolder;

/**
 * Runs an animation resource on a view; Done runs when the animation ends.
 */
@ActionFor(value = "Animate", timeConsuming = false)
public class AnimateActionHolder extends BaseActionHolder {

    private View view;
    private int anim;

    protected void init(View view, int anim) {
        this.view = view;
        this.anim = anim;
    }

    @Override
    protected void execute() {
        // The resource id is resolved through the view's own context.
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // Done is checked because no callback may have been set.
                if (Done != null) Done.run();
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        // The listener is attached before the animation starts, so the end event cannot be missed.
        view.startAnimation(animation);
    }
}
