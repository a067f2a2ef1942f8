// Replacement for ByteDance's AppLog SDK: receives the SDK's own messages.
package com.bytedance.applog;

public interface ILogger {
    void log(String str, Throwable e);
}
