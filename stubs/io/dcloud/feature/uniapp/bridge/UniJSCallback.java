// Stand-in for the uni-app runtime (DCloud): the script's callback that a module answers.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invokeAndKeepAlive(Object data);
}
