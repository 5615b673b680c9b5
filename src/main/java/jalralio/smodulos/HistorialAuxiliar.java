package jalralio.smodulos;

import jalralio.smodulos.jpa.Usuario;

/**
 * Keeps the signed-in user, which the host sets at sign-in.
 */
public class HistorialAuxiliar {

    private static Usuario usuario;

    public static Usuario getUsuario() {
        return usuario;
    }

    public static void setUsuario(Usuario usuario) {
        HistorialAuxiliar.usuario = usuario;
    }
}
