// Stand-in for the Baidu Map SDK's DrivingRouteLine: one driving route, its ends, the points it
// passes and its length in metres.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class DrivingRouteLine {
    private final RouteNode mStarting;
    private final RouteNode mTerminal;
    private final List<LatLng> mPoints;
    private final int mDistance;
    private final int mDuration;

    DrivingRouteLine(List<LatLng> points, int distance, int duration) {
        mPoints = points;
        mStarting = new RouteNode(points.get(0));
        mTerminal = new RouteNode(points.get(points.size() - 1));
        mDistance = distance;
        mDuration = duration;
    }

    public RouteNode getStarting() {
        return mStarting;
    }

    public RouteNode getTerminal() {
        return mTerminal;
    }

    /** The points the route passes, from start to end. */
    public List<LatLng> getWayPoints() {
        return mPoints;
    }

    /** Length in metres. */
    public int getDistance() {
        return mDistance;
    }

    /** Driving time in seconds. */
    public int getDuration() {
        return mDuration;
    }
}
