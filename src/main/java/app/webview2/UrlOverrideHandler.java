/*
 * Decides whether a URL is intercepted by walking the rules in order and testing each rule's
 * UriDefinition against the parsed URL with the matcher. The first match picks a NavigationAction.
 * Login, logout, authentication, registration and launcher actions become a RouteResult through a
 * factory looked up by the URL, which is then passed to the UrlLauncher. DELEGATE_TO_WEB_VIEW
 * yields false, and any other action goes to its entry in the handler map.
 */
package app.webview2;

import android.net.Uri;

import app.config.InterceptedRequest;
import app.config.NavigationAction;
import app.config.UriDefinition;

import app.matching.UriMatcherContract;

import app.converter.RouteFactory;

import handler.UrlHandlerResult;

import launcher.UrlLauncher;

import registry.HandlerMap;

import app.routing.RouteResult;

import java.util.List;

public final class UrlOverrideHandler implements RequestInterceptor {
    /**
     * Keyed by NavigationAction and used only for actions that neither launch a route nor
     * delegate.
     */
    public final HandlerMap<NavigationAction, UrlHandlerResult> handlers;
    /**
     * Looked up by the full URL string, not by the action.
     */
    public final HandlerMap<String, RouteFactory<NavigationAction, RouteResult>> factories;
    public final UriMatcherContract<UriDefinition, Uri> matcher;
    /**
     * Scanned in list order; the first matching rule decides the result.
     */
    public final List<InterceptedRequest> rules;
    public final UrlLauncher launcher;

    public UrlOverrideHandler(
            List<InterceptedRequest> rules,
            HandlerMap<NavigationAction, UrlHandlerResult> handlers,
            UriMatcherContract<UriDefinition, Uri> matcher,
            UrlLauncher launcher,
            HandlerMap<String, RouteFactory<NavigationAction, RouteResult>> factories) {
        this.rules = rules;
        this.handlers = handlers;
        this.matcher = matcher;
        this.launcher = launcher;
        this.factories = factories;
    }

    @Override
    public boolean handleUrl(String url) {
        for (InterceptedRequest rule : rules) {
            // Rules after the first match are never checked, since every branch of the switch
            // returns.
            if (matcher.matches(rule.getUriDefinition(), Uri.parse(url))) {
                // if we find a matching url, return its navigation action and whether we should intercept it
                NavigationAction interceptAction = rule.getInterceptAction();
                switch (interceptAction) {
                    case GAME_LAUNCHER:
                    case LOG_OUT:
                    case AUTHENTICATION:
                    case USER_REGISTERED:
                    case START_LOGIN_FLOW:
                    case START_LOGIN_FLOW_IF_REQUIRED:
                    case START_LOGIN_FLOW_WITH_NEXT_ACTION:
                    case START_LOGIN_FLOW_WITH_NEXT_ACTION_WITHOUT_FULLSCREEN:
                        // These eight actions build a RouteResult from the factory registered for
                        // this exact URL, hand it to the launcher, and report the URL as handled.
                        RouteResult result = factories.get(url)
                                .convert(interceptAction);
                        launcher.launch(result);
                        return true;
                    case DELEGATE_TO_WEB_VIEW:
                        return false;
                    default:
                        // The handler receives the action's value and a newly parsed Uri.
                        handlers.get(interceptAction)
                                .handle(interceptAction.getValue(), Uri.parse(url));
                        return true;
                }
            }
        }
        // With no matching rule, the answer is the same as for DELEGATE_TO_WEB_VIEW.
        return false;
    }
}
