/*
 * Presents another Drawable as itself: drawing, sizing, padding, opacity, state, level, bounds,
 * alpha, filters and tint are all passed to the wrapped drawable. It also makes itself that
 * drawable's callback, so the child's invalidation and animation scheduling requests are re-issued
 * as requests of this wrapper to whatever host holds it. Most overrides are final; draw, the two
 * hotspot methods, setState and setVisible stay open for subclasses.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class WrappingDrawable extends Drawable implements Drawable.Callback {
    /**
     * The constructor accepts null and then skips the callback, but every forwarding method
     * dereferences this field, so it must hold a drawable before the wrapper is used.
     */
    public Drawable wrappedDrawable;

    public WrappingDrawable(Drawable drawable) {
        wrappedDrawable = drawable;
        if (drawable != null) {
            // Routes the child's invalidate and schedule requests to the three Callback methods
            // below, which re-issue them under this wrapper.
            drawable.setCallback(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        wrappedDrawable.draw(canvas);
    }

    @Override
    public final int getChangingConfigurations() {
        return wrappedDrawable.getChangingConfigurations();
    }

    /**
     * Returns the child's current drawable rather than this wrapper, so callers asking for the
     * active layer see the wrapped content.
     */
    @Override
    public final Drawable getCurrent() {
        return wrappedDrawable.getCurrent();
    }

    @Override
    public final int getIntrinsicWidth() {
        return wrappedDrawable.getIntrinsicWidth();
    }

    @Override
    public final int getIntrinsicHeight() {
        return wrappedDrawable.getIntrinsicHeight();
    }

    @Override
    public final int getMinimumWidth() {
        return wrappedDrawable.getMinimumWidth();
    }

    @Override
    public final int getMinimumHeight() {
        return wrappedDrawable.getMinimumHeight();
    }

    /**
     * Opacity follows the child alone, since draw adds nothing of its own.
     */
    @Override
    public final int getOpacity() {
        return wrappedDrawable.getOpacity();
    }

    @Override
    public final boolean getPadding(Rect padding) {
        return wrappedDrawable.getPadding(padding);
    }

    /**
     * State is read back from the child, so it reflects whatever setState last passed down.
     */
    @Override
    public final int[] getState() {
        return wrappedDrawable.getState();
    }

    @Override
    public final Region getTransparentRegion() {
        return wrappedDrawable.getTransparentRegion();
    }

    /**
     * Any invalidation from the child, whatever who is, is reported as invalidation of this
     * wrapper so its host redraws.
     */
    @Override
    public final void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    /**
     * Auto-mirroring, hotspots and tint go through DrawableCompat so these calls behave the same
     * across platform API levels.
     */
    @Override
    public final boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(wrappedDrawable);
    }

    @Override
    public final boolean isStateful() {
        return wrappedDrawable.isStateful();
    }

    @Override
    public final void jumpToCurrentState() {
        wrappedDrawable.jumpToCurrentState();
    }

    /**
     * Bounds are copied to the child on every change, so draw renders the child in exactly this
     * wrapper's rectangle.
     */
    @Override
    public final void onBoundsChange(Rect bounds) {
        wrappedDrawable.setBounds(bounds);
    }

    /**
     * The child's setLevel result tells the framework whether the level change needs a redraw.
     */
    @Override
    public final boolean onLevelChange(int level) {
        return wrappedDrawable.setLevel(level);
    }

    /**
     * The child's runnable is scheduled under this wrapper, whose own callback then receives it.
     */
    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public final void setAlpha(int alpha) {
        wrappedDrawable.setAlpha(alpha);
    }

    @Override
    public final void setAutoMirrored(boolean mirrored) {
        DrawableCompat.setAutoMirrored(wrappedDrawable, mirrored);
    }

    @Override
    public final void setChangingConfigurations(int configs) {
        wrappedDrawable.setChangingConfigurations(configs);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        wrappedDrawable.setColorFilter(cf);
    }

    @Override
    public final void setDither(boolean dither) {
        wrappedDrawable.setDither(dither);
    }

    @Override
    public final void setFilterBitmap(boolean filter) {
        wrappedDrawable.setFilterBitmap(filter);
    }

    @Override
    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(wrappedDrawable, x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(wrappedDrawable, left, top, right, bottom);
    }

    /**
     * The child's return value signals whether its appearance changed for the new state.
     */
    @Override
    public boolean setState(int[] stateSet) {
        return wrappedDrawable.setState(stateSet);
    }

    @Override
    public final void setTint(int tintColor) {
        DrawableCompat.setTint(wrappedDrawable, tintColor);
    }

    @Override
    public final void setTintList(ColorStateList tint) {
        DrawableCompat.setTintList(wrappedDrawable, tint);
    }

    @Override
    public final void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(wrappedDrawable, tintMode);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) || wrappedDrawable.setVisible(visible, restart);
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        // Mirrors scheduleDrawable, so a runnable scheduled through this wrapper is cancelled
        // through it as well.
        unscheduleSelf(what);
    }
}
