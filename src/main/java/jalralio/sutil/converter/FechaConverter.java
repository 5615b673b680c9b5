/*
 * Converts between Date and text for Beans Binding, with one pattern fixed at construction.
 */
package jalralio.sutil.converter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.jdesktop.beansbinding.Converter;

/**
 * Shows a date as text: format 1 is the day (dd/MM/yyyy), format 3 the day and time.
 */
public class FechaConverter extends Converter<Date, String> {

    private final String patron;

    public FechaConverter(int formato) {
        // Only 3 selects the pattern with hours and minutes; 1 and every other value, 2 included,
        // fall back to dd/MM/yyyy.
        patron = formato == 3 ? "dd/MM/yyyy HH:mm" : "dd/MM/yyyy";
    }

    @Override
    public String convertForward(Date fecha) {
        return new SimpleDateFormat(patron).format(fecha);
    }

    @Override
    public Date convertReverse(String texto) {
        try {
            return new SimpleDateFormat(patron).parse(texto);
        } catch (ParseException ex) {
            // Text that does not match the pattern becomes an IllegalArgumentException.
            throw new IllegalArgumentException(ex);
        }
    }
}
