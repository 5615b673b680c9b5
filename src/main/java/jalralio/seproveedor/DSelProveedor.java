/*
 * Modal list of every supplier, read once when the dialog is built and ordered by name. A double
 * click, Enter on the list or Aceptar stores the selected one and disposes the dialog, and abrir
 * returns it. The query uses its own EntityManager, closed before the dialog shows, so the listed
 * suppliers are detached.
 */
package jalralio.seproveedor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

import jalralio.smodulos.jpa.Proveedor;
import jalralio.sutil.Dialogo;

/**
 * Chooser of the suppliers in the database.
 */
public class DSelProveedor extends JDialog {

    private final JList<Proveedor> lProveedores = new JList<>();
    /**
     * Stays null unless aceptar runs, so closing the window returns null.
     */
    private Proveedor elegido;

    private DSelProveedor(Frame parent, boolean modal, EntityManagerFactory emf) {
        super(parent, "Seleccionar Proveedor", modal);
        Dialogo.addEscapeListener(this);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        EntityManager em = emf.createEntityManager();
        try {
            // Proveedor.toString gives the name that the list shows.
            lProveedores.setListData(em.createQuery("SELECT p FROM Proveedor p ORDER BY p.nombre", Proveedor.class)
                    .getResultList().toArray(new Proveedor[0]));
        } finally {
            em.close();
        }
        lProveedores.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Preselects the first supplier so Enter or Aceptar works at once; with no suppliers
        // nothing is selected and aceptar stores null.
        lProveedores.setSelectedIndex(0);
        lProveedores.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    aceptar();
                }
            }
        });
        lProveedores.registerKeyboardAction(e -> aceptar(), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
        JButton bAceptar = new JButton("Aceptar");
        bAceptar.addActionListener(e -> aceptar());
        JPanel pBotones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pBotones.add(bAceptar);
        getContentPane().add(new JScrollPane(lProveedores), BorderLayout.CENTER);
        getContentPane().add(pBotones, BorderLayout.SOUTH);
        setSize(400, 400);
        setLocationRelativeTo(parent);
    }

    private void aceptar() {
        elegido = lProveedores.getSelectedValue();
        dispose();
    }

    /**
     * Shows the chooser and returns the supplier chosen, or null when it is closed without a
     * choice. The last flag is the host's and changes nothing here.
     */
    public static Proveedor abrir(Frame parent, boolean modal, EntityManagerFactory emf, boolean todos) {
        // A fresh dialog, and a fresh query, on each call.
        DSelProveedor d = new DSelProveedor(parent, modal, emf);
        // Blocks until dispose only when modal is true; with modal false this returns at once and
        // abrir returns null.
        d.setVisible(true);
        return d.elegido;
    }
}
