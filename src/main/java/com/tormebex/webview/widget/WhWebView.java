/*
 * A WebView that sets itself up at construction: JavaScript, storage and cookie settings, an
 * appended user-agent qualifier, and one shared WebClient that holds the interceptors and page
 * listeners. While attached to a window it registers a NavigationReceiver with the local broadcast
 * manager for a list of navigation actions. The back key walks the page history. Touch handling
 * adds vertical nested scrolling: moves are offered to nested parents before and after this view
 * scrolls, and an OverScroller runs flings and spring-back. configureWebView creates that
 * scroller, so touch code needs it to have run outside edit mode.
 */
package com.tormebex.webview.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welverex.play.app.R;

import app.webview2.RequestInterceptor;

import app.provider.ResourceUtils;

import app.connection.WebClient;

import app.config.NavigationAction;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import broadcast.BroadcastManagerFactory;

import globals.AppHolder;

import navigation.NavigationReceiver;

import cookie.CookieHelper;

import app.webview3.PageListener;

import app.webview3.SslErrorWebViewClient;

import app.connection.ConnectionIssueMatcher;

import app.webview2.UriMatcher;

import errorreporting.ErrorReportingHolder;

public class WhWebView extends WebView {

    // WebViewClient
    public WebClient webViewClient = new WebClient(ResourceUtils.createInterceptor(),
            ResourceUtils.createLocale(AppHolder.INSTANCE.getSettings().getLocale()));

    // Receiver for the actions in intentFilterActions
    public final LocalBroadcastManager receiverRegistry = BroadcastManagerFactory.getInstance();
    /**
     * Built during field initialisation from getContext(), the context given to the super
     * constructor.
     */
    public final NavigationReceiver receiver = new NavigationReceiver(getContext(), AppHolder.INSTANCE);

    /**
     * Set from the XML locale attribute; stays null for the code-only constructor, which then
     * skips setLocale.
     */
    public String locale;
    /**
     * Seven navigation actions by default; read only in onAttachedToWindow, so a new list takes
     * effect at the next attach.
     */
    public List<String> intentFilterActions = Arrays.asList(
            NavigationAction.SHOW_DEPOSIT.getValue(),
            NavigationAction.SHOW_WITHDRAW.getValue(),
            NavigationAction.SHOW_WEB_ACTIVITY.getValue(),
            NavigationAction.SHOW_FULLSCREEN_WEB.getValue(),
            NavigationAction.EXTERNAL.getValue(),
            NavigationAction.OPEN_IN_HOME.getValue(),
            NavigationAction.FULL_PAGE_NAVIGATION_IN_HOME.getValue()
    );

    /**
     * When false, the back key falls through to default handling even if the page has history.
     */
    public boolean handleBackButton = true;
    /**
     * When true, setVisibility turns GONE into INVISIBLE.
     */
    public boolean forceInvisibleInsteadOfGone;

    /**
     * Pixels a finger must move before a gesture counts as a drag; set in configureWebView.
     */
    public int touchSlop;
    /**
     * Fling velocity bounds in pixels per second, from ViewConfiguration.
     */
    public int minFlingVelocity;
    public int maxFlingVelocity;
    /**
     * Null until configureWebView passes its edit-mode check; the touch handlers use it without a
     * null check.
     */
    public OverScroller scroller;
    /**
     * True while a vertical drag or a running fling owns the gesture.
     */
    public boolean dragging = false;
    /**
     * Obtained lazily and recycled and nulled on up or cancel, so one tracker lives per gesture.
     */
    public VelocityTracker velocityTracker;
    /**
     * Last y of the active pointer, used to compute each move's delta.
     */
    public int lastTouchY;
    /**
     * Holds INVALID_POINTER when no gesture is in progress.
     */
    public int activePointerId = INVALID_POINTER;
    /**
     * Sum of how far nested parents moved this view on screen during the gesture; added to the
     * event copy so velocity is measured in steady coordinates.
     */
    public int nestedOffsetY;
    public final CookieHelper cookieHelper = new CookieHelper(CookieManager.getInstance());
    /**
     * Reused out-arrays for the nested scroll calls; index 1 holds the y value.
     */
    public final int[] windowOffset = new int[2];
    public final int[] consumedScroll = new int[2];

    /**
     * Appends the qualifier after a space, so a default agent "A" with qualifier "Q" becomes "A
     * Q"; a null or empty qualifier leaves the default agent.
     */
    private void setUserAgent(WebSettings settings) {
        String uaQualification = AppHolder.INSTANCE.getUserAgentInfo().getUserAgent();
        boolean qualifierEmpty = uaQualification == null || uaQualification.isEmpty();
        if (!qualifierEmpty) {
            settings.setUserAgentString(settings.getUserAgentString() + " " + uaQualification);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView() {
        // In the layout editor nothing is set up, leaving scroller null and no client installed.
        if (isInEditMode()) {
            return;
        }

        if (locale != null) {
            setLocale(locale);
        }

        // Overscroll effects are turned off; edge bounce is done by the scroller's spring-back
        // instead.
        setOverScrollMode(OVER_SCROLL_NEVER);

        scroller = new OverScroller(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // Needed so the startNestedScroll and dispatchNested calls in the touch handlers reach a
        // nested parent.
        setNestedScrollingEnabled(true);

        cookieHelper.manager.setAcceptThirdPartyCookies(this, true);

        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        // File access is allowed, but file URLs may not reach other origins or other files; wide
        // viewport with overview mode lays pages out zoomed out, with zoom disabled.
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setLoadWithOverviewMode(true);
        setUserAgent(settings);

        // Interceptors and listeners live on this same WebClient instance, so the setters below
        // work before or after this line.
        setWebViewClient(webViewClient);
        // Connection issues on the config's connection-issue pages go to the app's error reporter.
        addListener(new SslErrorWebViewClient(new ConnectionIssueMatcher(
                AppHolder.getConfig().getApplicationSettings().getConnectionIssuePage(), new UriMatcher()),
                ErrorReportingHolder.getReporter()));
    }

    /**
     * Code-only path: no locale, back button handled, GONE left as GONE.
     */
    public WhWebView(Context context) {
        super(context);

        configureWebView();
    }

    public WhWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read before configureWebView because it applies the locale read here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WhWebView);
        forceInvisibleInsteadOfGone = typedArray.getBoolean(R.styleable.WhWebView_forceInvisibleInsteadOfGone, false);
        handleBackButton = typedArray.getBoolean(R.styleable.WhWebView_handleBackButton, true);
        locale = typedArray.getString(R.styleable.WhWebView_locale);
        typedArray.recycle();

        configureWebView();
    }

    public void setIntentFilterActions(List<String> intentFilterActions) {
        this.intentFilterActions = intentFilterActions;
    }

    public void setHandleBackButton(boolean handleBackButton) {
        this.handleBackButton = handleBackButton;
    }

    public void setForceInvisibleInsteadOfGone(boolean forceInvisibleInsteadOfGone) {
        this.forceInvisibleInsteadOfGone = forceInvisibleInsteadOfGone;
    }

    /*
     * Registers the receiver for the configured intent actions.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // With an empty list no filter is built and no registration happens.
        if (!intentFilterActions.isEmpty()) {
            IntentFilter filter = new IntentFilter();
            for (String intentFilterAction : intentFilterActions) {
                filter.addAction(intentFilterAction);
            }

            receiverRegistry.registerReceiver(receiver, filter);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration on attach so the receiver does not keep receiving while the
        // view is off-window.
        receiverRegistry.unregisterReceiver(receiver);
    }

    @Override
    public final void destroy() {
        // After this the client field is null, so setRequestInterceptor, setOverrideInterceptor
        // and addListener must not be called afterwards.
        super.destroy();
        this.setWebViewClient(null);
        this.setLayoutTransition(null);
        this.webViewClient = null;
    }

    @Override
    public void setVisibility(int visibility) {
        // INVISIBLE keeps the view's layout space, unlike GONE; VISIBLE and INVISIBLE pass through
        // unchanged.
        if (forceInvisibleInsteadOfGone && visibility == View.GONE) {
            // force view to be invisible instead of gone
            visibility = View.INVISIBLE;
        }

        super.setVisibility(visibility);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumed only when there is history and the flag is set; otherwise the key goes on, for
        // example to close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack() && handleBackButton) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void setLocale(String localeCode) {
        // Builds a Locale from the code as a language, such as "de", and updates the configuration
        // of the Resources the view draws from, so resources loaded afterwards use that language.
        Locale locale = new Locale(localeCode);
        Configuration configuration = getResources().getConfiguration();
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    public void setRequestInterceptor(RequestInterceptor requestInterceptor) {
        // Replaces the interceptor on the shared client.
        webViewClient.requestInterceptor = requestInterceptor;
    }

    public void setOverrideInterceptor(RequestInterceptor overrideInterceptor) {
        webViewClient.overrideInterceptor = overrideInterceptor;
    }

    public final void addListener(PageListener listener) {
        // Listeners accumulate; the SSL error listener from configureWebView is always the first.
        webViewClient.pageListeners.add(listener);
    }

    @Override
    public int getNestedScrollAxes() {
        // Reporting no nested axes makes the vertical-axis check in onInterceptTouchEvent always
        // pass.
        return 0;
    }

    /** The largest vertical scroll offset: the content height less the visible part. */
    public int getScrollRange() {
        // Content range 3000 with a visible extent of 1000 gives 2000; content shorter than the
        // view gives 0.
        return Math.max(0, computeVerticalScrollRange() - computeVerticalScrollExtent());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Once a drag has started, every move is taken without redoing the slop check.
        if (action == MotionEvent.ACTION_MOVE && dragging) {
            return true;
        }

        // Masking drops the pointer-index bits so pointer actions match their base cases.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {
                final int activePointerId = this.activePointerId;
                if (activePointerId == INVALID_POINTER) {
                    break;
                }

                final int pointerIndex = ev.findPointerIndex(activePointerId);
                // The active pointer is not in this event, so the move is ignored.
                if (pointerIndex == -1) {
                    Log.e("WhWebView", "Invalid pointerId=" + activePointerId + " in onInterceptTouchEvent");
                    break;
                }

                final int y = (int) ev.getY(pointerIndex);
                final int yDiff = Math.abs(y - lastTouchY);
                // With touchSlop 16, lastTouchY 100 and y 120, the difference 20 exceeds the slop
                // and a drag starts; lastTouchY is reset to y so the slop is not scrolled.
                if (yDiff > touchSlop && (getNestedScrollAxes() & SCROLL_AXIS_VERTICAL) == 0) {
                    dragging = true;
                    lastTouchY = y;
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    }
                    velocityTracker.addMovement(ev);
                    nestedOffsetY = 0;
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        // Stops ancestors from stealing the rest of the gesture.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                final int y = (int) ev.getY();
                lastTouchY = y;
                activePointerId = ev.getPointerId(0);

                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(ev);

                scroller.computeScrollOffset();
                // computeScrollOffset updates the scroller first; a touch landing on a running
                // fling is claimed at once so it can stop it.
                dragging = !scroller.isFinished();
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                activePointerId = INVALID_POINTER;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                // Pulls the scroll position back into 0..getScrollRange() if it ended outside;
                // true means an animation was started.
                if (scroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, getScrollRange())) {
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                stopNestedScroll();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;
        }

        // Returning true sends the rest of the gesture to onTouchEvent instead of to child views.
        return dragging;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        // A copy is offset and fed to the velocity tracker, leaving the original event unchanged
        // for super.onTouchEvent.
        MotionEvent vtev = MotionEvent.obtain(ev);
        final int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture starts with no accumulated parent offset.
            nestedOffsetY = 0;
        }
        vtev.offsetLocation(0, nestedOffsetY);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // The assignment sets dragging to whether a fling is still running.
                if ((dragging = !scroller.isFinished())) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }

                if (!scroller.isFinished()) {
                    // Stops the fling where it is, so the touch holds the content in place.
                    scroller.abortAnimation();
                }
                final int y = (int) ev.getY();
                lastTouchY = y;
                activePointerId = ev.getPointerId(0);
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = ev.findPointerIndex(activePointerId);
                if (activePointerIndex == -1) {
                    Log.e("WhWebView", "Invalid pointerId=" + activePointerId + " in onTouchEvent");
                    break;
                }

                final int y = (int) ev.getY(activePointerIndex);
                // Positive when the finger moves up: lastTouchY 500 and y 470 give 30, scrolling
                // content down.
                int deltaY = lastTouchY - y;

                // The parent may consume part first: if it takes 10 of 30, 20 remain, and
                // windowOffset records how far this view moved on screen.
                if (dispatchNestedPreScroll(0, deltaY, consumedScroll, windowOffset)) {
                    deltaY -= consumedScroll[1];
                    vtev.offsetLocation(0, windowOffset[1]);
                    nestedOffsetY += windowOffset[1];
                }

                // The slop is taken off the first delta: 30 with slop 16 becomes 14, so scrolling
                // starts at the slop edge without a jump.
                if (!dragging && Math.abs(deltaY) > touchSlop) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    dragging = true;
                    if (deltaY > 0) {
                        deltaY -= touchSlop;
                    } else {
                        deltaY += touchSlop;
                    }
                }

                if (dragging) {
                    // Subtracting the window offset keeps the next delta relative to where the
                    // view now sits.
                    lastTouchY = y - windowOffset[1];

                    final int oldY = getScrollY();
                    // The page scrolls itself in super.onTouchEvent, as far as its range allows.
                    final int myConsumed = Math.max(0, Math.min(oldY + deltaY, getScrollRange())) - oldY;
                    // With oldY 1950, range 2000 and delta 80 the clamp gives 2000, so 50 is
                    // consumed and 30 goes to the parent; oldY 10 with delta -30 consumes -10 and
                    // passes -20.
                    final int myUnconsumed = deltaY - myConsumed;
                    if (dispatchNestedScroll(0, myConsumed, 0, myUnconsumed, windowOffset)) {
                        lastTouchY -= windowOffset[1];
                        vtev.offsetLocation(0, windowOffset[1]);
                        nestedOffsetY += windowOffset[1];
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    // Velocity in pixels per second, capped at maxFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                    // The fling runs against the direction of the finger's velocity
                    int initialVelocity = -(int) velocityTracker.getYVelocity(activePointerId);
                    // Below the minimum, only a spring-back is tried instead of a fling.
                    if (Math.abs(initialVelocity) > minFlingVelocity) {
                        // A true result means the parent took the whole fling and this view does
                        // nothing more.
                        if ((!dispatchNestedPreFling(0, initialVelocity))) {
                            final int scrollY = getScrollY();
                            // False at an edge when flinging past it: scrollY 0 with a negative
                            // velocity, toward the top, cannot fling.
                            boolean canFling = (scrollY > 0 || initialVelocity > 0)
                                    && (scrollY < getScrollRange() || initialVelocity < 0);

                            // The parent is told about the fling and whether this view will run
                            // it.
                            dispatchNestedFling(0, initialVelocity, canFling);

                            if (canFling && getChildCount() > 0) {
                                final int height = getHeight() - getPaddingBottom() - getPaddingTop();
                                final int bottom = getChildAt(0).getHeight();
                                // Bounds y to 0..max(0, child height minus padded view height),
                                // allowing overshoot of half the view height.
                                scroller.fling(getScrollX(), getScrollY(), 0, initialVelocity, 0, 0, 0, Math.max(0, bottom - height), 0, height/2);

                                ViewCompat.postInvalidateOnAnimation(this);
                            }
                        }
                    } else if (scroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, getScrollRange())) {
                        ViewCompat.postInvalidateOnAnimation(this);
                    }
                }
                // Gesture state is reset whether or not a drag took place.
                activePointerId = INVALID_POINTER;
                dragging = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                stopNestedScroll();
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (dragging && getChildCount() > 0) {
                    // Cancel never flings; it only springs back when a drag was active.
                    if (scroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, getScrollRange())) {
                        ViewCompat.postInvalidateOnAnimation(this);
                    }
                }
                activePointerId = INVALID_POINTER;
                dragging = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                stopNestedScroll();
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getActionIndex();
                // The newest pointer becomes active, and lastTouchY is reset so its first move
                // does not jump.
                final int y = (int) ev.getY(index);
                lastTouchY = y;
                activePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                // onPointerUp may have switched the active pointer, so lastTouchY is read from it.
                lastTouchY = (int) ev.getY(ev.findPointerIndex(activePointerId));
                break;
        }

        if (velocityTracker != null) {
            // The offset copy is recorded, so velocity ignores movement caused by nested parents.
            velocityTracker.addMovement(vtev);
        }
        vtev.recycle();
        // super always runs, so the page still receives taps and does its own scrolling; its
        // result is returned.
        return super.onTouchEvent(ev);
    }

    private static final int INVALID_POINTER = -1;

    public final void onPointerUp(MotionEvent ev) {
        // The pointer index comes from the action's index bits.
        final int actionIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(actionIndex);
        if (pointerId == activePointerId) {
            // Hands over to the other of the first two pointers: if index 0 lifts, index 1 becomes
            // active, and the tracker is cleared so old samples do not skew the velocity.
            final int newIndex = actionIndex == 0 ? 1 : 0;
            lastTouchY = (int) ev.getY(newIndex);
            activePointerId = ev.getPointerId(newIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }
}
