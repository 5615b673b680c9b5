/*
 * Modal chooser of a pedido's status: abrir preselects the radio button of the current code,
 * blocks until the dialog is hidden, and returns the code bAceptar stored, or -1. The radio
 * buttons and STATUS share positions, so index i of one stands for index i of the other.
 */
package jalralio.sepedidosc;

import java.awt.Frame;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

import jalralio.sutil.Dialogo;

/**
 * Asks for the new status of a pedido: Por pagar (1), Pagado (0) or Recibido (2).
 */
public class DStatus extends JDialog {

    /**
     * Status code of each radio button, in button order: Por pagar, Pagado, Recibido. A code
     * missing here, such as -1, leaves the selection as it was.
     */
    private static final int[] STATUS = {1, 0, 2};
    private int elegido;

    public DStatus(Frame parent, boolean modal) {
        super(parent, modal);
        Dialogo.addEscapeListener(this);
        initComponents();
    }

    /**
     * Shows the choices starting at status and returns the code chosen, or -1 when the dialog is
     * closed without a choice.
     */
    public int abrir(int status) {
        // Reset so that closing without Aceptar returns -1 rather than the last choice.
        elegido = -1;
        for (int i = 0; i < STATUS.length; i++) {
            if (STATUS[i] == status) {
                rbOpciones[i].setSelected(true);
            }
        }
        setLocationRelativeTo(getParent());
        // Returns only after the dialog hides, when it was built modal; abrir(0) preselects
        // Pagado, and choosing Recibido then returns 2.
        setVisible(true);
        return elegido;
    }

    private void bAceptarActionPerformed(java.awt.event.ActionEvent evt) {
        for (int i = 0; i < STATUS.length; i++) {
            if (rbOpciones[i].isSelected()) {
                elegido = STATUS[i];
            }
        }
        setVisible(false);
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle("Status del Pedido");
        setResizable(false);
        getContentPane().setLayout(new java.awt.FlowLayout());
        bgStatus = new ButtonGroup();
        rbOpciones = new JRadioButton[]{new JRadioButton("Por pagar"), new JRadioButton("Pagado"), new JRadioButton("Recibido")};
        for (JRadioButton rb : rbOpciones) {
            rb.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
            bgStatus.add(rb);
            getContentPane().add(rb);
        }
        bAceptar = new JButton("Aceptar");
        bAceptar.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        bAceptar.addActionListener(this::bAceptarActionPerformed);
        getContentPane().add(bAceptar);
        getRootPane().setDefaultButton(bAceptar);
        pack();
    }

    private ButtonGroup bgStatus;
    private JRadioButton[] rbOpciones;
    private JButton bAceptar;
}
