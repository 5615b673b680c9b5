package jalralio.system;

import java.math.BigDecimal;
import jalralio.sutil.converter.MonedaConverter;
import org.jdesktop.beansbinding.Converter;

/**
 * The system's money formats.
 */
public class CurrencySystem {

    /**
     * Amounts without sign, as "1,234.50".
     */
    public static Converter<BigDecimal, String> getSimpleConverter() {
        return new MonedaConverter("#,##0.00");
    }
}
