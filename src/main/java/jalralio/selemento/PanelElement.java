package jalralio.selemento;

import javax.persistence.EntityManagerFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A panel of the ERP. The host hands it its main frame and the EntityManagerFactory, then calls
 * initEntityManagerFactory, and onSelected each time the panel is shown.
 */
public abstract class PanelElement extends JPanel {

    private JFrame mainFrame;
    private EntityManagerFactory entityManagerFactory;

    public JFrame getMainFrame() {
        return mainFrame;
    }

    public void setMainFrame(JFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    public EntityManagerFactory getEntityManagerFactory() {
        return entityManagerFactory;
    }

    public void setEntityManagerFactory(EntityManagerFactory entityManagerFactory) {
        this.entityManagerFactory = entityManagerFactory;
    }

    public abstract void onSelected();

    public abstract void recuperarFocus();

    public abstract void initEntityManagerFactory(EntityManagerFactory emf);
}
