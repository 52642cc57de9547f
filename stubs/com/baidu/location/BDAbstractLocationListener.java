// Stand-in for the Baidu Location SDK's BDAbstractLocationListener (the newer listener form).
// Here it is a BDLocationListener, so LocationClient takes either form.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
