/* Replacement of AndroidPdfViewer's FitPolicy (not served here): how pages are scaled to the view; WIDTH fills the view's width. */
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH
}
