/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.impl.model;

import com.calbetra.fk.api.declaration.TaxDeclaration;
import com.calbetra.fk.api.pdf.PdfTemplate;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Creates PDF renderers of declarations. The default writes the declaration's official forms
 * (main print sequence) through the same print job as the print dialog; another implementation
 * may be registered with {@link #setDefault}.
 */
public interface PdfRendererFactory {
    interface Renderer {
        void render(TaxDeclaration declaration, OutputStream out, PdfTemplate template, boolean official, boolean draft, String[] forms) throws IOException;
    }

    Renderer createRenderer(Locale locale, int utcOffsetSeconds);

    final class Holder {
        static volatile PdfRendererFactory instance = (l, o) -> (d, out, t, off, dr, f) ->
                com.calbetra.forms.print.PrintJob.render((DataModel) d, out, off && !dr, f);
        private Holder() { }
    }

    static void setDefault(PdfRendererFactory f) { Holder.instance = f; }

    static PdfRendererFactory getDefault() { return Holder.instance; }
}
