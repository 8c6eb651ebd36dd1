/*
 * Moves the view sideways back and forth through the listed translationX keyframes within one
 * mDuration, ending where it started, at 0.
 */
package cn.lorvaria.terrariacompos.dialog.util;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class Shake extends BaseEffects {

  @Override protected void setupAnimation(View view) {
    getAnimatorSet().playTogether(
        ObjectAnimator.ofFloat(view, "translationX", 0, .1f, -25, .26f, 25, .42f, -25, .58f, 25, .74f,
            -25, .9f, 1, 0).setDuration(mDuration)
    );
  }
}
