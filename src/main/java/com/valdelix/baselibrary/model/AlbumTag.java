/*
 * Which album a piece of USB album data belongs to.
 */
package com.valdelix.baselibrary.model;

public enum AlbumTag {
    PHOTO,
    VIDEO
}
