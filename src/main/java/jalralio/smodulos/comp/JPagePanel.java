/*
 * Pager bar bound to a Paginado: each button calls the matching move on it, and a property-change
 * listener rewrites the label and enables the buttons from its current page and page count, so the
 * bar also follows changes the Paginado reports from elsewhere.
 */
package jalralio.smodulos.comp;

import java.awt.FlowLayout;
import java.awt.Rectangle;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jalralio.smodulos.util.Paginado;

/**
 * The pager under a list: first, previous, next and last page, and "Página N de M". After a move,
 * the given components scroll back to their top.
 */
public class JPagePanel extends JPanel {

    private final Paginado paginado;
    private final JComponent[] componentes;
    private final JButton bPrimera = new JButton("<<");
    private final JButton bAnterior = new JButton("<");
    private final JButton bSiguiente = new JButton(">");
    private final JButton bUltima = new JButton(">>");
    private final JLabel lPagina = new JLabel();

    public JPagePanel(Paginado paginado, JComponent[] componentes) {
        super(new FlowLayout(FlowLayout.CENTER, 5, 0));
        this.paginado = paginado;
        this.componentes = componentes;
        setOpaque(false);
        bPrimera.addActionListener(e -> mover(() -> paginado.primera()));
        bAnterior.addActionListener(e -> mover(() -> paginado.anterior()));
        bSiguiente.addActionListener(e -> mover(() -> paginado.siguiente()));
        bUltima.addActionListener(e -> mover(() -> paginado.ultima()));
        add(bPrimera);
        add(bAnterior);
        add(lPagina);
        add(bSiguiente);
        add(bUltima);
        paginado.addPropertyChangeListener(e -> actualizar());
        // Fills the label and buttons before any change fires.
        actualizar();
    }

    /**
     * After the move, scrolling each component's top-left rectangle into view takes its enclosing
     * scroll pane back to the top.
     */
    private void mover(Runnable movimiento) {
        movimiento.run();
        for (JComponent c : componentes) {
            c.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
        }
    }

    private void actualizar() {
        int pagina = paginado.getPagina();
        int numPaginas = paginado.getNumPaginas();
        lPagina.setText("Página " + pagina + " de " + numPaginas);
        // On page 1 of 3 the first two buttons are disabled and the last two enabled; on page 3 of
        // 3 it is the reverse.
        bPrimera.setEnabled(pagina > 1);
        bAnterior.setEnabled(pagina > 1);
        bSiguiente.setEnabled(pagina < numPaginas);
        bUltima.setEnabled(pagina < numPaginas);
    }
}
