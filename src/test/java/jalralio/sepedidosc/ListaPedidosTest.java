/*
 * Checks the orders list of the mounted panel through its Swing components. It covers the default
 * day filter and status rendering, the date, type and text filters, the supplier chooser, the
 * pager and the reload button. Components are found by type and position in the component tree.
 * comentarios reads column 3 of every row on the event thread, after events already queued, so
 * each assertion sees the list as left by the preceding action.
 */
package jalralio.sepedidosc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.Test;

import jalralio.Prueba;
import jalralio.seproveedor.DSelProveedor;

/**
 * The orders list of PPedidosC as the shell mounts it: filters, supplier chooser, pager, reload.
 */
class ListaPedidosTest extends Prueba {

    private List<String> comentarios() throws Exception {
        List<String> c = new ArrayList<>();
        enEDT(() -> {
            for (int i = 0; i < tabla().getRowCount(); i++) {
                c.add((String) tabla().getValueAt(i, 3));
            }
        });
        return c;
    }

    private JTextField campo(boolean editable) {
        // The editable field is the search box and the non-editable one shows the chosen supplier;
        // fields inside date pickers and combo boxes are left out so they cannot match first.
        return buscar(panel, JTextField.class, t -> t.isEditable() == editable && !(t.getParent() instanceof JXDatePicker)
                && !(t.getParent() instanceof JComboBox)).get(0);
    }

    @Test
    void muestraLosPedidosDelDiaConSuStatus() throws Exception {
        long prov = proveedor("Papelera", "p@x.localhost");
        pedido(hace(0, 0), prov, "hoy por pagar", 1);
        pedido(hace(0, 0), prov, "hoy cancelado", -1);
        // At first only today's orders show: the one two days old is left out, while the cancelled
        // one stays.
        pedido(hace(2, 0), prov, "antier", 1);
        abrirPanel();
        assertEquals(List.of("hoy por pagar", "hoy cancelado"), comentarios());
        enEDT(() -> {
            // prepareRenderer runs column 5's renderer as painting would: row 1, cancelled, shows
            // a red "C", and row 0, status 1, shows "PP".
            JLabel s = (JLabel) tabla().prepareRenderer(tabla().getCellRenderer(1, 5), 1, 5);
            assertEquals("C", s.getText());
            assertEquals(Color.red, s.getForeground());
            assertEquals("PP", ((JLabel) tabla().prepareRenderer(tabla().getCellRenderer(0, 5), 0, 5)).getText());
            assertEquals("Papelera", tabla().getValueAt(0, 2));
        });
    }

    @Test
    void fechasTipoYBusquedaVuelvenAConsultar() throws Exception {
        long prov = proveedor("Aceros Monterrey", "a@x.localhost");
        pedido(hace(0, 0), prov, "Tornillos", 2);
        pedido(hace(0, 0), null, "Clavos", 1);
        pedido(hace(3, 0), prov, "Tuercas", 2);
        abrirPanel();
        // Setting the first date picker to five days ago widens the range enough to take in the
        // three-day-old order.
        enEDT(() -> buscar(panel, JXDatePicker.class, d -> true).get(0).setDate(hace(5, 0)));
        assertEquals(3, comentarios().size());
        // Index 3 of the first combo box keeps only the status 2 orders, listed oldest first.
        enEDT(() -> buscar(panel, JComboBox.class, c -> true).get(0).setSelectedIndex(3));
        assertEquals(List.of("Tuercas", "Tornillos"), comentarios());
        enEDT(() -> {
            // Search ignores case and also matches the supplier name, so "MONTERREY" keeps both
            // orders of Aceros Monterrey.
            campo(true).setText("MONTERREY");
            campo(true).postActionEvent();
        });
        assertEquals(List.of("Tuercas", "Tornillos"), comentarios());
        enEDT(() -> {
            // Index 0 drops the type filter; "clav" then matches the comment of Clavos, an order
            // with no supplier.
            buscar(panel, JComboBox.class, c -> true).get(0).setSelectedIndex(0);
            campo(true).setText("clav");
            campo(true).postActionEvent();
        });
        assertEquals(List.of("Clavos"), comentarios());
    }

    @Test
    void elSelectorDeProveedorFiltraYCancelarloNoCambiaNada() throws Exception {
        long a = proveedor("Aceros", "a@x.localhost");
        long b = proveedor("Bisagras", "b@x.localhost");
        pedido(hace(0, 0), a, "de aceros", 1);
        pedido(hace(0, 0), b, "de bisagras", 1);
        abrirPanel();
        enEDT(() -> buscar(panel, JCheckBox.class, c -> true).get(0).doClick());
        JTextField tfProveedor = campo(false);
        // A double click at (1, 1), posted later because it opens the modal DSelProveedor, which
        // would block an invokeAndWait.
        SwingUtilities.invokeLater(() -> tfProveedor.dispatchEvent(new MouseEvent(tfProveedor, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false)));
        DSelProveedor sel = esperarVentana(DSelProveedor.class);
        enEDT(() -> {
            // Index 1 is Bisagras, the second supplier inserted.
            buscar(sel, JList.class, l -> true).get(0).setSelectedIndex(1);
            boton(sel, "Aceptar").doClick();
        });
        esperarQueCierre(sel);
        assertEquals(List.of("de bisagras"), comentarios());
        assertEquals("Bisagras", tfProveedor.getText());
        // An action event on the field opens the selector too; disposing it without Aceptar must
        // keep the Bisagras filter.
        SwingUtilities.invokeLater(tfProveedor::postActionEvent);
        DSelProveedor otro = esperarVentana(DSelProveedor.class);
        enEDT(otro::dispose);
        esperarQueCierre(otro);
        assertEquals(List.of("de bisagras"), comentarios());
    }

    @Test
    void elPaginadorRecorreLasPaginas() throws Exception {
        // 120 orders give (120 + 49) / 50 = 3 pages in Paginado.setTotalFilas, the last holding
        // 120 - 100 = 20 rows.
        for (int i = 0; i < 120; i++) {
            pedido(hace(0, 0), null, "p" + i, 1);
        }
        abrirPanel();
        JLabel pagina = buscar(panel, JLabel.class, l -> l.getText() != null && l.getText().startsWith("Página")).get(0);
        assertEquals("Página 1 de 3", pagina.getText());
        assertEquals(50, comentarios().size());
        enEDT(() -> boton(panel, ">>").doClick());
        assertEquals("Página 3 de 3", pagina.getText());
        assertEquals(20, comentarios().size());
        // The last row of page 3 is the 120th order, p119, so rows come in insertion order.
        assertEquals("p119", comentarios().get(19));
        enEDT(() -> boton(panel, "<").doClick());
        assertEquals("Página 2 de 3", pagina.getText());
        // Page 2 starts at the 51st order, p50.
        assertEquals("p50", comentarios().get(0));
    }

    @Test
    void recargarLeeLosPedidosNuevos() throws Exception {
        pedido(hace(0, 0), null, "primero", 1);
        abrirPanel();
        // Inserted after the panel loaded, so the list shows it only after recargar.
        pedido(hace(0, 0), null, "nuevo", 1);
        assertEquals(1, comentarios().size());
        enEDT(() -> boton(frame, "recargar").doClick());
        assertEquals(List.of("primero", "nuevo"), comentarios());
    }
}
