package jalralio.ejemplo;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.ActionMap;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;

import jalralio.sepedidosc.PPedidosC;
import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.jpa.Usuario;

/**
 * Example of the ERP shell that loads this module, which is not part of it: it opens the
 * database, signs in the user named by the setting "usuario" (a sign-in stand-in: no password is
 * asked), and shows PPedidosC in a main frame with a toolbar of the panel's actions.
 * Settings (system properties): jdbc.url, jdbc.user, jdbc.password, usuario.
 */
public class EjemploERP {

    public static final String[] ACCIONES = {"mostrar", "email", "cancelar", "pagado", "recargar"};

    public static EntityManagerFactory crearFactory() {
        Map<String, String> props = new HashMap<>();
        props.put("javax.persistence.jdbc.url", System.getProperty("jdbc.url", "jdbc:postgresql://localhost:5432/sepedidosc"));
        props.put("javax.persistence.jdbc.user", System.getProperty("jdbc.user", "sepedidosc"));
        props.put("javax.persistence.jdbc.password", System.getProperty("jdbc.password", "sepedidosc"));
        return Persistence.createEntityManagerFactory("sepedidoscPU", props);
    }

    public static void iniciarSesion(EntityManagerFactory emf) {
        EntityManager em = emf.createEntityManager();
        try {
            HistorialAuxiliar.setUsuario(em.createQuery("SELECT u FROM Usuario u WHERE u.nombre = :nombre", Usuario.class)
                    .setParameter("nombre", System.getProperty("usuario", "admin")).getSingleResult());
        } finally {
            em.close();
        }
    }

    /**
     * Puts the panel in the frame as the shell does: toolbar of its actions, frame and factory
     * handed in, then initEntityManagerFactory and onSelected.
     */
    public static PPedidosC montar(JFrame frame, EntityManagerFactory emf) {
        PPedidosC panel = new PPedidosC();
        ActionMap acciones = Application.getInstance().getContext().getActionMap(PPedidosC.class, panel);
        JToolBar barra = new JToolBar();
        for (String accion : ACCIONES) {
            barra.add(acciones.get(accion));
        }
        frame.getContentPane().add(barra, BorderLayout.NORTH);
        frame.getContentPane().add(panel, BorderLayout.CENTER);
        panel.setMainFrame(frame);
        panel.setEntityManagerFactory(emf);
        panel.initEntityManagerFactory(emf);
        panel.onSelected();
        return panel;
    }

    public static void main(String[] args) {
        EntityManagerFactory emf = crearFactory();
        iniciarSesion(emf);
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Pedidos");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            montar(frame, emf);
            frame.setSize(1000, 650);
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
    }
}
