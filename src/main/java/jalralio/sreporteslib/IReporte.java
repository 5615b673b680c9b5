package jalralio.sreporteslib;

import javax.swing.JFrame;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrintManager;

/**
 * A window that can print or preview its report.
 */
public interface IReporte {

    Reporte generarReporte();

    String nombreReporte();

    /**
     * Prints the report on the default printer, without asking.
     */
    default void imprimir(JFrame frame) throws JRException {
        JasperPrintManager.printReport(generarReporte().llenar(), false);
    }

    default void mostrarEnDialog(JFrame frame) throws JRException {
        new DReporte(frame, true).abrir(generarReporte().llenar(), nombreReporte());
    }
}
