package jalralio.sreporteslib;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.util.Map;
import javax.persistence.EntityManager;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * A compiled report with its parameters, filled over the JDBC connection of an EntityManager.
 */
public class Reporte {

    private final InputStream jasper;
    private final Map parametros;
    private final EntityManager em;

    public Reporte(InputStream jasper, Map parametros, EntityManager em) {
        this.jasper = jasper;
        this.parametros = parametros;
        this.em = em;
    }

    /**
     * Fills the report inside a transaction of the EntityManager, then closes it and the report
     * stream.
     */
    public JasperPrint llenar() throws JRException {
        try (jasper) {
            em.getTransaction().begin();
            Connection connection = em.unwrap(Connection.class);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasper, parametros, connection);
            em.getTransaction().commit();
            return jasperPrint;
        } catch (IOException ex) {
            throw new JRException(ex);
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }
}
