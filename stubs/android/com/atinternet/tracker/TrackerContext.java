// Stand-in for the AT Internet tracker SDK (not served): the tracker's defaults; level2 applies to hits that set none.
package com.atinternet.tracker;

public class TrackerContext {
    int level2 = 0;

    public void setLevel2(int level2) {
        this.level2 = level2;
    }
}
