// Stand-in for the PDF viewer's load listener (android-pdf-viewer is not served here).
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
