package jalralio.stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/**
 * STAND-IN for a printer (a device that is not here). A print service, the default one through
 * Buscador (registered in META-INF/services), that takes Java 2D print jobs and writes each
 * printed page as a PNG file, trabajo&lt;N&gt;-pagina&lt;M&gt;.png, in the folder named by the
 * setting "impresora.dir" (the temporary folder when unset). On the test and run classpath only.
 */
public class ImpresoraPng implements PrintService {

    private static final ImpresoraPng INSTANCIA = new ImpresoraPng();
    private static final AtomicInteger TRABAJOS = new AtomicInteger();

    /**
     * Finds the PNG printer, and makes it the default one.
     */
    public static class Buscador extends PrintServiceLookup {

        @Override
        public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
            return flavor == null || INSTANCIA.isDocFlavorSupported(flavor) ? getPrintServices() : new PrintService[0];
        }

        @Override
        public PrintService[] getPrintServices() {
            return new PrintService[]{INSTANCIA};
        }

        @Override
        public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
            return new MultiDocPrintService[0];
        }

        @Override
        public PrintService getDefaultPrintService() {
            return INSTANCIA;
        }
    }

    @Override
    public String getName() {
        return "Impresora PNG";
    }

    @Override
    public DocPrintJob createPrintJob() {
        return new Trabajo();
    }

    /**
     * PrinterJob takes only a service with both flavors as a 2D printer, and hands it the job as a
     * Pageable.
     */
    @Override
    public DocFlavor[] getSupportedDocFlavors() {
        return new DocFlavor[]{DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE};
    }

    @Override
    public boolean isDocFlavorSupported(DocFlavor flavor) {
        return DocFlavor.SERVICE_FORMATTED.PAGEABLE.equals(flavor) || DocFlavor.SERVICE_FORMATTED.PRINTABLE.equals(flavor);
    }

    // What follows is asked by the Java print system and answered with "nothing", but that the
    // printer accepts jobs.
    @Override
    public PrintServiceAttributeSet getAttributes() {
        return new HashPrintServiceAttributeSet(PrinterIsAcceptingJobs.ACCEPTING_JOBS);
    }

    @Override
    public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
        return null;
    }

    @Override
    public Class<?>[] getSupportedAttributeCategories() {
        return new Class<?>[0];
    }

    @Override
    public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
        return false;
    }

    @Override
    public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
        return null;
    }

    @Override
    public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
        return null;
    }

    @Override
    public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
        return false;
    }

    @Override
    public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
        return null;
    }

    @Override
    public ServiceUIFactory getServiceUIFactory() {
        return null;
    }

    @Override
    public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    @Override
    public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    /**
     * One print job: draws the pages of the document's Pageable until it has no more, one PNG
     * file a page.
     */
    private class Trabajo implements DocPrintJob {

        @Override
        public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
            File carpeta = new File(System.getProperty("impresora.dir", System.getProperty("java.io.tmpdir")));
            carpeta.mkdirs();
            int trabajo = TRABAJOS.incrementAndGet();
            try {
                Pageable paginas = (Pageable) doc.getPrintData();
                for (int i = 0; paginas.getNumberOfPages() == Pageable.UNKNOWN_NUMBER_OF_PAGES || i < paginas.getNumberOfPages(); i++) {
                    PageFormat formato = paginas.getPageFormat(i);
                    BufferedImage imagen = new BufferedImage((int) formato.getWidth(), (int) formato.getHeight(), BufferedImage.TYPE_INT_RGB);
                    Graphics2D g = imagen.createGraphics();
                    g.setColor(Color.WHITE);
                    g.fillRect(0, 0, imagen.getWidth(), imagen.getHeight());
                    g.setColor(Color.BLACK);
                    int resultado = paginas.getPrintable(i).print(g, formato, i);
                    g.dispose();
                    if (resultado == Printable.NO_SUCH_PAGE) {
                        break;
                    }
                    // Written under another name first, so whoever watches the folder never reads a
                    // page half written.
                    String nombre = "trabajo" + trabajo + "-pagina" + (i + 1);
                    File parcial = new File(carpeta, nombre + ".parcial");
                    ImageIO.write(imagen, "png", parcial);
                    Files.move(parcial.toPath(), new File(carpeta, nombre + ".png").toPath(), StandardCopyOption.ATOMIC_MOVE);
                }
            } catch (PrinterException | IOException | IndexOutOfBoundsException ex) {
                throw new PrintException(ex);
            }
        }

        @Override
        public PrintService getPrintService() {
            return ImpresoraPng.this;
        }

        @Override
        public PrintJobAttributeSet getAttributes() {
            return new HashPrintJobAttributeSet();
        }

        @Override
        public void addPrintJobListener(PrintJobListener listener) {
        }

        @Override
        public void removePrintJobListener(PrintJobListener listener) {
        }

        @Override
        public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
        }

        @Override
        public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
        }
    }
}
