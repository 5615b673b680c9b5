package jalralio.smodulos.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The company that issues the orders; the code always reads id 1.
 */
@Entity
@Table(name = "empresa")
public class Empresa implements Serializable {

    @Id
    @Column(name = "emp_id")
    private Integer empId;
    private String nombre;
    private byte[] logo;

    public String getNombre() {
        return nombre;
    }

    public byte[] getLogo() {
        return logo;
    }
}
