/*
 * Drives the mostrar, pagado and cancelar toolbar buttons against one seeded order. The tests
 * check the dialogs they open and the order's status and historial rows. They read the database
 * with sql, so they test what was saved, not only what the table shows.
 */
package jalralio.sepedidosc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import jalralio.Prueba;

/**
 * The toolbar's mostrar, pagado and cancelar on the selected order.
 */
class AccionesTest extends Prueba {

    private long ped;

    private void abrirConPedido(int status) throws Exception {
        long prov = proveedor("Ferretera Lopez", "f@x.localhost");
        ped = pedido(hace(0, 0), prov, "Urgente", status);
        // Total is 2 x 10.25 + 1.5 x 1000 = 20.50 + 1500 = 1520.50 over 3.5 units, the figures the
        // detail dialog must show.
        linea(ped, "2", "TOR-1", "Tornillo", "10.25");
        linea(ped, "1.5", "CLA-2", "Clavo", "1000");
        abrirPanel();
        // Selects the only row, which the toolbar actions act on.
        enEDT(() -> tabla().setRowSelectionInterval(0, 0));
    }

    private Object status() throws Exception {
        return sql("SELECT status FROM pedido WHERE ped_id = ?", ped);
    }

    private Object historial() throws Exception {
        // Packs count, highest usu_id and highest status into one string; with no rows the maxima
        // are NULL, which concat skips, giving "0  ".
        return sql("SELECT concat(count(*), ' ', max(usu_id), ' ', max(status)) FROM historial WHERE ped_id = ?", ped);
    }

    @Test
    void mostrarAbreElDetalleDelPedido() throws Exception {
        abrirConPedido(1);
        clicLuego(boton(frame, "mostrar"));
        DDetallePed d = esperarVentana(DDetallePed.class);
        List<String> textos = buscar(d, JLabel.class, l -> true).stream().map(JLabel::getText).collect(Collectors.toList());
        assertTrue(textos.containsAll(List.of(String.valueOf(ped), "Ferretera Lopez", "Urgente", "1,520.50", "3.5")), textos.toString());
        JTable lineas = buscar(d, JTable.class, t -> true).get(0);
        assertEquals(2, lineas.getRowCount());
        assertEquals("Clavo", lineas.getValueAt(1, 2));
        enEDT(d::dispose);
    }

    @Test
    void mostrarSinSeleccionAvisa() throws Exception {
        abrirPanel();
        clicLuego(boton(frame, "mostrar"));
        assertEquals("No se ha seleccionado ningún pedido.", responder(JOptionPane.OK_OPTION));
    }

    @Test
    void pagadoGuardaElStatusElegidoSinHistorial() throws Exception {
        abrirConPedido(1);
        clicLuego(boton(frame, "pagado"));
        DStatus d = esperarVentana(DStatus.class);
        enEDT(() -> {
            // Status 1 preselects "Por pagar"; choosing "Recibido" and Aceptar must save status 2.
            assertTrue(buscar(d, JRadioButton.class, r -> r.getText().equals("Por pagar")).get(0).isSelected());
            buscar(d, JRadioButton.class, r -> r.getText().equals("Recibido")).get(0).doClick();
            boton(d, "Aceptar").doClick();
        });
        esperarQueCierre(d);
        assertEquals(2, status());
        // Changing status through pagado must add no historial row.
        assertEquals("0  ", historial());
        // Column 5 of the table shows the status, refreshed after saving.
        enEDT(() -> assertEquals(2, tabla().getValueAt(0, 5)));
    }

    @Test
    void pagadoCerradoSinElegirNoGuarda() throws Exception {
        abrirConPedido(0);
        clicLuego(boton(frame, "pagado"));
        DStatus d = esperarVentana(DStatus.class);
        // Status 0 preselects "Pagado"; closing the window instead of pressing Aceptar must leave
        // 0.
        enEDT(() -> assertTrue(buscar(d, JRadioButton.class, r -> r.getText().equals("Pagado")).get(0).isSelected()));
        // WINDOW_CLOSING is what the title-bar close button sends.
        enEDT(() -> d.dispatchEvent(new java.awt.event.WindowEvent(d, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        esperarQueCierre(d);
        assertEquals(0, status());
    }

    @Test
    void cancelarConfirmadoGuardaConHistorial() throws Exception {
        abrirConPedido(1);
        clicLuego(boton(frame, "cancelar"));
        assertEquals("Realmente desea cancelar este pedido?", responder(JOptionPane.YES_OPTION));
        // Waits for events queued behind the answered confirmation, so the cancellation is saved
        // before the database is read.
        enEDT(() -> { });
        assertEquals(-1, status());
        // One historial row, written by user 1, with status -1.
        assertEquals("1 1 -1", historial());
        // A cancelled order can no longer change its status: pagado opens nothing.
        enEDT(() -> boton(frame, "pagado").doClick());
        assertEquals(-1, status());
    }

    @Test
    void cancelarRespondiendoNoNoCambiaNada() throws Exception {
        abrirConPedido(1);
        clicLuego(boton(frame, "cancelar"));
        responder(JOptionPane.NO_OPTION);
        enEDT(() -> { });
        assertEquals(1, status());
        // A "No" answer writes no historial row either.
        assertEquals("0  ", historial());
    }
}
