/*
 * Animates a pie or donut series by driving its scale from 0 to 1 with a single ValueAnimator,
 * which reports every frame and every lifecycle event back to this object. attachTo has to run
 * before an animation plays, because each frame writes the animated fraction into the series taken
 * from the service container, and detach drops that reference. The animating flag follows the
 * animator's own start, cancel and end callbacks, so it reflects the animator rather than the
 * calls made here.
 */
package com.ixvevio.charting.visuals.renderableSeries.seriesAnimators;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.IServiceContainer;

public class PieDonutSeriesSweepAnimator implements ISeriesAnimator, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener
{
    /**
     * Set by attachTo and cleared by detach; it is independent of whether an animation is running.
     */
    private boolean attached;
    /**
     * Written only from the animator callbacks, so it turns true when the framework reports the
     * start, not when animate is called.
     */
    private boolean animating;

    protected IPieRenderableSeries series;
    protected ValueAnimator animator;

    public PieDonutSeriesSweepAnimator()
    {
        // The animator is built once, and this object is registered as both its update and
        // lifecycle listener, so every animate call reuses the same animator and listeners.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    @Override
    public void animate(long duration)
    {
        // The default overload uses linear timing, so the scale grows evenly over the duration.
        animate(duration, new LinearInterpolator());
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        series = services.getService(IPieRenderableSeries.class);
        attached = true;
    }

    @Override
    public void cancelAnimation()
    {
        animator.cancel();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        // Because the animator runs from 0 to 1, the fraction is the scale itself; for example,
        // with linear timing and a 1000 ms duration, the series is at scale 0.5 after about 500
        // ms.
        float value = animation.getAnimatedFraction();
        series.setScale(value);
    }

    @Override
    public void animate(long duration, TimeInterpolator interpolator)
    {
        // Duration and interpolator are set on the shared animator immediately before start, so
        // each call replaces the settings of the previous one.
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.start();
    }

    @Override
    public void detach()
    {
        series = null;
        attached = false;
    }

    @Override
    public final boolean isAnimating()
    {
        return animating;
    }

    @Override
    public final boolean isAttached()
    {
        return attached;
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
        // Android also calls onAnimationEnd after a cancel, so the flag is cleared either way.
        animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {

    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        animating = true;
    }

}
