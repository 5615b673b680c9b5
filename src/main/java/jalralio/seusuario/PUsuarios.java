package jalralio.seusuario;

/**
 * Users module of the ERP; this module uses only its mail window.
 */
public class PUsuarios {

    public static final FEMail fEMail = new FEMail();
}
