package com.ralvovio.world.browser.CustomFile;

/**
 * Which way the page moved during one touch: UP when its content went up (the user reads on),
 * DOWN when it came back, STOP when it did not move.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
