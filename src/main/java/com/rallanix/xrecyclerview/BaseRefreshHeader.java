package com.rallanix.xrecyclerview;

/**
 * Headers report progress through the STATE_ values below.
 */
interface BaseRefreshHeader {

    // normal state
    int STATE_NORMAL = 0;
    // ready to release
    int STATE_RELEASE_TO_REFRESH = 1;
    // refreshing
    int STATE_REFRESHING = 2;
    // done
    int STATE_DONE = 3;

    void onMove(float delta);

    /**
     * Returns whether releasing the drag starts a refresh.
     */
    boolean releaseAction();

    void refreshComplete();
}
