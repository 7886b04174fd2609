/*
 * Declares an empty public class with no fields or methods.
 */
package com.huawei.pad.elife.player.common;

public class BitrateManager {

}
