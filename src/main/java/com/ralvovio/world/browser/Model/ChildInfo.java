package com.ralvovio.world.browser.Model;

/**
 * One entry of a GroupInfo list. Nothing reads its fields.
 */
public class ChildInfo {
}
