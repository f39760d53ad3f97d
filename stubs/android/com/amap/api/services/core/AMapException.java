// Stand-in for AMap's search SDK (com.amap.api.services.core.AMapException), which no registry
// serves: a search that can't be made.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
