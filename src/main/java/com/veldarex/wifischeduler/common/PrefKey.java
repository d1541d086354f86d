/*
 * Declares an empty holder for preference keys, with no members.
 */
package com.veldarex.wifischeduler.common;

public class PrefKey {
}
