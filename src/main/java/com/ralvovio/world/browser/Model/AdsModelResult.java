package com.ralvovio.world.browser.Model;

/**
 * One entry of the server's ad list. Ads are not shown, so no field of it is read.
 */
public class AdsModelResult {
}
