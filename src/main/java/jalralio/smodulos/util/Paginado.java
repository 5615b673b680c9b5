package jalralio.smodulos.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A list read a page at a time. The subclass loads the page in actualizarPagina and tells the
 * number of rows through setTotalFilas. Fires "pagina" and "numPaginas".
 */
public abstract class Paginado {

    public static final int TAM_PAGINA = 50;
    protected final PropertyChangeSupport propertySupport = new PropertyChangeSupport(this);
    private int pagina = 1;
    private int numPaginas = 1;

    public abstract void actualizarPagina();

    public int getPagina() {
        return pagina;
    }

    protected void setPagina(int pagina) {
        int oldPagina = this.pagina;
        this.pagina = pagina;
        propertySupport.firePropertyChange("pagina", oldPagina, pagina);
    }

    public int getNumPaginas() {
        return numPaginas;
    }

    /**
     * At least one page, even with no rows.
     */
    protected void setTotalFilas(long filas) {
        int oldNumPaginas = numPaginas;
        numPaginas = (int) Math.max(1, (filas + TAM_PAGINA - 1) / TAM_PAGINA);
        propertySupport.firePropertyChange("numPaginas", oldNumPaginas, numPaginas);
    }

    public void primera() {
        irA(1);
    }

    public void anterior() {
        irA(pagina - 1);
    }

    public void siguiente() {
        irA(pagina + 1);
    }

    public void ultima() {
        irA(numPaginas);
    }

    private void irA(int nueva) {
        if (nueva >= 1 && nueva <= numPaginas && nueva != pagina) {
            setPagina(nueva);
            actualizarPagina();
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertySupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertySupport.removePropertyChangeListener(listener);
    }
}
