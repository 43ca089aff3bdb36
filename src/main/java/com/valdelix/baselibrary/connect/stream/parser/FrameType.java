/*
 * Kind of coded picture a parser found in one frame: an IDR (decoding can start here), an I, P or
 * B slice, or UNKNOWN when no slice was found or its type could not be read.
 */
package com.valdelix.baselibrary.connect.stream.parser;

public enum FrameType {
    UNKNOWN,
    IDR,
    I_FRAME,
    P_FRAME,
    B_FRAME
}
