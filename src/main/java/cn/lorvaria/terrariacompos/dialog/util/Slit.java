/*
 * Entrance effect: the view turns about its Y axis from 90 degrees, lingering near 88, to 0, grows
 * from zero scale with a pause at 0.9, and fades in over 1.5 times mDuration.
 */
package cn.lorvaria.terrariacompos.dialog.util;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class Slit extends BaseEffects{
    @Override
    protected void setupAnimation(View view) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "rotationY",90,88,88,45,0).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "alpha",0,0.4f,0.8f,1).setDuration(mDuration *3/2),
                ObjectAnimator.ofFloat(view, "scaleX", 0, 0.5f,0.9f, 0.9f,1).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "scaleY", 0, 0.5f,0.9f, 0.9f,1).setDuration(mDuration)
        );
    }
}
