/*
 * Tests PedidoController's orders list against the database that Prueba provides, with orders and
 * suppliers added through its helpers. Each test sets the controller's filters and then reads the
 * order comments back from getListaElementos. The tests check three things: that a date range is
 * widened to whole days, how each tipo maps to an order status and when the supplier filter
 * applies, and how paging stops at the first and last pages.
 */
package jalralio.smodulos.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jalralio.Prueba;
import jalralio.smodulos.jpa.Pedido;
import jalralio.smodulos.jpa.Proveedor;

/**
 * The query rules and the paging of the orders list.
 */
class PedidoControllerTest extends Prueba {

    private final PedidoController c = new PedidoController();

    @BeforeEach
    void iniciar() {
        c.setEntityManagerFactory(emf);
        c.setPorProveedor(true);
    }

    private List<String> comentarios() {
        return c.getListaElementos().stream().map(Pedido::getComentario).collect(Collectors.toList());
    }

    /**
     * Builds a local date that is dias days from today, at the given time; for example, hoyA(-1,
     * 0, 0, 0, 0) is midnight at the start of yesterday.
     */
    private static Date hoyA(int dias, int hora, int minuto, int segundo, int ms) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, dias);
        cal.set(Calendar.HOUR_OF_DAY, hora);
        cal.set(Calendar.MINUTE, minuto);
        cal.set(Calendar.SECOND, segundo);
        cal.set(Calendar.MILLISECOND, ms);
        return cal.getTime();
    }

    @Test
    void lasFechasVanDelInicioDelPrimerDiaAlFinDelUltimo() throws Exception {
        pedido(hoyA(-2, 23, 59, 59, 999), null, "antes", 1);
        pedido(hoyA(-1, 0, 0, 0, 0), null, "primero", 1);
        pedido(hoyA(0, 23, 59, 59, 999), null, "ultimo", 1);
        pedido(hoyA(1, 0, 0, 0, 0), null, "despues", 1);
        // Yesterday 15:00 and today 08:00 still take in yesterday 00:00:00.000 and today
        // 23:59:59.999, but not the orders a millisecond outside that span.
        c.setFechaIni(hoyA(-1, 15, 0, 0, 0));
        c.setFechaFin(hoyA(0, 8, 0, 0, 0));
        assertEquals(List.of("primero", "ultimo"), comentarios());
    }

    @Test
    void cadaTipoFiltraSuStatusYElProveedorSoloSinTodos() throws Exception {
        long a = proveedor("A", "a@x.localhost");
        long b = proveedor("B", "b@x.localhost");
        pedido(hace(0, 0), a, "por pagar", 1);
        pedido(hace(0, 0), b, "pagado", 0);
        pedido(hace(0, 0), a, "recibido", 2);
        pedido(hace(0, 0), b, "cancelado", -1);
        c.setFechaIni(new Date());
        c.setFechaFin(new Date());
        String[] porTipo = {null, "por pagar", "pagado", "recibido", "cancelado"};
        // The tipos 1 to 4 stand for the status arguments 1, 0, 2 and -1, in that order.
        for (int tipo = 1; tipo < porTipo.length; tipo++) {
            c.setTipo(tipo);
            assertEquals(List.of(porTipo[tipo]), comentarios());
        }
        c.setTipo(0);
        assertEquals(4, comentarios().size());
        Proveedor provB = c.getEntityManager().find(Proveedor.class, b);
        c.setProveedor(provB);
        // While porProveedor is true, the chosen supplier is ignored; only after it is set to
        // false does the list narrow to B's two orders.
        assertEquals(4, comentarios().size());
        c.setPorProveedor(false);
        assertEquals(List.of("pagado", "cancelado"), comentarios());
    }

    @Test
    void laPaginacionSeDetieneEnLosExtremos() throws Exception {
        for (int i = 0; i < 101; i++) {
            pedido(hace(0, 0), null, "p" + i, 1);
        }
        c.setFechaIni(new Date());
        // 101 orders give 3 pages and 100 give 2, so a page holds 50 orders and the last page
        // holds the one left over.
        assertEquals(3, c.getNumPaginas());
        c.anterior();
        assertEquals(1, c.getPagina());
        c.ultima();
        c.siguiente();
        assertEquals(3, c.getPagina());
        assertEquals(List.of("p100"), comentarios());
        sql("DELETE FROM pedido WHERE comentario = 'p100'");
        // The rows were deleted outside the controller, so the count is only refreshed after this
        // call.
        c.actualizarResultados();
        assertEquals(2, c.getNumPaginas());
        sql("DELETE FROM pedido");
        c.actualizarResultados();
        // An empty list still counts as one page, not zero.
        assertEquals(1, c.getNumPaginas());
        assertEquals(0, comentarios().size());
    }
}
