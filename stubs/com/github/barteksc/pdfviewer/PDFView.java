// Stand-in for the PDF viewer (a renderer, not served here): it draws nothing;
// load() reads the file and hands the number of pages it finds to the listener.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void useBestQuality(boolean bestQuality) {
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {

        private final File file;
        private OnLoadCompleteListener onLoadCompleteListener;

        Configurator(File file) {
            this.file = file;
        }

        /**
         * Ignored here; the library opens the document at this page.
         */
        public Configurator defaultPage(int defaultPage) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public void load() {
            try {
                // Counts page objects with a regex and calls back at once on this thread; the
                // library decodes the document with its renderer in the background.
                Matcher pages = PAGE.matcher(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1"));
                int nbPages = 0;
                while (pages.find()) {
                    nbPages++;
                }
                if (onLoadCompleteListener != null) {
                    onLoadCompleteListener.loadComplete(nbPages);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
