/*
 * Exports a filled report to an .xls file with the JasperReports XLS exporter, writing through a
 * stream opened on the given file.
 */
package jalralio.sreporteslib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;

/**
 * Writes filled reports to files.
 */
public class GenerarReporte {

    public static void excel(File archivo, JasperPrint jasperPrint) throws JRException, IOException {
        JRXlsExporter exporter = new JRXlsExporter();
        exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
        // Try-with-resources closes the file even when exportReport throws; an existing file at
        // that path is overwritten, and a half-written file can be left on failure.
        try (FileOutputStream salida = new FileOutputStream(archivo)) {
            exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(salida));
            exporter.exportReport();
        }
    }
}
