/*
 * Supplier entity of the proveedor table, read-only in code.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Supplier of the purchase orders.
 */
@Entity
@Table(name = "proveedor")
public class Proveedor implements Serializable {

    /**
     * Key from the database identity column; Pedido links to it through prov_id.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "prov_id")
    private Long provId;
    private String nombre;
    private String alias;
    private String mail;

    public String getNombre() {
        return nombre;
    }

    public String getAlias() {
        return alias;
    }

    public String getMail() {
        return mail;
    }

    /**
     * The name is what DSelProveedor's list shows for each supplier, in name order.
     */
    @Override
    public String toString() {
        return nombre;
    }
}
