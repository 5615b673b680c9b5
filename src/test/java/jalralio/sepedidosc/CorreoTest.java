/*
 * Tests the email action against a local GreenMail SMTP server. The server is started on a free
 * port before each test, reached through the mail.smtp.host and mail.smtp.port properties, and
 * stopped after the test. email selects a row and clicks the toolbar button. enviar presses Enviar
 * on the FEMail window and returns the first mail received, and adjuntos lists that mail's
 * attachment names. The checks cover recipient, sender, subject, the PDF and XLS attachments, and
 * how a second order joins a mail window already open.
 */
package jalralio.sepedidosc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jalralio.Prueba;
import jalralio.seusuario.FEMail;

/**
 * The "email" action: the mail window for the selected order, and what its "Enviar" sends.
 */
class CorreoTest extends Prueba {

    private GreenMail smtp;

    @BeforeEach
    void iniciarSmtp() {
        // dynamicPort picks a free port instead of GreenMail's fixed test port.
        smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        smtp.start();
        System.setProperty("mail.smtp.host", "localhost");
        System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
    }

    @AfterEach
    void pararSmtp() {
        smtp.stop();
    }

    private void email(int fila) throws Exception {
        enEDT(() -> {
            tabla().setRowSelectionInterval(fila, fila);
            // Selection and click run in one event-thread task, so the click sees the new
            // selection.
            boton(frame, "email").doClick();
        });
    }

    /**
     * Clicks "Enviar" and returns the mail received.
     */
    private MimeMessage enviar(FEMail f) throws Exception {
        enEDT(() -> boton(f, "Enviar").doClick());
        // Waits up to 10 s for at least one mail; by then the window must already be hidden.
        assertTrue(smtp.waitForIncomingEmail(10_000, 1));
        assertFalse(f.isShowing());
        return smtp.getReceivedMessages()[0];
    }

    private static List<String> adjuntos(MimeMessage m) throws Exception {
        Multipart partes = (Multipart) m.getContent();
        List<String> nombres = new ArrayList<>();
        // Part 0 is skipped; parts from 1 on are the attachments, in order.
        for (int i = 1; i < partes.getCount(); i++) {
            nombres.add(partes.getBodyPart(i).getFileName());
        }
        return nombres;
    }

    @Test
    void enviaElPedidoAlProveedorConPdfYXls() throws Exception {
        long id = pedido(hace(0, 0), proveedor("Papelera", "ventas@papelera.localhost"), "Hojas", 1);
        linea(id, "3", "HOJ-77", "Hojas carta", "10");
        abrirPanel();
        email(0);
        MimeMessage m = enviar(esperarVentana(FEMail.class));
        assertEquals("ventas@papelera.localhost", m.getAllRecipients()[0].toString());
        // The sender comes from user 1, inserted by limpiarBd as admin with admin@localhost.
        assertEquals("admin <admin@localhost>", m.getFrom()[0].toString());
        assertEquals("Pedido: " + id + " | Mi Empresa", m.getSubject());
        assertEquals(List.of("Pedido_" + id + ".pdf", "Pedido_" + id + ".xls"), adjuntos(m));
        byte[] pdf = ((Multipart) m.getContent()).getBodyPart(1).getInputStream().readAllBytes();
        // A PDF file starts with the %PDF signature.
        assertEquals("%PDF", new String(pdf, 0, 4));
        String texto = new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(1);
        // The space after the id keeps a longer folio that merely starts with the same digits from
        // matching.
        assertTrue(texto.contains("HOJ-77") && texto.contains("Papelera") && texto.contains("Folio: " + id + " "), texto);
        byte[] xls = ((Multipart) m.getContent()).getBodyPart(2).getInputStream().readAllBytes();
        // Only the size of the xls is checked here; ReporteTest reads its cells.
        assertTrue(xls.length > 512);
    }

    @Test
    void conLaVentanaAbiertaAgregaElPdfAlCorreoEnCurso() throws Exception {
        long prov = proveedor("Aceros", "a@aceros.localhost");
        long a = pedido(hace(0, 0), prov, "uno", 1);
        long b = pedido(hace(0, 0), proveedor("Otro", "o@otro.localhost"), "dos", 1);
        abrirPanel();
        email(0);
        FEMail f = esperarVentana(FEMail.class);
        // A second click while the window is open adds order b's files to it rather than opening
        // another window; recipient and subject stay those of order a.
        email(1);
        MimeMessage m = enviar(f);
        assertEquals("a@aceros.localhost", m.getAllRecipients()[0].toString());
        assertEquals("Pedido: " + a + " | Mi Empresa", m.getSubject());
        assertEquals(List.of("Pedido_" + a + ".pdf", "Pedido_" + a + ".xls", "Pedido_" + b + ".pdf", "Pedido_" + b + ".xls"), adjuntos(m));
    }

    @Test
    void sinSeleccionNoAbreNingunaVentana() throws Exception {
        pedido(hace(0, 0), proveedor("Aceros", "a@aceros.localhost"), "uno", 1);
        abrirPanel();
        enEDT(() -> boton(frame, "email").doClick());
        // Only the frame may be showing: with no row selected, email opens nothing.
        assertEquals(List.of(frame), Arrays.stream(Window.getWindows()).filter(Window::isShowing).toList());
    }
}
