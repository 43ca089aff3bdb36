/* Replacement of AndroidPdfViewer's page listener (not served here): told the page now in the middle of the view (from 0) and the page count. */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
