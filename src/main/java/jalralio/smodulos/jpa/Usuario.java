package jalralio.smodulos.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A user of the system; the signed-in one sends the mails and signs the history.
 */
@Entity
@Table(name = "usuario")
public class Usuario implements Serializable {

    @Id
    @Column(name = "usu_id")
    private Long usuId;
    private String nombre;
    private String mail;

    public String getNombre() {
        return nombre;
    }

    public String getMail() {
        return mail;
    }
}
