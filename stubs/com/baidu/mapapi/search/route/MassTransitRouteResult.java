// Stand-in for the Baidu Map SDK's MassTransitRouteResult. Only driving routes are searched here, so this result
// is never produced; it exists for the listener's callback signature.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
