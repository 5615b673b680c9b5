package jalralio.sutil;

import java.awt.Color;
import java.awt.event.FocusEvent;
import javax.swing.text.JTextComponent;

/**
 * Marks the text field that has the focus.
 */
public class Focus {

    private static final Color CON_FOCO = new Color(255, 255, 204);

    /**
     * Tints the field and selects its text, so typing replaces it.
     */
    public static void gainFocus(FocusEvent evt) {
        JTextComponent campo = (JTextComponent) evt.getComponent();
        campo.setBackground(CON_FOCO);
        campo.selectAll();
    }

    public static void looseFocus(FocusEvent evt) {
        evt.getComponent().setBackground(Color.WHITE);
    }
}
