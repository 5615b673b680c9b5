/*
 * Checks the pedido report three ways. Printing from DDetallePed must leave PNG page images in the
 * directory named by the impresora.dir property. The preview dialog must hold the filled
 * JasperPrint, and the email action must write an .xls file into the working directory. logoRojo
 * stores a solid red PNG as company 1's logo, so its pixels or picture can be found in the output.
 */
package jalralio.sepedidosc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import javax.swing.JSpinner;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;
import org.apache.poi.hssf.extractor.ExcelExtractor;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;

import jalralio.Prueba;
import jalralio.seusuario.PUsuarios;
import jalralio.sreporteslib.DReporte;

/**
 * The pedido's report: printed and previewed from DDetallePed, and the .xls of the email action.
 */
class ReporteTest extends Prueba {

    /** The company gets a red 100x50 logo. */
    private static void logoRojo() throws Exception {
        BufferedImage logo = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
        Graphics g = logo.getGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 100, 50);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(logo, "png", png);
        // limpiarBd clears this logo again before the next test.
        sql("UPDATE empresa SET logo = ? WHERE emp_id = 1", png.toByteArray());
    }

    /** Opens the panel and selects its first row. */
    private void seleccionar() throws Exception {
        abrirPanel();
        enEDT(() -> tabla().setRowSelectionInterval(0, 0));
    }

    private DDetallePed detalle() throws Exception {
        seleccionar();
        // Clicked later because mostrar opens the modal DDetallePed.
        clicLuego(boton(frame, "mostrar"));
        return esperarVentana(DDetallePed.class);
    }

    @Test
    void imprimeLasCopiasDeLaPaginaConElLogo() throws Exception {
        File dir = Files.createTempDirectory("impresora").toFile();
        System.setProperty("impresora.dir", dir.getPath());
        logoRojo();
        long p = pedido(hace(0, 0), proveedor("Aceros", "a@x.localhost"), "urgente", 1);
        linea(p, "2", "T-1", "Tornillo", "10.50");
        DDetallePed d = detalle();
        enEDT(() -> {
            // Two copies of a one-page order are expected as two PNG files.
            buscar(d, JSpinner.class, s -> true).get(0).setValue(2);
            boton(d, "Imprimir (Ctrl+P)").doClick();
        });
        File[] png = {};
        // Polls up to 30 s, 300 rounds of 100 ms, until both pages are written.
        for (int i = 0; i < 300 && png.length < 2; i++) {
            Thread.sleep(100);
            png = dir.listFiles((c, n) -> n.endsWith(".png"));
        }
        assertEquals(2, png.length);
        BufferedImage pagina = ImageIO.read(png[0]);
        assertEquals(612, pagina.getWidth());
        // A pure red pixel at (70, 45) shows the logo was drawn near the page's top left.
        assertEquals(Color.RED.getRGB(), pagina.getRGB(70, 45));
    }

    @Test
    void laPreviaDeUnPedidoSinLineasNiLogo() throws Exception {
        long p = pedido(hace(0, 0), proveedor("Bisagras", "b@x.localhost"), "vacio", 1);
        DDetallePed d = detalle();
        // Previa opens the modal DReporte, so it too is clicked later.
        clicLuego(boton(d, "Previa (Ctrl+R)"));
        DReporte r = esperarVentana(DReporte.class);
        // JRViewer keeps its controller in the private field viewerContext; reflection reads it to
        // reach the JasperPrint on screen.
        Field f = JRViewer.class.getDeclaredField("viewerContext");
        f.setAccessible(true);
        JasperPrint jp = ((JRViewerController) f.get(buscar(r, JRViewer.class, v -> true).get(0))).getJasperPrint();
        String xml = JasperExportManager.exportReportToXml(jp);
        assertEquals(1, jp.getPages().size());
        // Text values appear in CDATA sections of the XML, so the brackets match whole field
        // values; an order without lines totals "$ 0.00".
        assertTrue(xml.contains("[" + p + "]") && xml.contains("[Bisagras]") && xml.contains("[vacio]") && xml.contains("[$ 0.00]"), xml);
        // No logo is stored, so the page must hold no image element.
        assertFalse(xml.contains("<image"), xml);
    }

    @Test
    void elEmailEscribeElXlsConLasLineasYElLogo() throws Exception {
        logoRojo();
        long p = pedido(hace(0, 0), proveedor("Cables", "c@x.localhost"), "cableado", 1);
        linea(p, "3", "C-9", "Cable", "4.00");
        linea(p, "1", "C-7", "Clavija", "2.25");
        seleccionar();
        // The email action writes Pedido_<id>.xls to the working directory and opens a mail window
        // that this test never sends.
        enEDT(() -> boton(frame, "email").doClick());
        File xls = new File("Pedido_" + p + ".xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(Files.newInputStream(xls.toPath()))) {
            String texto = new ExcelExtractor(wb).getText();
            // Cells are tab-separated; the total is 3 x 4.00 + 1 x 2.25 = 14.25.
            assertTrue(texto.contains("C-9\tCable") && texto.contains("C-7\tClavija") && texto.contains("14.25"), texto);
            assertEquals(1, wb.getAllPictures().size());
        } finally {
            // Runs even when an assertion fails: deletes the file and disposes the mail window
            // held in PUsuarios.fEMail.
            xls.delete();
            enEDT(PUsuarios.fEMail::dispose);
        }
    }
}
