/*
 * Resolution asked for when taking a photo.
 */
package com.valdelix.baselibrary.model;

public enum MediaPixel {
    P_4K
}
