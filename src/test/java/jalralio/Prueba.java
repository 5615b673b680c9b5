/*
 * Base for Swing integration tests over a real database reached through the jdbc.url, jdbc.user
 * and jdbc.password properties. Before each test it runs the schema script and builds the shared
 * EntityManagerFactory if that has not happened yet. It then empties the order tables and inserts
 * user 1 before EjemploERP.iniciarSesion runs. After each test it disposes every window.
 * Subclasses seed rows with proveedor, pedido and linea, open the panel with abrirPanel, and drive
 * Swing with enEDT, clicLuego and the waiting helpers, which give up after 20 seconds.
 */
package jalralio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import jalralio.ejemplo.EjemploERP;
import jalralio.sepedidosc.PPedidosC;

/**
 * Base of the tests: a clean database with the signed-in user, the panel mounted by the example
 * shell, and helpers to find windows and components.
 */
public abstract class Prueba {

    /**
     * Static, so the schema script and the factory are set up only once across all test classes;
     * limpiarBd creates it on first use.
     */
    protected static EntityManagerFactory emf;
    protected JFrame frame;
    protected PPedidosC panel;

    @BeforeEach
    void limpiarBd() throws Exception {
        if (emf == null) {
            sql(new String(Prueba.class.getResourceAsStream("/META-INF/esquema.sql").readAllBytes(), StandardCharsets.UTF_8));
            emf = EjemploERP.crearFactory();
        }
        // Resets the id sequences too, so the first supplier and order of each test get id 1. It
        // also clears the company logo and re-creates user 1, so every test starts from the same
        // rows.
        sql("TRUNCATE historial, detalle_ped, pedido, proveedor, usuario RESTART IDENTITY CASCADE;"
                + " UPDATE empresa SET logo = NULL; INSERT INTO usuario VALUES (1, 'admin', 'admin@localhost')");
        EjemploERP.iniciarSesion(emf);
    }

    @AfterEach
    void cerrarVentanas() throws Exception {
        // Disposes on the event thread every window, including dialogs left open by a failed test,
        // so none carries over into the next test.
        enEDT(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    protected void abrirPanel() throws Exception {
        enEDT(() -> {
            // Built on the event thread; invokeAndWait returns only after setVisible, so the panel
            // exists when the test goes on.
            frame = new JFrame();
            panel = EjemploERP.montar(frame, emf);
            frame.setSize(1000, 600);
            frame.setVisible(true);
        });
    }

    /**
     * The panel's list of orders.
     */
    protected JTable tabla() {
        return buscar(panel, JTable.class, t -> true).get(0);
    }

    protected static Connection conexion() throws Exception {
        // Each call opens a new connection, which sql closes after one statement.
        return DriverManager.getConnection(System.getProperty("jdbc.url"), System.getProperty("jdbc.user"), System.getProperty("jdbc.password"));
    }

    /**
     * Runs the statement with its parameters; returns the first column of the first row, if any.
     */
    protected static Object sql(String sql, Object... params) throws Exception {
        try (Connection c = conexion(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                // Dates are sent as Timestamp so the time of day is kept; JDBC parameter indexes
                // start at 1.
                ps.setObject(i + 1, params[i] instanceof Date ? new Timestamp(((Date) params[i]).getTime()) : params[i]);
            }
            // execute is true when the first result is a ResultSet, as with SELECT or INSERT ...
            // RETURNING; plain updates give null.
            if (ps.execute()) {
                ResultSet rs = ps.getResultSet();
                return rs.next() ? rs.getObject(1) : null;
            }
            return null;
        }
    }

    protected static long proveedor(String nombre, String mail) throws Exception {
        // The name doubles as the alias; the cast needs the driver to return prov_id as a Long.
        return (Long) sql("INSERT INTO proveedor (nombre, alias, mail) VALUES (?, ?, ?) RETURNING prov_id", nombre, nombre, mail);
    }

    protected static long pedido(Date fecha, Long proveedor, String comentario, int status) throws Exception {
        // Orders start with total 0 and linea raises it; a null proveedor gives an order without a
        // supplier.
        return (Long) sql("INSERT INTO pedido (fecha, prov_id, comentario, total, status) VALUES (?, ?, ?, 0, ?) RETURNING ped_id",
                fecha, proveedor, comentario, status);
    }

    /**
     * Adds a line and its importe to the pedido's total.
     */
    protected static void linea(long pedido, String cantidad, String clave, String descripcion, String precio) throws Exception {
        // For cantidad "1.5" and precio "1000", importe is 1500.0; BigDecimal keeps decimal
        // amounts exact.
        BigDecimal importe = new BigDecimal(cantidad).multiply(new BigDecimal(precio));
        sql("INSERT INTO detalle_ped (ped_id, cantidad, clave, descripcion, precio_compra, importe_compra) VALUES (?, ?, ?, ?, ?, ?)",
                pedido, new BigDecimal(cantidad), clave, descripcion, new BigDecimal(precio), importe);
        sql("UPDATE pedido SET total = total + ? WHERE ped_id = ?", importe, pedido);
    }

    protected static Date hace(int dias, int horas) {
        // hace(2, 0) is 48 hours before now; the 24L keeps the product in long arithmetic.
        return new Date(System.currentTimeMillis() - (dias * 24L + horas) * 3600_000L);
    }

    protected static void enEDT(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Clicks the button later on the event thread, for buttons that open a modal window.
     */
    protected static void clicLuego(AbstractButton boton) {
        // invokeLater returns at once, so a modal dialog opened by the click does not block the
        // test thread, which then waits with esperarVentana.
        SwingUtilities.invokeLater(boton::doClick);
    }

    protected static <T extends Component> List<T> buscar(Component raiz, Class<T> tipo, Predicate<T> condicion) {
        List<T> hallados = new ArrayList<>();
        // The root is checked before its children, so matches come in depth-first component order.
        if (tipo.isInstance(raiz) && condicion.test(tipo.cast(raiz))) {
            hallados.add(tipo.cast(raiz));
        }
        if (raiz instanceof Container) {
            for (Component c : ((Container) raiz).getComponents()) {
                hallados.addAll(buscar(c, tipo, condicion));
            }
        }
        return hallados;
    }

    protected static AbstractButton boton(Component raiz, String texto) {
        // Matches the exact button text and takes the first; no match throws
        // IndexOutOfBoundsException.
        return buscar(raiz, AbstractButton.class, b -> texto.equals(b.getText())).get(0);
    }

    protected static <T extends Window> T esperarVentana(Class<T> tipo) throws Exception {
        return esperarVentana(tipo, w -> true);
    }

    /**
     * Waits up to 20 s for a showing window of the type that meets the condition, and returns it.
     */
    protected static <T extends Window> T esperarVentana(Class<T> tipo, Predicate<T> condicion) throws Exception {
        // 200 rounds of 100 ms give the 20 s limit; getWindows also lists hidden and disposed
        // windows, hence the isShowing check.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (tipo.isInstance(w) && w.isShowing() && condicion.test(tipo.cast(w))) {
                    return tipo.cast(w);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No se abrió " + tipo.getSimpleName());
    }

    /**
     * Waits for a JOptionPane's dialog and answers it with the value.
     */
    protected static String responder(Object valor) throws Exception {
        JOptionPane op = buscar(esperarVentana(javax.swing.JDialog.class, d -> !buscar(d, JOptionPane.class, o -> true).isEmpty()),
                JOptionPane.class, o -> true).get(0);
        // Setting the value hides the pane's dialog and becomes the answer of the show call that
        // opened it; the message text is returned for the test to compare.
        enEDT(() -> op.setValue(valor));
        return String.valueOf(op.getMessage());
    }

    protected static void esperarQueCierre(Window w) throws Exception {
        // Polls up to 20 s until the window hides, then the empty enEDT waits for events already
        // queued, such as the work done on closing.
        for (int i = 0; i < 200 && w.isShowing(); i++) {
            Thread.sleep(100);
        }
        enEDT(() -> { });
    }
}
