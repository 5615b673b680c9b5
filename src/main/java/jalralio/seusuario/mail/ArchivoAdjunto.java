package jalralio.seusuario.mail;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.util.ByteArrayDataSource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperRunManager;

/**
 * A file attached to a mail.
 */
public class ArchivoAdjunto {

    private final String nombre;
    private final DataSource datos;

    /**
     * The PDF of a compiled report, filled with the given parameters and no connection. The report
     * stream is closed once read.
     */
    public ArchivoAdjunto(String nombre, InputStream jasper, Map parametros) {
        this.nombre = nombre;
        try (jasper) {
            datos = new ByteArrayDataSource(JasperRunManager.runReportToPdf(jasper, parametros), "application/pdf");
        } catch (JRException | IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * A file as it is, read when the mail is sent.
     */
    public ArchivoAdjunto(String nombre, File archivo) {
        this.nombre = nombre;
        datos = new FileDataSource(archivo);
    }

    public String getNombre() {
        return nombre;
    }

    public DataSource getDatos() {
        return datos;
    }

    @Override
    public String toString() {
        return nombre;
    }
}
