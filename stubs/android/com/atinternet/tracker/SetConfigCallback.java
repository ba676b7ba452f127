// Stand-in for the AT Internet tracker SDK (not served): told when a configuration is applied.
package com.atinternet.tracker;

public interface SetConfigCallback {
    void setConfigEnd();
}
