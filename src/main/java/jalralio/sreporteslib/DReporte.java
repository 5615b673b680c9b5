/*
 * Shows a filled report in a 900 by 700 dialog that is disposed when closed and centred on its
 * parent.
 */
package jalralio.sreporteslib;

import java.awt.Frame;
import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

/**
 * Views a filled report.
 */
public class DReporte extends JDialog {

    public DReporte(Frame parent, boolean modal) {
        super(parent, modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(900, 700);
    }

    public void abrir(JasperPrint jasperPrint, String titulo) {
        setTitle(titulo);
        // Drops a viewer left by an earlier abrir, so only the new report shows.
        getContentPane().removeAll();
        getContentPane().add(new JRViewer(jasperPrint));
        setLocationRelativeTo(getParent());
        setVisible(true);
    }
}
