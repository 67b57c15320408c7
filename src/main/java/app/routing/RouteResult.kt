package app.routing

/** Where a routed URL leads; made by a RouteFactory and started by a UrlLauncher. */
class RouteResult
