/* Replacement of AndroidPdfViewer's load listener (not served here): told the page count once a document is open and laid out. */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
