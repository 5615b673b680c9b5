/*
 * Converts between BigDecimal amounts and text for Beans Binding through a DecimalFormat pattern;
 * CurrencySystem uses it with the dollar prefix left out.
 */
package jalralio.sutil.converter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import org.jdesktop.beansbinding.Converter;

/**
 * Shows an amount of money as text, "$ 1,234.50" unless another pattern is given.
 */
public class MonedaConverter extends Converter<BigDecimal, String> {

    private final String patron;

    public MonedaConverter() {
        this("$ #,##0.00");
    }

    public MonedaConverter(String patron) {
        this.patron = patron;
    }

    @Override
    public String convertForward(BigDecimal valor) {
        return new DecimalFormat(patron).format(valor);
    }

    @Override
    public BigDecimal convertReverse(String texto) {
        DecimalFormat df = new DecimalFormat(patron);
        // Makes parse return a BigDecimal instead of a Long or Double, so the cast below holds and
        // no digits are lost: with the default pattern, "$ 1,234.50" parses to 1234.50.
        df.setParseBigDecimal(true);
        try {
            return (BigDecimal) df.parse(texto);
        } catch (ParseException ex) {
            // Text without the pattern's prefix, such as "1,234.50" against "$ #,##0.00", fails to
            // parse and surfaces as IllegalArgumentException.
            throw new IllegalArgumentException(ex);
        }
    }
}
